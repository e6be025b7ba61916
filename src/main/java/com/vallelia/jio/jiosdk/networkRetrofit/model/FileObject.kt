/*
 * Describes one stored file object as Gson parses it from a response. It holds a numeric creation
 * time and text fields matched by @SerializedName.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Properties typed String? may be null after parsing. isFavorite is a flag string that stays "N"
 * when its key is absent. fileCreatedDate is a var and can be changed afterwards.
 */
@Keep
data class FileObject(
    @SerializedName("fileCreatedDate")
    var fileCreatedDate: Long = 0,
    @SerializedName("objectKey")
    val objectKey: String = "",
    @SerializedName("objectName")
    val objectName: String = "",
    @SerializedName("objectType")
    val objectType: String = "",
    @SerializedName("mimeSubType")
    val mimeSubType: String? = "",
    @SerializedName("mimeType")
    val mimeType: String? = "",
    @SerializedName("imageTranscodeUrl")
    val imageTranscodeUrl: String? = "",
    @SerializedName("isFavorite")
    val isFavorite: String? = "N"
)
