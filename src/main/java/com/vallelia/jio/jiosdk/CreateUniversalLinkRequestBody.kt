/*
 * Gson request body for a named link share over a list of ObjectKey entries.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Callers must pass expiryDate and password explicitly, even as null.
 */
@Keep
data class CreateUniversalLinkRequestBody(
    @SerializedName("objects") val objects: ArrayList<ObjectKey>,

    @SerializedName("shareName")
    val shareName: String,

    @SerializedName("shareType")
    val shareType: String = "L",

    @SerializedName("expiryDate")
    val expiryDate: Long?,

    @SerializedName("password")
    val password: String?
)
