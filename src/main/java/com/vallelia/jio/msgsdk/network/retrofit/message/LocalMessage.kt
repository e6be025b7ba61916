/*
 * Represents one message entry of an upload request body, serialized by Gson with each property
 * under the JSON key named in its annotation. Every field is nullable and defaults to null. @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.vallelia.jio.msgsdk.network.retrofit.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LocalMessage(
        @SerializedName("dvcMsgId")
        val dvcMsgId: String? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("phoneNo")
        val phoneNo: String? = null,
        @SerializedName("convId")
        val convId: String? = null,
        @SerializedName("dateTime")
        val dateTime: Long? = null,
        @SerializedName("msgType")
        val msgType: String? = null,
        @SerializedName("appType")
        val appType: String? = null,
        @SerializedName("operation")
        val operation: String? = null)
