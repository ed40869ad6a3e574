/*
 * Shared no-op handle: dispose does nothing and child cancellation returns false.
 */
package unnamed

public object NonDisposableHandle : DisposableHandle, ChildHandle {

  public override fun childCancelled(cause: Throwable): Boolean = false

  public override fun dispose() {}

  public override fun toString(): String = "NonDisposableHandle"
}
