package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The server's answer to turning the private folder on; errorResponse is set by the client when
 * the call failed and cleared on success.
 */
@Keep
data class EnablePFResponse(
    @SerializedName("userId")
    val userId: String? = "",
    @SerializedName("privateFolderKey")
    val privateFolderKey: String? = "",
    var errorResponse: ErrorResponse? = null
)
