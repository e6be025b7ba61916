/*
 * Wraps an analytics callback as a no-argument action that reports the card's event name with an
 * empty parameter map.
 */
package com.brateria.homeui.ui.homeScreen.ui

import android.content.Context

import com.brateria.homeui.data.homeScreenData.HomeCard

internal class AnalyticsEventLauncher(
    private val callback: (Context, String, HashMap<String, String>) -> Unit,
    private val context: Context,
    private val card: HomeCard,
) : () -> Unit {
    override fun invoke() {
        callback(context, card.analyticsEventName, HashMap())
    }
}
