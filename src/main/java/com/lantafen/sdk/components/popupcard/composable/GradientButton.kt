/*
 * Renders a tappable button whose background is a linear gradient over the given colors, with an
 * upper-cased, centred label. An outer Row fixes the height and side margins. An inner Box draws
 * the gradient, takes the click and adds the inner padding around the text.
 */
package com.lantafen.sdk.components.popupcard.composable

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.toUpperCase
import com.lantafen.sdk.components.theme.Dimens
import com.lantafen.sdk.utils.noRippleClickable

/**
 * Gradient button based on a list of colors.
 */
@SuppressLint("unused")
@Composable
fun GradientButton(
    gradientColors: List<Color>,
    text: String,
    onClick: () -> Unit = {}
) {
    // Padding is applied before height, so the 40 dp height covers the whole row and the 70 dp
    // side margins narrow the space the Box can fill.
    Row(
        modifier = Modifier
            .padding(horizontal = Dimens.dp70)
            .height(Dimens.dp40),
        horizontalArrangement = Arrangement.Start
    ) {
        // Background and click handler come before the inner padding, so the gradient and the tap
        // target both cover the padded area and only the text is inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.linearGradient(gradientColors),
                    shape = MaterialTheme.shapes.small
                )
                .noRippleClickable { onClick() }
                .padding(horizontal = Dimens.dp16, vertical = Dimens.dp8),
            contentAlignment = Alignment.Center
        ) {
            // Upper-casing follows the current locale list, so letters such as i can come out
            // differently on devices set to different locales.
            Text(
                text = text.toUpperCase(LocaleList.current),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button
            )
        }
    }
}
