/*
 * Reports the stored index to the callback, but only if the card has no items when invoked.
 */
package com.brateria.homeui.ui.homeScreen.ui

import com.brateria.homeui.data.homeScreenData.HomeCard

internal class EmptyCardCallback(
    private val card: HomeCard,
    private val callback: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        if (card.items.isEmpty()) {
            callback(index)
        }
    }
}
