package unnamed

import androidx.compose.runtime.Stable
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.defaultProgress

/**
 * Adds suspending playback commands to LottieAnimationState. animate defaults iteration,
 * iterations, speed and clipSpec to the current state. It starts from composition.defaultProgress
 * for that clip and speed and cancels immediately by default. snapTo jumps to a composition,
 * progress and iteration.
 */
@Stable
interface LottieAnimationController : LottieAnimationState {
    suspend fun animate(
        composition: LottieComposition?,
        iteration: Int = this.iteration,
        iterations: Int = this.iterations,
        speed: Float = this.speed,
        clipSpec: LottieClipSpec? = this.clipSpec,
        initialProgress: Float = composition.defaultProgress(clipSpec, speed),
        continueFromPreviousAnimate: Boolean = false,
        cancellationBehavior: LottieCancellationBehavior = LottieCancellationBehavior.Immediately,
    )

    suspend fun snapTo(
        composition: LottieComposition? = this.composition,
        progress: Float = this.progress,
        iteration: Int = this.iteration,
        resetLastFrameNanos: Boolean = progress != this.progress,
    )
}
