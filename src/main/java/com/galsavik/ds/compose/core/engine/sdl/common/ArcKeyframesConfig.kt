/*
 * Builds a keyframe animation of a Float angle from 0 to 360 over durationMillis, where
 * delayMillis is the time inside that span at which the 0 keyframe sits.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.animation.core.KeyframesSpec
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.core.Easing

class ArcKeyframesConfig(
    private val durationMillis: Int,
    private val delayMillis: Int,
    private val easing: Easing
) : Lambda<Unit>(1), Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {
    fun configureKeyframes(keyframes: KeyframesSpec.KeyframesSpecConfig<Float>) {
        keyframes.durationMillis = durationMillis
        with(keyframes) {
            // For example, with a duration of 1000 and a delay of 200, the value is 0 at 200 ms
            // and then eases to 360 at 1000 ms.
            0f at this@ArcKeyframesConfig.delayMillis with easing
            360f at this@ArcKeyframesConfig.durationMillis
        }
    }

    override fun invoke(keyframes: KeyframesSpec.KeyframesSpecConfig<Float>) {
        configureKeyframes(keyframes)
    }
}
