/*
 * Declares a Continuation that also supports cancelling with a cause and registering cancellation
 * handlers.
 */
package unnamed

public interface CancellableContinuation<in T: Any> : Continuation<T> {

    public fun cancel(cause: Throwable): Boolean

    public fun invokeOnCancellation(handler: (Throwable) -> Unit)
}
