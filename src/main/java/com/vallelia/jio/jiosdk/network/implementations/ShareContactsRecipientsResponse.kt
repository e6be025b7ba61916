/*
 * Holds one contact record parsed from JSON, with each property bound by @SerializedName to the
 * JSON key of the same name.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ShareContactsRecipientsResponse(
    @SerializedName("contactid")
    val contactid: String? = "",
    @SerializedName("source_account_type")
    val source_account_type: String? = "",
    @SerializedName("source_account_value")
    val source_account_value: String = "",
    @SerializedName("version")
    val version: String = "",
    @SerializedName("lastupdateon")
    val lastupdateon: String = "",
    @SerializedName("isdeleted")
    val isdeleted: String = "",
    @SerializedName("jcard")
    val jcard: String = "",
    @SerializedName("fldHash")
    val fldHash: String = "",
    @SerializedName("vcHash")
    val vcHash: String = ""

)
