package unnamed;

import java.io.Serializable;

/**
 * An object that either contains a reference to another object or contains nothing
 * (in which case the reference is "absent").
 */
public abstract class Optional implements Serializable {

	
	/**
	 * Every call returns the same shared Absent.INSTANCE rather than a new object.
	 */
	public static Optional absent() {
		return Absent.INSTANCE;
	}

	
	public static Optional of(Object reference) {
		return new Present(reference);
	}

	
	public abstract boolean isPresent();

	public abstract Object get();

}
