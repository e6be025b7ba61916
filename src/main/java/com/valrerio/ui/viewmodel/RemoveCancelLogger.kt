/*
 * Reports the User_SpotlightRemove_Cancel event through JioAnalyticUtil's spotlight logger, using
 * the given context.
 */
package com.valrerio.ui.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

/**
 * Because it is suspend, this can only be called from a coroutine or another suspend function.
 */
suspend fun logRemoveCancel(context: Context) {
    JioAnalyticUtil.logSpotlightEvent(
        context,
        "User_SpotlightRemove_Cancel"
    )
}
