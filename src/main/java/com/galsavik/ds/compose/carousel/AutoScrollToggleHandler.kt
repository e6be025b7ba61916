/*
 * A callable object that writes each Boolean it receives straight into the shared autoScroll
 * state.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.runtime.MutableState

internal class AutoScrollToggleHandler(private val autoScroll: MutableState<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        autoScroll.value = it
    }
}
