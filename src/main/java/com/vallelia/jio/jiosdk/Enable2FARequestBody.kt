/*
 * Gson request body carrying requestId and nullable encTwoFAHash, both defaulting to empty
 * strings.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Enable2FARequestBody(@SerializedName("requestId")
  val requestId: String = "", @SerializedName("encTwoFAHash")
  val encTwoFAHash: String? = "")
