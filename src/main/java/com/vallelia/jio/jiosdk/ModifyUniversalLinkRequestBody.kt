/*
 * Gson request body that modifies an existing shared link, identified by shareKey.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ModifyUniversalLinkRequestBody(
    @SerializedName("shareKey")
    val shareKey: String?,
    @SerializedName("shareName")
    val shareName: String?,
    @SerializedName("isShareNameUpdated")
    val isShareNameUpdated: Boolean?,
    @SerializedName("isSetExpiry")
    val isSetExpiry: Boolean?,
    @SerializedName("expiryDate")
    val expiryDate: Long?,
    @SerializedName("isChangePassword")
    val isChangePassword: Boolean?,
    @SerializedName("password")
    val password: String?
)
