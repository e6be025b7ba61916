/*
 * Serializable home screen payload: card list and last-updated date, both empty by default.
 */
package com.brateria.homeui.data.homeScreenData

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HomeScreenData(
    var homeCards: List<HomeCard> = emptyList(),
    val lastUpdatedDate: String = ""
) : Serializable
