/*
 * Holds a shorter contact record than ShareContactsRecipientsResponse: the same first three keys
 * plus emailorMobile.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Only contactid and source_account_type are declared nullable; the other two fields are non-null
 * strings.
 */
@Keep
data class ShareContactsRecipientsResponseNew(
    @SerializedName("contactid")
    val contactid: String? = "",
    @SerializedName("source_account_type")
    val source_account_type: String? = "",
    @SerializedName("source_account_value")
    val source_account_value: String = "",
    @SerializedName("emailorMobile")
    val emailorMobile: String = ""

)
