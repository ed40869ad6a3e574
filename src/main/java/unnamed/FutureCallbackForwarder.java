/*
 * Bridges a future to a TaskCompletion. On failure the wrapped callback is told first and then the
 * owner is marked failed. On success the result must be a ResponseWrapper, and the owner forwards
 * its payload to the callback.
 */
package unnamed;

/** Forwards the payload of a completed result to a callback. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FutureCallbackForwarder implements FutureCallback {

  public final TaskCompletion owner;
  public final FutureCallback callback;

  public FutureCallbackForwarder(
      TaskCompletion owner,
      FutureCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onFailure(Throwable t) {
    callback.onFailure(t);
    TaskCompletion.completeFailure(owner);
  }

  @Override
  public final void onSuccess(Object result) {
    ResponseWrapper wrapper = (ResponseWrapper) result;
    TaskCompletion.forwardResult(owner, wrapper.payload, callback);
  }
}
