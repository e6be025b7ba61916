/*
 * Draws a horizontal row of tappable pagination indicators, one per page, for a carousel.
 * CarouselIndicator loops over count pages, marks the page at selectedIndex (wrapped by modulo) as
 * selected, and forwards each tap with that page's index. Each Indicator tracks its own pressed
 * state through a remembered interaction source, which drives both its opacity and, via
 * getIndicatorColor, its colour. The selected indicator is drawn wider as a pill, the others as
 * small circles.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.foundation.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource

import com.galsavik.ds.compose.themes.JdsTheme
import jio.cloud.drive.R
/**
 * @suppress
 */
@Composable
internal fun CarouselIndicator(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    count: Int,
    onClick: (Int) -> Unit
) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        for (i in (0..< count)) {
            // The modulo wraps a selectedIndex beyond the page count, e.g. selectedIndex 7 with
            // count 5 selects index 2; a negative selectedIndex gives a negative remainder, so no
            // indicator is selected.
            val selected = i == (selectedIndex % count)
            Indicator(
                selected = selected,
                onClick = {
                    onClick(i)
                }
            )
            // A spacer follows every indicator, including the last, so the row ends with trailing
            // space.
            Spacer(
                Modifier.width(
                    dimensionResource(
                        R.dimen.size_spacing_xs
                    )
                )
            )
        }


    }


}

/**
 * @suppress
 */
@Composable
fun Indicator(selected: Boolean, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    // pressed is true only while a press is in progress on this indicator's clickable.
    val pressed by interactionSource.collectIsPressedAsState()

    val shape = if (selected) {
        RoundedCornerShape(dimensionResource(R.dimen.size_radius_pill))
    } else {
        CircleShape
    }
    Box(
        modifier = Modifier
            .alpha(
                if (!selected && !pressed) {
                    // Unselected indicators are dimmed unless pressed, when full opacity returns
                    // as touch feedback.
                    0.3f
                } else {
                    1.0f
                }
            )
            .background(
                color = getIndicatorColor(pressed,selected).color,
                shape = shape
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = onClick
            )
            .size(
                width = dimensionResource(
                    if (selected) {
                        R.dimen.size_spacing_m
                    } else {
                        R.dimen.size_spacing_xs
                    }
                ),
                height = dimensionResource(R.dimen.size_spacing_xs)
            ),
        contentAlignment = Alignment.TopStart,
    ) {}

}

@Composable
internal fun getIndicatorColor(
    pressed: Boolean,
    selected: Boolean
) = if (selected) {
    // Only a selected indicator changes colour on press; unselected ones keep colorDefault and
    // rely on the alpha change.
    if (pressed) {
        JdsTheme.colors.colorPressed
    } else {
        JdsTheme.colors.colorDefault
    }
} else {
    JdsTheme.colors.colorDefault
}
