/*
 * Passes the User_SpotlightCarousel_Swipe event name and the caller's context to JioAnalyticUtil's
 * spotlight logger.
 */
package com.valrerio.ui.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

suspend fun logCarouselSwipe(context: Context) {
    JioAnalyticUtil.logSpotlightEvent(
        context,
        "User_SpotlightCarousel_Swipe"
    )
}
