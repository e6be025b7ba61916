package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base continuation for restricted suspension; a given completion must run in
 * [EmptyCoroutineContext].
 */
@SinceKotlin("1.3")
internal abstract class RestrictedContinuationBase(completion: Continuation<Any?>?) : BaseContinuation(completion) {
    /**
     * Identity check: any completion whose context is not exactly EmptyCoroutineContext is
     * rejected at construction.
     */
    init {
        require(completion == null || completion.context === EmptyCoroutineContext)
        { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }

    /**
     * Always empty, matching the check on the completion.
     */
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
