/*
 * Base for a coroutine that acts as its own Job, continuation and scope. resumeWith records a
 * result once through makeCompletingOnce and passes any non-suspended state to afterResume.
 * resumeWithResult routes a final state to onSuccess or handleFailure, which subclasses override.
 */
package unnamed

abstract class BaseCoroutine<in T>(
        parentContext: CoroutineContext,
        initParentJob: Boolean,
        active: Boolean
) : CoroutineBase(active), Job, Continuation<T>, CoroutineScope {

    init {
        // Attaches to the parent context's Job only when asked; a context without a Job passes
        // null.
        if (initParentJob) initParentJob(parentContext[Job])
    }

    /**
     * Adding this to the parent context makes this coroutine the context's Job element, replacing
     * any parent Job.
     */
    final override val context: CoroutineContext = parentContext + this

    override fun getDefaultCancellationMessage(): String = "${CoroutineNames.getName(this)} was cancelled"

    override val coroutineContext: CoroutineContext get() = context

    override val isActive: Boolean get() = super.isActive

    open fun afterResume(state: Any?) {
        completeWithValue(state)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun resumeWithResult(state: Any?) {
        // An exceptional state passes its cause and handled flag to handleFailure; any other state
        // is cast unchecked to T.
        if (state is CompletedExceptionally) {
            handleFailure(state.cause, state.handled)
        } else {
            onSuccess(state as T)
        }
    }

    open fun onSuccess(result: T) {}

    open fun handleFailure(cause: Throwable, handled: Boolean) {}

    final override fun handleException(cause: Throwable) =
            handleCoroutineException(context, cause)

    final override fun resumeWith(result: Result<T>) {
        val state = makeCompletingOnce(result.unwrap())
        // SUSPENDED means there is no final state to deliver yet, so afterResume runs only
        // otherwise.
        if (state === SUSPENDED) return
        afterResume(state)
    }

    override fun debugString(): String {
        val coroutineName = CoroutineNameUtil.coroutineName(context)
        return if (coroutineName == null) super.debugString()
        else "\"$coroutineName\":${super.debugString()}"
    }

    fun <R> startCoroutine(
            starter: CoroutineStarter, receiver: R, block: BlockFunction<R, Continuation<T>, Any?>
    ) {
        starter(block, receiver, this)
    }


}
