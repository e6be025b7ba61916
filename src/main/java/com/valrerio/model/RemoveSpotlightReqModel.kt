/*
 * Pairs a spotlight key with a status string for a removal request.
 */
package com.valrerio.model

import androidx.annotation.Keep

@Keep
data class RemoveSpotlightReqModel(
    val spotLightKey: String,
    val status: String
)
