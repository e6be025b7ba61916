/*
 * Shows a full-screen retry prompt: a picture, two lines of message text and a retry button,
 * stacked from the top and centred horizontally. All three strings come from the Koin-provided
 * HomeScreenViewModel, while the vertical offset and the retry action come from the caller.
 */
package com.brateria.homeui.ui.components.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brateria.homeui.ui.homeScreen.viewModel.HomeScreenViewModel
import com.brateria.homeui.ui.theme.HSDimens
import org.koin.androidx.compose.koinViewModel
import unnamed.AppTypography
import unnamed.HomeColors
import jio.cloud.drive.R

@Composable
fun TapToRetry(
    topSpacing:Double,
    onButtonClick: () -> Unit
) {
    // Koin resolves the view model for the current owner, and its string properties supply every
    // visible label here.
    val homeScreenViewModel = koinViewModel<HomeScreenViewModel>()
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's Double becomes dp, so for example 80.0 pushes the image 80 dp below the
        // top.
        Spacer(modifier = Modifier.height(topSpacing.dp))
        // A null content description marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.retry),
            contentDescription = null,
            Modifier
                .width(HSDimens.dp150)
                .height(HSDimens.dp160)
        )

        Text(
            text = homeScreenViewModel.couldNotLoadContent,
            lineHeight = HSDimens.sp20,
            color = HomeColors.color8,
            style = AppTypography.bodyLarge
        )

        // This second line shares the first line's colour, style and line height, so the two read
        // as one message.
        Text(
            text = homeScreenViewModel.tapToRetry,
            lineHeight = HSDimens.sp20,
            color = HomeColors.color8,
            style = AppTypography.bodyLarge
        )
        Spacer(modifier = Modifier.height(HSDimens.dp12))

        // Tapping the button only calls onButtonClick, so the caller decides what reloading means.
        LabelledActionButton(
            homeScreenViewModel.retry,
            AppTypography.subheadline,
            contentPadding = PaddingValues(HSDimens.dp24, HSDimens.dp6),
            onClick = onButtonClick,

        )

    }
}
