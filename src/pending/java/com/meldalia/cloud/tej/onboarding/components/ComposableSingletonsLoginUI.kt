/*
 * Keeps a looping Lottie animation as a composable lambda scoped to AnimatedVisibilityScope, so it
 * can be passed as an animated visibility block's content. The lambda is held in a mutable
 * property, and the getter returns whatever the property holds when called.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brateria.homeui.ui.theme.OBDimens
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import unnamed.RawResourceIds

/**
 * Holds the content shown inside the login screen's animated visibility block.
 */
object ComposableSingletonsLoginUI {

    var enterpriseAnimation: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier.padding(bottom = OBDimens.dp48),
            contentAlignment = Alignment.TopStart
        ) {
            // The composition loads asynchronously and is null until the raw resource is parsed,
            // so nothing is drawn before then.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(RawResourceIds.enterprise_animation_new)
            )

            // The state object is kept rather than delegated, and its progress is read when
            // drawing.
            val animationState = animateLottieCompositionAsState(
                composition = composition,
                iterations = Int.MAX_VALUE // Loops forever
            )

            LottieAnimation(
                composition = composition,
                progress = animationState.progress,
                modifier = Modifier.height(OBDimens.dp100).fillMaxWidth(),
            )
        }
    }

    /**
     * Returns the lambda held now, including any value assigned after startup.
     */
    fun getEnterpriseAnimationLambda(): @Composable AnimatedVisibilityScope.() -> Unit {
        return enterpriseAnimation
    }
}
