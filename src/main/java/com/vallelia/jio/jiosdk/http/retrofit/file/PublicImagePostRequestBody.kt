/*
 * Gson request body that carries a single apiUrl string, which is empty by default.
 */
package com.vallelia.jio.jiosdk.http.retrofit.file

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PublicImagePostRequestBody(
    @SerializedName("apiUrl")
    val apiUrl: String = ""
)
