/*
 * Copies the enabled flag into the shared autoScroll state.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.runtime.MutableState

internal suspend fun autoScrollStateEffect(enabled: Boolean, autoScroll: MutableState<Boolean>) {
    autoScroll.value = enabled
}
