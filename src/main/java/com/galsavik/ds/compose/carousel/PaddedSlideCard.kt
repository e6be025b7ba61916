/*
 * Renders one carousel page as a rounded, flat card that shows the item at index modulo the item
 * count. The card is shifted sideways and given end spacing so that neighbouring pages sit apart.
 * The card whose index equals selectedIndex writes its laid-out width into the shared slideWidth
 * state, which lets the caller read the selected slide's size.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.galsavik.ds.R
import kotlin.math.roundToInt
import unnamed.CarouselItem

internal class PaddedSlideCard(
    private val contentPadding: Float,
    private val fakeIndex: Int,
    private val betweenContentPadding: Float,
    private val selectedIndex: MutableState<Int>,
    private val slideWidth: MutableState<Int>,
    private val children: List<CarouselItem>
) {
    @Composable
    operator fun invoke(index: Int) {
        Card(modifier = Modifier
            // the first slide shifts left by the content padding, the others right by half the gap
            .offset {
                // fakeIndex is fixed for each instance, so every card drawn by one instance gets
                // the same shift. For example, a betweenContentPadding of 16 gives a shift of 8 dp
                // to the right.
                if (fakeIndex == 0) IntOffset(
                    -(contentPadding.dp.toPx().roundToInt()), 0
                )
                else IntOffset((betweenContentPadding / 2).dp.toPx().roundToInt(), 0)
            }
            .fillMaxSize()
            .padding(end = dimensionResource(R.dimen.size_spacing_xs))
            .onGloballyPositioned {
                // This callback runs after the end padding, so the recorded width does not include
                // that spacing.
                if (selectedIndex.value == index) {
                    slideWidth.value = it.size.width
                }
            },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_radius_xl)),
            border = null,
            elevation = 0.dp) {
            children[index % children.size].content()
        }
    }
}
