/*
 * A step-back callable that decrements the unbounded selectedIndex and reports it as PREV, reduced
 * modulo the item count.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.runtime.MutableState
import unnamed.CarouselItem

internal class PreviousPageAction(
    private val onIndexChange: (Int, CarouselAction) -> Unit,
    private val items: List<CarouselItem>,
    private val selectedIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        selectedIndex.value = selectedIndex.value - 1
        // For example, index 4 with 3 items becomes 3 and reports 0.
        onIndexChange(selectedIndex.value % items.size, CarouselAction.PREV)
    }
}
