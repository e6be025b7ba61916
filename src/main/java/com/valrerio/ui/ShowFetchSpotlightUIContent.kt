/*
 * Draws the full-screen placeholder shown while a spotlight is fetched. It stacks a gray
 * background, dark top and bottom gradient bands, a fixed row of ten gray cells, a right-aligned
 * row of four icon glyphs and a top-right close glyph. Two AnimatedVisibility blocks read
 * showErrorView and choose between RetryContent and LoadingContent. RetryContent also receives the
 * error message, activity and spotlight key. showErrorView and errorMsg are MutableState objects
 * held by the caller, so setting them from outside recomposes this screen and swaps the lower
 * view.
 */
package com.valrerio.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valrerio.ui.theme.SLDimens
import com.valrerio.util.Util
import unnamed.ColorPalette
import unnamed.IconTextStyles

/**
 * spotlightKey is used only by RetryContent, and activity is shared by the close action, the retry
 * view and the loading view.
 */
class ShowFetchSpotlightUIContent(
    private val showErrorView: MutableState<Boolean>,
    private val activity: SpotlightDetailActivity,
    private val errorMsg: MutableState<String>,
    private val spotlightKey: String,
) {
    /**
     * Children of the outer Box are drawn in declaration order, so each later layer paints over
     * the earlier ones.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) {

        // Only the count of ten matters, because NumberItemsContent draws the same empty cell for
        // every value.
        val items = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.gray300),
            contentAlignment = Alignment.TopStart
        ) {
            // The band is 12% of the height and runs from transparent to black downward. Starting
            // the ramp at y = -100 px places it partly above the box, so the top edge is already
            // slightly tinted.
            Box(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.12f)
                    .background(brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color.Black),
                        startY = -100f
                    ))
            )

            // The band is 20% of the height and fades from black at its top toward transparent at
            // endY = 650 px. For example, a 400 px band ends only about 62% of the way to
            // transparent.
            Box(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .fillMaxHeight(0.2f)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.Black, Color.Transparent),
                            endY = 550F + 100F
                        )
                    )
            )

            // With scrolling disabled, the cells stay fixed even when ten cells are wider than the
            // screen. The 110 dp bottom padding on a centered row raises the cells about 55 dp
            // above the centre.
            LazyRow(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(0.dp, 0.dp, 0.dp, SLDimens.dp110),
                contentPadding = PaddingValues(SLDimens.dp5),
                horizontalArrangement = Arrangement.Start,
                userScrollEnabled = false,
                content = NumberItemsContent(items)
            )

            // The 50 dp bottom padding on a centered row places the glyphs about 25 dp above the
            // vertical centre, and the 15 dp end padding keeps them off the right edge.
            Row(
                modifier = Modifier
                    .padding(0.dp, 0.dp, SLDimens.dp15, SLDimens.dp50)
                    .fillMaxWidth()
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "\u0506",
                    modifier = Modifier.padding(
                        start = SLDimens.dp15,
                        top = SLDimens.dp10,
                        end = SLDimens.dp15,
                        bottom = SLDimens.dp10
                    ),
                    style = IconTextStyles.textStyle
                )
                Text(
                    text = "m",
                    modifier = Modifier.padding(
                        start = SLDimens.dp15,
                        top = SLDimens.dp10,
                        end = SLDimens.dp15,
                        bottom = SLDimens.dp10
                    ),
                    style = IconTextStyles.textStyle
                )
                Text(
                    text = "\u0443",
                    modifier = Modifier.padding(
                        start = SLDimens.dp15,
                        top = SLDimens.dp10,
                        end = SLDimens.dp15,
                        bottom = SLDimens.dp10
                    ),
                    style = IconTextStyles.textStyle
                )
                Text(
                    text = "U",
                    modifier = Modifier.padding(
                        start = SLDimens.dp15,
                        top = SLDimens.dp10,
                        end = SLDimens.dp15,
                        bottom = SLDimens.dp10
                    ),
                    style = IconTextStyles.textStyle
                )

            }

            // The padding comes before the size, so the tappable area is the 48 dp square inside
            // the padding. noRippleClickable is reached through with(Util) and runs a
            // FinishActivityAction built for this activity.
            Text(
                text = "\u0276",
                modifier = with(Util) {
                    Modifier
                        .padding(SLDimens.dp20, SLDimens.dp40, SLDimens.dp20, 0.dp)
                        .width(SLDimens.dp48)
                        .height(SLDimens.dp48)
                        .align(Alignment.TopEnd)
                        .noRippleClickable(FinishActivityAction(activity = activity))
                },
                style = IconTextStyles.textStyle
            )

            // This block and the next read the same flag with opposite values, so only one is
            // targeted visible. During a switch, the old view fades out at the default speed while
            // the new one fades in over 500 ms.
            AnimatedVisibility(
                visible = showErrorView.value,
                enter = fadeIn(tween(500)),
                exit = fadeOut(),
                content = { RetryContent(errorMsg, activity, spotlightKey) }
            )

            // Shown whenever no error is flagged, including on first composition if the flag
            // starts false.
            AnimatedVisibility(
                visible = !showErrorView.value,
                enter = fadeIn(tween(500)),
                exit = fadeOut(),
                content = { LoadingContent(activity) }
            )

        }
    }
}

/**
 * The placeholder thumbnail row while a spotlight is fetched: one empty 60 dp cell per item.
 */
internal fun NumberItemsContent(items: List<Int>): LazyListScope.() -> Unit = {
    items(items) {
        // The padding comes after the 60 dp size and before the background, so each cell shows a
        // 50 dp gray square with a 5 dp clear margin.
        Box(
            modifier = Modifier
                .width(SLDimens.dp60)
                .height(SLDimens.dp60)
                .padding(SLDimens.dp5)
                .background(ColorPalette.gray500)
        )
    }
}
