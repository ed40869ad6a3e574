package unnamed;

import java.util.Iterator;
import java.util.Objects;

/**
 * Helper class for iterators that transform an underlying iterator.
 *
 * <p>Useful for when the element type of the underlying iterator does not match the element type
 * of this iterator.
 */
public abstract class TransformingIterator implements Iterator {

	/**
	 * Transform an object to another.
	 *
	 * @param underlyingType element of the underlying iterator
	 * @return transformed element
	 */
	public abstract Object transform(Object underlyingType);

	public final Iterator delegate;

	public TransformingIterator(Iterator delegate) {
		// A null delegate fails at construction instead of on first use.
		this.delegate = Objects.requireNonNull(delegate);
	}

	public final boolean hasNext() {
		return delegate.hasNext();
	}

	public final Object next() {
		// Each element is transformed lazily, at the moment it is requested.
		return transform(delegate.next());
	}

	public final void remove() {
		// Removes the underlying element last returned; this works only if the delegate supports
		// removal.
		delegate.remove();
	}

}
