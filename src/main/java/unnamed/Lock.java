/*
 * Wraps one final, plain Object that can serve as a monitor in synchronized blocks.
 */
package unnamed;

public final class Lock {

	public final Object monitor = new Object();

}
