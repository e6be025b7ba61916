/*
 * Groups current and future spotlights with a sync date and a next link; only spotLights can be
 * edited in place.
 */
package com.valrerio.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class SpotlightListModel(
    val lastSyncDate: Long = -1,
    val nextLink: String = "",
    var spotLights: MutableList<SpotLight> = ArrayList(),
    var futureSpotLights: List<SpotLight> = ArrayList()
)
