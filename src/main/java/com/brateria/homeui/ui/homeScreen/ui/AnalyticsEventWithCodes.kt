/*
 * Binds a context and card to an analytics callback, so callers only pass the two codes when the
 * event fires.
 */
package com.brateria.homeui.ui.homeScreen.ui

import android.content.Context

import com.brateria.homeui.data.homeScreenData.HomeCard

internal class AnalyticsEventWithCodes(
    private val callback: (Context, String, HashMap<String, String>) -> Unit,
    private val context: Context,
    private val card: HomeCard,
) : (String, String) -> Unit {
    override fun invoke(analyticsCode: String, uniqueCode: String) {
        // Each call builds a new map holding only the AD_TYPE and AD_ID entries.
        callback(
            context,
            card.analyticsEventName,
            hashMapOf(
                "AD_TYPE" to analyticsCode,
                "AD_ID" to uniqueCode,
            ),
        )
    }
}
