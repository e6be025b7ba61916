/*
 * Bundles Lottie playback settings, which by default play at speed 1 with Int.MAX_VALUE repeat and
 * retry counts.
 */
package unnamed

import com.airbnb.lottie.compose.LottieClipSpec

data class LottieAttributes(
    val repeatCount: Int = Int.MAX_VALUE,
    val maxRetryCount: Int = Int.MAX_VALUE,
    val speed: Float = 1f,
    val isPlaying: Boolean = true,
    val reverseOnRepeat: Boolean = false,
    val clipSpec: LottieClipSpec? = null
)
