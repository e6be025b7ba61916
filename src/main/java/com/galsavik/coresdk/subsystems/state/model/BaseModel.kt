/*
 * Gson wrapper mapping the JSON key list to Module entries.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseModel(
    @SerializedName("list")
    var list: List<Module>
)
