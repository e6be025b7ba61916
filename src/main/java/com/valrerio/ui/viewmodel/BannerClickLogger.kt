/*
 * Reports a banner click to JioAnalyticUtil as a spotlight event, then logs a spotlight screen
 * view.
 */
package com.valrerio.ui.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

internal suspend fun logBannerClick(context: Context) {
    JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightBanner_Clicked")
    JioAnalyticUtil.logScreenViewed(context, "User Spotlight Viewed", null)
}
