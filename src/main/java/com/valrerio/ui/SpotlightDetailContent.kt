/*
 * Picks which activity screen to compose. An index of zero or more shows the normal UI; -1 or less
 * shows the fetch UI, which also gets spotlightKey.
 */
package com.valrerio.ui

import androidx.compose.runtime.Composable

internal class SpotlightDetailContent(
    private val spotlightIndex: Int,
    private val activity: SpotlightDetailActivity,
    private val showAll: Boolean,
    private val spotlightKey: String
) {
    @Composable
    fun invoke() {
        if (spotlightIndex > -1) {
            activity.ShowUI(showAll)
        } else {
            activity.ShowFetchSpotlightUI(showAll, spotlightKey)
        }
    }
}
