/*
 * Exposes a Lottie animation's current progress as a function that reads it fresh on each call.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import com.airbnb.lottie.compose.LottieAnimationState

internal class DrawLottieProgress(private val state: LottieAnimationState) : () -> Float {
    override fun invoke(): Float = state.progress
}
