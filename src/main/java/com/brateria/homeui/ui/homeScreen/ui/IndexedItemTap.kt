/*
 * Tap handler that calls the callback with the index fixed at construction.
 */
package com.brateria.homeui.ui.homeScreen.ui

internal class IndexedItemTap(
    private val callback: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        callback(index)
    }
}
