/*
 * A stateless coroutine context element that serves as its own key.
 */
package unnamed

object EmptyContextElement : CoroutineContext.Element, CoroutineContext.Key<EmptyContextElement> {
    override val key: CoroutineContext.Key<*> get() = this
}
