/*
 * Holds a backup mobile number that Gson maps to the JSON key "backupMobileNumber".
 */
package com.vallelia.jio.jiosdk.http.retrofit.security

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyBackupMobileNumberRequestBody(
    @SerializedName("backupMobileNumber")
    val backupMobileNumber: String = ""

)
