/*
 * Sends one hard-coded spotlight event name to JioAnalyticUtil with the caller's context; as a
 * suspend function it needs a coroutine caller.
 */
package com.valrerio.ui.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

// Logs Swipe-Up event (event: User_Spotlight_SwipeUp)
suspend fun logSwipeUp(context: Context) {
    JioAnalyticUtil.logSpotlightEvent(
        context,
        "User_Spotlight_SwipeUp"
    )
}
