/*
 * Request body that sends one required comment string under the JSON key comment.
 */
package com.vallelia.jio.jioboardsdk.network.retrofit.boardapi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostCommentRequestBody(
    @SerializedName("comment")
    val comment: String
) {
}
