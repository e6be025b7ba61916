package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import unnamed.RequestBody2

/**
 * The JSON key is "object", a Kotlin keyword; the property is jsonObject.
 */
@Keep
data class OnlineBatchUpdateOption(
    @SerializedName("object")
    val jsonObject: RequestBody2,
    @SerializedName("operation")
    val operation: String = "",
    @SerializedName("correlationId")
    val correlationId: String = ""
)
