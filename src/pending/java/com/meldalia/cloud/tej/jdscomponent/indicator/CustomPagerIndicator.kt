/*
 * Draws a centred row of pager dots, one per page but capped at maxVisible, and can stretch the
 * row to the full available width. The dot whose index matches selectedPage is a wider pill in the
 * full theme colour. The other dots are small squares in the same colour at 30% alpha. Every dot
 * is clipped to rounded corners from getRoundedCornerPadding and spaced by a resource dimension.
 */
package com.meldalia.cloud.tej.jdscomponent.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.compose.helpers.getRoundedCornerPadding
import jio.cloud.drive.R

@Composable
fun CustomPagerIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    selectedPage: Int,
    maxVisible: Int,
    fillWidth: Boolean = true
) {
    // With fillWidth false the caller's modifier is used unchanged, so the row only wraps its
    // dots; either way Arrangement.Center keeps them centred.
    Row(
        modifier =
            modifier.then(if (fillWidth) Modifier.fillMaxWidth() else Modifier),
        horizontalArrangement =
            Arrangement.Center,
        verticalAlignment =
            Alignment.CenterVertically
    ) {
        // With pageCount 0 this is -1, and repeat draws nothing.
        val lastIndex = pageCount - 1
        // The past-the-end check compares against pageCount, not the visible count: with pageCount
        // 10, maxVisible 5 and selectedPage 7, dots 0 to 4 are drawn and none is highlighted.
        repeat(minOf(pageCount, maxVisible)) { index ->
            // The selected dot is wide and opaque; a selection past the end highlights the last dot.
            Box(
                modifier =
                    Modifier
                        .padding(horizontal = dimensionResource(R.dimen.size_spacing_xxs))
                        .then(
                            if (index == selectedPage ||
                                (selectedPage > lastIndex && index == lastIndex)
                            ) {
                                // This is the selected size; the same condition is repeated for
                                // the colour below, so both must change together.
                                Modifier.size(
                                    width = dimensionResource(R.dimen.size_spacing_m),
                                    height = dimensionResource(R.dimen.size_spacing_xs)
                                )
                            } else {
                                Modifier.size(
                                    width = dimensionResource(R.dimen.size_spacing_xs),
                                    height = dimensionResource(R.dimen.size_spacing_xs)
                                )
                            }
                        )
                        .clip(RoundedCornerShape(getRoundedCornerPadding()))
                        .background(
                            if (index == selectedPage ||
                                (selectedPage > lastIndex && index == lastIndex)
                            ) {
                                JdsTheme.colors.E().a()
                            } else {
                                // Unselected dots reuse the selected colour at alpha 0.3f, so a
                                // theme change updates both.
                                JdsTheme.colors.E().a().copy(
                                    alpha = 0.3f
                                )
                            }
                        )
            )
        }
    }
}
