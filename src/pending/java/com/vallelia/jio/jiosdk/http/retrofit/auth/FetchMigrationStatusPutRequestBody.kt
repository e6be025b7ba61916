package com.vallelia.jio.jiosdk.http.retrofit.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.va5

@Keep
data class FetchMigrationStatusPutRequestBody(
    @SerializedName("object")
    val jsonObject: va5
)
