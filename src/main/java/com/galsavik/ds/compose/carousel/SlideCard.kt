/*
 * Renders one carousel page as a full-size, rounded, flat card, with the item at index modulo the
 * item count centred horizontally. Only the card whose index matches selectedIndex records its
 * width into slideWidth, so the shared width follows the selected page.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.galsavik.ds.R
import unnamed.CarouselItem

internal class SlideCard(
    private val selectedIndex: MutableState<Int>,
    private val slideWidth: MutableState<Int>,
    private val children: List<CarouselItem>
) {
    @Composable
    operator fun invoke(index: Int) {
        Card(modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // This callback has no padding before it, so it records the card's full width, and
                // the value is rewritten on each placement while the card is selected.
                if (selectedIndex.value == index) {
                    slideWidth.value = it.size.width
                }
            },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_radius_xl)),
            border = null,
            elevation = 0.dp) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // pages repeat the items endlessly
                children[index % children.size].content()
            }
        }
    }
}
