/*
 * Performs one auto-advance step: if auto scroll is on and the user is idle, it waits interval
 * milliseconds, then increments selectedIndex and reports it as AUTO.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import unnamed.CarouselItem

internal suspend fun autoScrollEffect(
    interval: Long,
    onIndexChange: (Int, CarouselAction) -> Unit,
    items: List<CarouselItem>,
    autoScroll: MutableState<Boolean>,
    userInteracting: State<Boolean>,
    selectedIndex: MutableState<Int>
) {
    // The flags are read only before the delay, not after it.
    if (autoScroll.value && !userInteracting.value) {
        delay(interval)
        selectedIndex.value = selectedIndex.value + 1
        onIndexChange(selectedIndex.value % items.size, CarouselAction.AUTO)
    }
}
