/*
 * Lays out a list as a grid in three composables. Each asks the caller's getSpanCount for a column
 * count from a base span and the screen width in dp, and uses one column when it returns null. The
 * first places fixed-width cells in a FlowRow that wraps on its own. The other two build explicit
 * rows of weighted cells and pad the last row with spacers, so its cells stay as wide as those in
 * full rows. Each passes every item to gridItemContent along with the column count and width
 * values it used, and the caller draws the cell.
 */
package com.meldalia.cloud.tej.compose.helpers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.meldalia.cloud.tej.compose.extentions.convertPixelsToDp
import kotlinx.collections.immutable.PersistentList
import unnamed.DimenIds
import jio.cloud.drive.R
@Composable
fun <T> JioGridView(
    modifier: Modifier = Modifier,
    data: PersistentList<T>,
    verticalPadding: Dp = 0.dp,
    horizontalPadding: Dp = dimensionResource(id = R.dimen.size_spacing_base),
    spacing: Dp = 0.dp,
    gridSpan: Int,
    getSpanCount: (Int, Int) -> Int?,
    gridItemContent: @Composable (
        index: Int,
        item: T,
        spanCount: Int,
        gridSpan: Int,
        screenWidth: Int,
        itemWidth: Double
    ) -> Unit,
) {
    // Screen width is read from the configuration in dp here, while the overloads below derive it
    // from display metrics.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenPadding = getHorizontalPadding()

    // The caller's modifier is chained after the fill, padding and wrap, and this combined chain
    // shadows the parameter.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = horizontalPadding, vertical = verticalPadding)
        .wrapContentHeight()
        .then(modifier)

    // Keyed on gridSpan and screen width, so a change to either recomputes it (not saved, so a
    // recreated screen cannot restore a stale count). A null result falls back to one column.
    val spanCount = remember(gridSpan, screenWidth) {
        getSpanCount(gridSpan, screenWidth) ?: 1
    }
    // Cell width is the screen width minus screenPadding and horizontalPadding on both sides,
    // divided by the column count, less 1.5 so the cells together come out slightly narrower than
    // the space. For example, width 360, screenPadding 16, horizontalPadding 16dp and 3 columns
    // give 296 / 3 - 1.5 ≈ 97.2.
    val itemWidth =
        remember(screenWidth, screenPadding, horizontalPadding, spanCount) { ((screenWidth - screenPadding * 2 - horizontalPadding.value * 2) / spanCount) - 1.5 }

    Box(modifier, contentAlignment = Alignment.TopStart) {
        FlowRow(
            modifier = Modifier.align(Alignment.Center),
            mainAxisSpacing = 0.dp,
            crossAxisSpacing = spacing
        ) {
            // FlowRow wraps on measured widths, so the column count only takes effect through
            // itemWidth, and no row index is computed here.
            data.forEachIndexed { index, item ->
                Box(
                    modifier = Modifier.sizeIn(
                        itemWidth.dp,
                        maxWidth = itemWidth.dp,
                    ), contentAlignment = Alignment.Center
                ) {
                    gridItemContent(index, item, spanCount, gridSpan, screenWidth, itemWidth)
                }
            }
        }
    }
}

@Composable
fun <T> JioGridView(
    modifier: Modifier = Modifier,
    data: PersistentList<T>,
    spanBase: Int,
    getSpanCount: (Int, Int) -> Int?,
    vertical: Arrangement.Vertical = Arrangement.Top,
    horizontalPadding: Dp = dimensionResource(id = DimenIds.scale_10dp),
    gridItemContent: @Composable (
        index: Int,
        item: T,
        spanCount: Int,
        spanBase: Int,
        screenWidth: Int,
    ) -> Unit,
) {

    // Holds the Context. Its display width in pixels is passed through convertPixelsToDp and
    // truncated to Int.
    val configuration = LocalContext.current
    val screenWidth = convertPixelsToDp(configuration.resources.displayMetrics.widthPixels,configuration).toInt()

    val modifier = Modifier
        .fillMaxWidth()
        .then(modifier)

    // Recomputed only when spanBase or the screen width changes, and a null result means one
    // column.
    val spanCount = remember(spanBase, screenWidth) {
        getSpanCount(spanBase, screenWidth) ?: 1
    }

    Column(
        modifier = modifier,
        verticalArrangement = vertical,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Ceiling division with a guard for empty data: 7 items in 3 columns give (7 - 1) / 3 + 1
        // = 3 rows.
        val rowCount = if (data.size == 0) 0 else (data.size - 1) / spanCount + 1
        for (i in 0 until rowCount) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (j in 0 until spanCount) {
                    // Row-major index. In the 7-item example, row 2 holds only index 6, and j = 1
                    // and 2 fall past the end.
                    val itemIndex = i * spanCount + j
                    // Cells past the end become weighted spacers, so every row splits into
                    // spanCount equal shares.
                    if (itemIndex < data.size) {
                        // propagateMinConstraints passes the cell's weighted width to the content
                        // as its minimum, so the item fills its share.
                        Box(
                            modifier = Modifier.weight(1f, fill = true),
                            propagateMinConstraints = true
                        ) {
                            gridItemContent(itemIndex, data[itemIndex], spanCount, spanBase, screenWidth)
                        }
                    } else {
                        // Add a Spacer as a placeholder
                        Spacer(modifier = Modifier.weight(1f, fill = true))
                    }
                }
            }
        }
    }
}

@Composable
fun <T> JioGridViewV2(
    modifier: Modifier = Modifier,
    horizontal : Arrangement.Horizontal = Arrangement.SpaceEvenly,
    vertical: Arrangement.Vertical = Arrangement.Top,
    data: PersistentList<T>?,
    spanBase: Int,
    getSpanCount: (Int, Int) -> Int?,
    gridItemContent: @Composable (
        item: T?,
        spanCount: Int,
        spanBase: Int,
        screenWidth: Int,
    ) -> Unit,
) {

    // Null or empty data draws nothing, so the row count below needs no empty guard.
    if (data.isNullOrEmpty())
        return

    val configuration = LocalContext.current
    val screenWidth = convertPixelsToDp(configuration.resources.displayMetrics.widthPixels,configuration).toInt()

    val modifier = Modifier
        .fillMaxWidth()
        .then(modifier)

    // Keyed on spanBase and screen width, so a change to either recomputes the column count.
    val spanCount = remember(spanBase, screenWidth) {
        getSpanCount(spanBase, screenWidth) ?: 1
    }

    Column(
        modifier = modifier,
        verticalArrangement = vertical,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Same ceiling division as above, run only when data holds at least one item.
        val rowCount = (data.size-1)/spanCount + 1
        for (i in 0 until rowCount) {
            // Unlike the overload above, these rows have no horizontal padding and take their
            // arrangement from the horizontal parameter.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = horizontal,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (j in 0 until spanCount) {
                    val itemIndex = i * spanCount + j
                    if (itemIndex < data.size) {
                        Box(
                            modifier = Modifier.weight(1f, fill = true),
                            contentAlignment = Alignment.Center
                        ) {
                            // The item is passed without its index, and the lambda takes a
                            // nullable item even though the value comes from the list.
                            gridItemContent(data[itemIndex], spanCount, spanBase, screenWidth)
                        }
                    } else {
                        // Add a Spacer as a placeholder
                        Spacer(modifier = Modifier.weight(1f, fill = true))
                    }
                }
            }
        }
    }
}
