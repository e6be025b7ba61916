/*
 * An advance-by-one callable that increments the unbounded selectedIndex and reports the new value
 * as NEXT, wrapped to an item position.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.runtime.MutableState
import unnamed.CarouselItem

internal class NextPageAction(
    private val onIndexChange: (Int, CarouselAction) -> Unit,
    private val items: List<CarouselItem>,
    private val selectedIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        selectedIndex.value = selectedIndex.value + 1
        // For example, index 5 with 3 items reports 2.
        onIndexChange(selectedIndex.value % items.size, CarouselAction.NEXT)
    }
}
