/*
 * Shows a horizontally scrolling strip of image thumbnails that fades in and out and follows the
 * current page of a pager. Each thumbnail is drawn by LazyRowItem with its own index as the page
 * number. When the pager's current page is the last thumbnail visible in the strip, the strip is
 * scrolled through animateScrollToEndVisibleItem on the shared list state.
 */
package com.valrerio.ui.components.spotlightdetails

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.valrerio.model.Object
import com.valrerio.ui.theme.SLDimens
import com.valrerio.util.animateScrollToEndVisibleItem

@Composable
fun BottomLazyRow(
    context: Context,
    modifier: Modifier,
    lazyThumbListState: LazyListState,
    lstImages: List<Object>,
    horizontalPagerState: PagerState,
    visible : Boolean,
    scrollLocked : Boolean,
    onItemClick: suspend (index: Int) -> Unit = {},
) {

    // Fades in over 500 ms and fades out with the default timing.
    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = fadeIn(
            tween(500)
        ),
        exit = fadeOut()
    ){

        // With scrollLocked set, only drag gestures are turned off, so code can still scroll the
        // list through lazyThumbListState.
        LazyRow(
            state = lazyThumbListState,
            contentPadding = PaddingValues(SLDimens.dp4),
            horizontalArrangement = Arrangement.Start,
            userScrollEnabled = !scrollLocked,
        ){
            itemsIndexed(items = lstImages){ index, item ,  ->

                val layoutInfo = remember {
                    // Wrapping layoutInfo in derivedStateOf lets each item recompose when the
                    // visible items change.
                    derivedStateOf { lazyThumbListState.layoutInfo }
                }
                // Example: current page 5 with visible indices 2 to 5 gives a last visible index
                // of 5, which matches, so the scroll starts.
                if (horizontalPagerState.currentPage == index && layoutInfo.value.visibleItemsInfo.isNotEmpty()) {
                    if (layoutInfo.value.visibleItemsInfo.last().index == index) {
                        // The constant key starts the effect once each time this branch enters
                        // composition, and it is cancelled when the condition turns false.
                        LaunchedEffect(key1 = true) {
                            lazyThumbListState.animateScrollToEndVisibleItem(lazyThumbListState.layoutInfo.visibleItemsInfo.last().index, this)
                        }
                    }
                }

                LazyRowItem(
                    horizontalPagerState = horizontalPagerState,
                    page = index,
                    itemObject = item,
                    onClick = { onItemClick(it) }
                )
            }
        }
    }
}
