/*
 * Reports a click on the hide-photo action as a spotlight analytics event.
 */
package com.valrerio.ui.viewmodel

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

internal suspend fun logHidePhotoClick(context: Context) {
    JioAnalyticUtil.logSpotlightEvent(context, "User_SpotlightHidePhoto_Clicked")
}
