/*
 * Adapts a home card's button clicks into analytics events: each call logs the card's
 * analyticsEventName with CLICKED_ON set to the uppercased button key, for example "create"
 * becomes "CREATE".
 */
package com.brateria.homeui.ui.homeScreen.ui

import android.content.Context
import com.brateria.homeui.data.homeScreenData.HomeCard

internal class ButtonClickAnalyticsLogger(
    private val logHomeScreenEvent: (Context, String, HashMap<String, String>) -> Unit,
    private val context: Context,
    private val card: HomeCard,
) : Function1<String, Unit> {
    override fun invoke(buttonTextKey: String) {
        logHomeScreenEvent(
            context,
            card.analyticsEventName,
            hashMapOf("CLICKED_ON" to buttonTextKey.uppercase())
        )
    }
}
