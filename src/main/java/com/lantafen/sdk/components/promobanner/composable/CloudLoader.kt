/*
 * Shows a full-screen loading state: a looping Lottie animation from a raw resource, centred on a
 * fill of the theme's primaryVariant colour.
 */
package com.lantafen.sdk.components.promobanner.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lantafen.sdk.R
import com.lantafen.sdk.components.theme.Dimens

@Composable
fun CloudLoader() {
    Column(
        Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(MaterialTheme.colors.primaryVariant),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The composition is parsed from the raw resource when this composable first runs, and the
        // delegated value stays null until parsing finishes, so the animation below draws nothing
        // at first.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.cloud_bg_2))
        // Setting iterations to Int.MAX_VALUE makes the animation loop with no practical end.
        // restartOnPlay sends progress back to the start whenever playback resumes.
        val progress by animateLottieCompositionAsState(
            composition, // Below are optional
            restartOnPlay = true,
            iterations = Int.MAX_VALUE
        )
        // Drawn in a fixed 100 dp by 100 dp box whatever the screen size, with the progress value
        // from above driving each frame.
        LottieAnimation(
            modifier = Modifier
                .height(Dimens.dp100)
                .width(Dimens.dp100),
            composition = composition,
            progress = progress,
        )
    }
}
