/*
 * Reports the User_SpotlightRemove_Clicked event through JioAnalyticUtil's spotlight logger for
 * the given context.
 */
package com.valrerio.ui.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

suspend fun logRemoveClicked(context: Context) {
    JioAnalyticUtil.logSpotlightEvent(
        context,
        "User_SpotlightRemove_Clicked"
    )
}
