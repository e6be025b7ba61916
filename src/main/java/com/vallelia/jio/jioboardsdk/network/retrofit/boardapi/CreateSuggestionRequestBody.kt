/*
 * Suggestion payload naming a board and its SuggestionFile list. Unlike the other bodies, none of
 * the three fields has a default, so each must be given.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateSuggestionRequestBody(
    @SerializedName("boardKey") val boardKey: String,
    @SerializedName("boardName") val boardName: String,
    @SerializedName("files") val files: List<SuggestionFile>
)
