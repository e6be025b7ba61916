package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * The JsonObject payload goes under the "object" key. With default Gson settings, null omits it.
 */
@Keep
data class UploadDeviceContentInfoRequestBody(
    @SerializedName("object")
    val jsonObject: JsonObject? = null
)
