package com.valrerio.ui.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

// Logs when the user clicks the Carousel (event: User_SpotlightCarousel_Clicked)
suspend fun logCarouselClick(context: Context) {
    // The literal is the recorded event name; editing it changes which event gets reported.
    JioAnalyticUtil.logSpotlightEvent(
        context,
        "User_SpotlightCarousel_Clicked"
    )
}
