package com.valrerio.ui.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

// Logs when the user swipes the Banner (event: User_SpotlightBanner_Swipe)
suspend fun logBannerSwipe(context: Context) {
    JioAnalyticUtil.logSpotlightEvent(
        context,
        "User_SpotlightBanner_Swipe"
    )
}
