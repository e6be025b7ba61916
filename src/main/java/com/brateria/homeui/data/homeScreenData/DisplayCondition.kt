/*
 * Pairs a condition code with optional seconds, which stay reassignable after construction.
 */
package com.brateria.homeui.data.homeScreenData

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DisplayCondition(
    val conditionCode: String = "",
    var conditionSeconds: Long? = null
):Serializable
