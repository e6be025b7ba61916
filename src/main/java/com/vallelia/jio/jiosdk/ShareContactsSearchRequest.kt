/*
 * Describes a contact search payload whose two fields Gson writes under fixed JSON keys.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShareContactsSearchRequest(
    @SerializedName("displayName") val displayName: String? = "",
    @SerializedName("isgeneric") val isgeneric: Boolean = false,
)
