package unnamed

import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.coroutineContext

internal suspend inline fun <R> withFrameNanosOrFallback(noinline onFrame: (frameTimeNanos: Long) -> R): R {
    // If a CoroutineBlockElement is present, wait for the frame inside its block
    val blocker = coroutineContext[CoroutineBlockElement]
    // With no blocker in the context, wait for the next frame directly.
    if (blocker == null) {
        return withFrameNanos(onFrame)
    }
    // On either path, the value from onFrame is returned unchanged.
    return blocker.withBlock { withFrameNanos(onFrame) }
}
