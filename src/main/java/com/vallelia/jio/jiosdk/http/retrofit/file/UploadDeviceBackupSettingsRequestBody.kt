/*
 * Sends a JsonObject under the key object; with default Gson settings, null drops the key.
 */
package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

@Keep
data class UploadDeviceBackupSettingsRequestBody(
    @SerializedName("object")
    val jsonObject: JsonObject? = null
)
