/*
 * Board name and description that Gson sends when a board is created, both empty by default.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateBoardRequestBody(

    @SerializedName("boardName") val boardName: String = "",

    @SerializedName("boardDescription") val boardDescription: String = ""
)
