/*
 * Wraps a continuation so that it reports a replaced coroutine context, delegates resumption to
 * the wrapped continuation and links into the coroutine stack-frame chain.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class ContinuationWrapper<T>(
    // 当前Continuation实例
    private val uCont: Continuation<T>,
    // 携带的CoroutineContext
    override val context: CoroutineContext,
) : Continuation<T> by uCont, CoroutineStackFrame {

    // 当前Continuation实例的调用者
    override val callerFrame: CoroutineStackFrame?
        get() = uCont as? CoroutineStackFrame

    /**
     * Returns null, so this wrapper adds no stack trace element of its own.
     */
    override fun getStackTraceElement(): StackTraceElement? = null
}
