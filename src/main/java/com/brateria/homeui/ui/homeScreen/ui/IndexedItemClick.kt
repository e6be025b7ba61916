/*
 * Captures an index so the Int callback can run without arguments.
 */
package com.brateria.homeui.ui.homeScreen.ui

internal class IndexedItemClick(
    private val callback: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        callback(index)
    }
}
