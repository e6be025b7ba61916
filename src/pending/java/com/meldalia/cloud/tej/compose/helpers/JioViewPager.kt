/*
 * Sizing and index helpers for a horizontal pager. The pager composable reads screen width, a
 * width multiplier and start padding, then remembers an end padding from getCalculatedEndPadding.
 * infiniteScrollIndex maps any page index into the item range, startTimer runs a callback after a
 * delay, and getItemSpacing picks spacing by screen width band.
 */
package com.meldalia.cloud.tej.compose.helpers

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.meldalia.cloud.tej.compose.extentions.convertDpToPixel
import com.meldalia.cloud.tej.compose.extentions.convertPixelsToDp
import com.meldalia.cloud.tej.compose.utilities.Utility
import kotlinx.coroutines.delay
import unnamed.DeviceType
import unnamed.PageItem
import unnamed.ce4
import jio.cloud.drive.R

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun JioViewPager(
    modifier: Modifier = Modifier,
    initialPage: Int,
    pagerState: PagerState,
    items: ce4<PageItem>? = null,
    contentPadding: Long = 0,
    itemSpacing: Long = 0,
    pageSize: Int = 0,
    pageSpacing: Int = 0,
    PagerItem: @Composable (modifier: Modifier, item: Any?, index: Int) -> Unit
) {

    val context = LocalContext.current
    val screenWidth = screenWidth(context)
    val screenWidthMultiplier = Utility.getDeviceWidthMultiplier()
    val coroutineScope = rememberCoroutineScope()
    val startPadding = getHorizontalPadding()
    // rememberSaveable has no keys, so later changes to items or screen width do not recompute
    // this padding.
    val calculatedEndPadding = rememberSaveable {
        // An empty or null list gives width 0, which getCalculatedEndPadding treats as 288 dp.
        val itemWidth = if(items.isNullOrEmpty())  0 else items[0].width
        getCalculatedEndPadding(context, screenWidth, startPadding, itemWidth, screenWidthMultiplier)
    }
}

fun getCalculatedEndPadding(
    context: Context,
    screenWidth: Int,
    startPadding: Float,
    itemWidth: Int,
    deviceWidthMultiplier: Float
): Float {
    // 288 dp is used when the item width is unknown
    val itemWidthPx = if(itemWidth == 0) convertDpToPixel(288, context) else convertDpToPixel(itemWidth, context)
    // The item width is scaled in pixels by the multiplier, converted back to dp and added to the
    // start padding.
    val totalWidth = startPadding + convertPixelsToDp(
        itemWidthPx * deviceWidthMultiplier,
        context
    )
    // Items that fill the screen get a fixed 24 end padding; otherwise the leftover width is used,
    // e.g. 360 - (16 + 288) = 56.
    if (totalWidth >= screenWidth) {
        return 24.0F
    }
    return screenWidth - totalWidth
}

fun Int.infiniteScrollIndex(
    itemsCount: Int
) = if (itemsCount == 0) {
    this
} else {
    // Floor division wraps negatives too: 7 with 5 items gives 2, and -1 gives -1 - (-1 * 5) = 4.
    this - (Math.floorDiv(this, itemsCount)) * itemsCount
}

private suspend fun startTimer(time: Long, onTimerEnd: () -> Unit) {
    // If the coroutine is cancelled during the delay, onTimerEnd is not called.
    delay(time)
    onTimerEnd()
}

@Composable
private fun getItemSpacing(): Dp {
    val context = LocalContext.current
    val windowSize = screenWidth(context)
    val itemPadding: Dp
    when {
        // Bands are checked from smallest up and the first match wins; anything wider than tablet
        // gets the tablet spacing.
        windowSize <= DeviceType.X_MOBILE.size -> {
            itemPadding = dimensionResource(id = R.dimen.size_spacing_xs)
        }
        windowSize <= DeviceType.MOBILE.size -> {
            itemPadding = dimensionResource(id = R.dimen.size_spacing_base)
        }
        windowSize <= DeviceType.TABLET.size -> {
            itemPadding = dimensionResource(id = R.dimen.size_spacing_m)
        }
        else -> {
            itemPadding = dimensionResource(id = R.dimen.size_spacing_m)
        }
    }
    return itemPadding

}
