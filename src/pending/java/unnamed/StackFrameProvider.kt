/*
 * Suppressing visibility errors lets this file call the coroutines library's internal
 * artificialFrame function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import _COROUTINE.artificialFrame

internal class StackFrameProvider {
    /**
     * Each call creates a new Exception and labels the frame with the marker class's simple name.
     */
    fun frameForFirstClass(): StackTraceElement {
        return Exception().artificialFrame(FirstArtificialFrame::class.java.simpleName)
    }

    fun frameForSecondClass(): StackTraceElement {
        return Exception().artificialFrame(SecondArtificialFrame::class.java.simpleName)
    }
}
