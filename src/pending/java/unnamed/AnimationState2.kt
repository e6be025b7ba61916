/*
 * Animates a float back to zero one frame at a time inside a coroutine. runAnimation reads the
 * DurationScale from the coroutine context. On each frame it asks the vectorized spring for the
 * next value and velocity, hands beforeFrame the change and then calls afterFrame. The finally
 * block resets lastFrameTime, velocity and isRunning, so a cancelled or failed run leaves the
 * object ready for the next one.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.vectorize
import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Holds a [value] that [runAnimation] springs back to zero, passing the change of each frame
 * to the caller.
 */
class AnimationState2 {

    /**
     * Long.MIN_VALUE means no frame has been seen yet, so the first frame gets a play time of 0.
     */
    private var lastFrameTime = Long.MIN_VALUE
    private var velocity: AnimationVector1D = ZeroValue
    private var isRunning = false

    internal var value: Float = 0f

    internal suspend fun runAnimation(
        beforeFrame: (Float) -> Unit,
        afterFrame: () -> Unit
    ) {
        // Only one run may be active at a time; a second concurrent call throws
        // IllegalStateException.
        check(!isRunning)
        val durationScale: DurationScale? = coroutineContext[DurationScale]
        val scaleFactor = durationScale?.scaleFactor ?: 1f
        isRunning = true
        try {
            while (!isNearZero(value)) {
                withFrameNanos { frameTimeNanos ->
                    if (lastFrameTime == Long.MIN_VALUE) {
                        lastFrameTime = frameTimeNanos
                    }
                    // At scale 0 the play time is the whole spring duration, so the value reaches
                    // zero in one frame. Otherwise the elapsed time is divided by the scale, so 16
                    // ms at scale 2 counts as 8 ms.
                    val playTime =
                        if (scaleFactor == 0f)
                            FloatSpec.getDurationNanos(
                                AnimationVector1D(value),
                                ZeroValue,
                                velocity
                            )
                        else
                            ((frameTimeNanos - lastFrameTime) / scaleFactor).roundToLong()
                    // The spring restarts each frame from the current value and velocity, so
                    // playTime only needs to cover the time since the previous frame.
                    val valueToAnimate = AnimationVector1D(value)
                    val toBeUpdated = FloatSpec.getValueFromNanos(
                        playTime,
                        valueToAnimate,
                        ZeroValue,
                        velocity
                    ).value

                    velocity = FloatSpec.getVelocityFromNanos(
                        playTime,
                        valueToAnimate,
                        ZeroValue,
                        velocity
                    )
                    lastFrameTime = frameTimeNanos
                    // Moving from 10 to 7, for example, passes a delta of 3.
                    val delta = value - toBeUpdated
                    value = toBeUpdated
                    beforeFrame(delta)
                }

                afterFrame()

                if (scaleFactor == 0f) {
                    break
                }
            }

            // Snaps any remainder below 0.01 to exactly zero in one extra frame and passes that
            // remainder to beforeFrame.
            if (abs(value) != 0f) {
                withFrameNanos {
                    val toBeUpdated = value
                    value = 0f
                    beforeFrame(toBeUpdated)
                }
                afterFrame()
            }
        } finally {
            lastFrameTime = Long.MIN_VALUE
            velocity = ZeroValue
            isRunning = false
        }
    }

    companion object {
        val ZeroValue = AnimationVector1D(0f)

        val FloatSpec = spring<Float>().vectorize(Float.VectorConverter)
        fun isNearZero(value: Float) = abs(value) < 0.01f

    }
}
