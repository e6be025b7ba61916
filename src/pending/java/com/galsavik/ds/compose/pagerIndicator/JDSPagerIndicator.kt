/*
 * Draws a centered row of indicators for a paged list, with the selected position shown as a wider
 * pill in the theme's selected color and every other position as a short dot in the unselected
 * color. The count comes from the first pageSize items, so the row never holds more than pageSize
 * indicators. The item values themselves are never read; only how many there are matters.
 */
package com.galsavik.ds.compose.pagerIndicator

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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import com.galsavik.ds.compose.themes.JdsTheme
import jio.cloud.drive.R
@Composable
fun <T> JDSPagerIndicator(
    modifier: Modifier = Modifier,
    pageSize: Int,
    selectedIndex: Int,
    items: List<T>,
) {
    // chunked splits the list into groups of at most pageSize; for example, 12 items with pageSize
    // 5 give groups of 5, 5 and 2, and only the first group is drawn.
    val itemsChunk = items.chunked(pageSize)

    // The Row takes the full width, and Arrangement.Center keeps the indicators centered inside
    // it.
    Row(
        modifier = modifier.testTag("JDSPagerIndicator").fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        itemsChunk[0].forEachIndexed { index, _ ->
            // A selection past the first page keeps the last indicator highlighted
            if (index == selectedIndex || (selectedIndex > (pageSize - 1) && index == (pageSize - 1))) {
                // The selected pill is size_spacing_m wide and size_spacing_xs high, with its
                // corners clipped to the size_spacing_s radius.
                Box(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.size_spacing_xxs))
                        .size(
                            width = dimensionResource(id = R.dimen.size_spacing_m),
                            height = dimensionResource(id = R.dimen.size_spacing_xs)
                        )
                        .clip(
                            RoundedCornerShape(
                                dimensionResource(id = R.dimen.size_spacing_s)
                            )
                        ).background(color = JdsTheme.colors.selected().color())
                )
            } else {
                // The dot keeps the pill's height, padding and corner radius, so the two
                // indicators differ only in width and color.
                Box(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.size_spacing_xxs))
                        .size(
                            width = dimensionResource(id = R.dimen.size_spacing_xs),
                            height = dimensionResource(id = R.dimen.size_spacing_xs)
                        )
                        .clip(
                            RoundedCornerShape(
                                dimensionResource(id = R.dimen.size_spacing_s)
                            )
                        ).background(color = JdsTheme.colors.unselected().color())
                )
            }
        }
    }
}
