package com.valrerio.ui.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

// Logs Small tap event (event: User_Spotlight_SmallTap)
suspend fun logSmallTap(context: Context) {
    JioAnalyticUtil.logSpotlightEvent(
        context,
        "User_Spotlight_SmallTap"
    )
}
