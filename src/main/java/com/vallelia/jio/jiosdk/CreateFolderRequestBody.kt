/*
 * Gson request body holding only the objectName for folder creation.
 */
package com.vallelia.jio.jiosdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateFolderRequestBody(
    @SerializedName("objectName")
    val objectName: String = ""
)
