/*
 * Wraps a stack trace element as a coroutine stack frame linked to its caller frame.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal class StackFrameWrapper(
    override val callerFrame: CoroutineStackFrame?,
    @JvmField val stackTraceElement: StackTraceElement
) : CoroutineStackFrame {
    override fun getStackTraceElement(): StackTraceElement = stackTraceElement
}
