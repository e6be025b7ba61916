/*
 * Gson-mapped wrapper around one objectKey string, which is empty by default.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ObjectKey(
    @SerializedName("objectKey")
    val objectKey: String? = ""
)
