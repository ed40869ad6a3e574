/*
 * Ties a dispatcher to a fixed index, so each result it receives is dispatched with that index and
 * null in place of the extra argument.
 */
package unnamed;

public final class IndexedResultHandler implements LoadErrorPolicy {
  public final RequestDispatcher owner;
  public final int index;

  public IndexedResultHandler(RequestDispatcher owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public final void onResult(ResultChannel result, Object arg) {
    RequestDispatcher.dispatch(owner, index, result, null);
  }
}
