package com.meldalia.cloud.tej.onboarding.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.brateria.homeui.ui.theme.OBDimens
import com.brateria.homeui.util.noRippleClickable

import unnamed.TextStyles
import unnamed.JdsColors

/**
 * Single-line pill-shaped text button. The value returned by onClick is discarded, so any lambda
 * can be passed whatever it returns.
 */
@Composable
fun <T> OBActionButton(
    text: String,
    textStyle: TextStyle,
    onClick: () -> T,
    modifier: Modifier = Modifier,
    borderColor: Color = JdsColors.mediumGray,
    textColor: Color = JdsColors.white,
    containerColor: Color = JdsColors.azure,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = OBDimens.dp16,
        vertical = OBDimens.dp8
    ),
    enabled: Boolean = true
) {
    // A 1000 dp radius is larger than half of any usual button height, so the corners are clamped
    // into a full pill.
    val drawerShape: Shape = RoundedCornerShape(OBDimens.dp1000)
    // With transparentWhite as the container, the outline uses borderColor and the text uses
    // darkBlue, ignoring textColor. Otherwise the border matches the fill, so no outline shows.
    // Clip comes before background so the fill stays inside the pill. Padding comes last, so the
    // tappable, filled area includes it. With enabled false, taps are ignored but the look is
    // unchanged.
    Text(
        text = text, modifier = modifier
            .border(
                OBDimens.dp1,
                if (containerColor == JdsColors.transparentWhite) borderColor else containerColor,
                drawerShape
            )
            .clip(drawerShape)
            .noRippleClickable { if (enabled) onClick() }
            .background(containerColor)
            .padding(contentPadding), style = textStyle.copy(
            color = if (containerColor == JdsColors.transparentWhite) JdsColors.darkBlue else textColor,
        ),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}


@Preview
@Composable
fun OBActionButtonPreview() {
    val h1Value = TextStyles.mediumAltStyle
    OBActionButton(
        text = "Next", textStyle = h1Value, onClick = {},
        modifier = Modifier.height(OBDimens.dp40), contentPadding = PaddingValues(
            horizontal = OBDimens.dp16,
            vertical = OBDimens.dp10
        )
    )
}
