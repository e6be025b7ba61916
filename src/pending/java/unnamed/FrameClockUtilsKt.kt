package unnamed

import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.coroutineContext

/**
 * Awaits the next frame; when the context holds a [FrameClockElement], the wait runs through it.
 */
suspend fun <R> withFrameNanosCompat(onFrame: (Long) -> R): R {
    val frameClockElement = coroutineContext[FrameClockElement.Key] ?: return withFrameNanos(onFrame)
    // onFrame still runs through withFrameNanos; the element only wraps the request.
    return frameClockElement.runFrameRequest { withFrameNanos(onFrame) }
}
