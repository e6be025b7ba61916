/*
 * Sets the autoScroll state, forcing it on when count or the item list size is 1 and otherwise
 * using autoScrollEnabled.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.runtime.MutableState
import unnamed.CarouselItem

internal suspend fun enableAutoScrollEffect(
    count: Int,
    items: List<CarouselItem>,
    autoScrollEnabled: Boolean,
    autoScroll: MutableState<Boolean>
) {
    val autoScrollActive = count == 1 || items.size == 1
    // For example, count 4 with one item gives on.
    val autoScrollActiveNew = if (autoScrollActive) true else autoScrollEnabled
    autoScroll.value = autoScrollActiveNew
}
