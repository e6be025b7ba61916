/*
 * Binds a fixed index to an Int callback as a no-argument action.
 */
package com.brateria.homeui.ui.homeScreen.ui

internal class IndexedItemAction(
    private val callback: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        callback(index)
    }
}
