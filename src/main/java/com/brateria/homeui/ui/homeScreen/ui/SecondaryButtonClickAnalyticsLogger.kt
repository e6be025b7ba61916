/*
 * Serves as a second click logger with the same behaviour. Each call logs the card's
 * analyticsEventName with CLICKED_ON set to the uppercased key, for example "dismiss" becomes
 * "DISMISS".
 */
package com.brateria.homeui.ui.homeScreen.ui

import android.content.Context
import com.brateria.homeui.data.homeScreenData.HomeCard

internal class SecondaryButtonClickAnalyticsLogger(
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
