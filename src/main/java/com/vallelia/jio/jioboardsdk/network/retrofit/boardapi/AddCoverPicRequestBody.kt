/*
 * Gson body that carries a board cover picture's object key, which is empty when not given.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddCoverPicRequestBody(
    @SerializedName("boardCoverPicObjectKey") val boardCoverPicObjectKey: String = ""
)
