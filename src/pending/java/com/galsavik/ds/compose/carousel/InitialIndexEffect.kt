/*
 * Sets selectedIndex to the result of calculateIndex for the item count and initialIndex.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.runtime.MutableState
import unnamed.CarouselItem

internal suspend fun initialIndexEffect(
    items: List<CarouselItem>,
    initialIndex: Int,
    selectedIndex: MutableState<Int>
) {
    val index = calculateIndex(items.size, initialIndex)
    selectedIndex.value = index
}
