package unnamed

/**
 * Stateless singleton. Disposing does nothing, and the call taking a cause always returns false.
 */
public object NonDisposableHandle : az2, wx2 {

  public override fun kskxsskxik(cause: Throwable): Boolean = false

  public override fun sisx() {}

  public override fun toString(): String = "NonDisposableHandle"
}
