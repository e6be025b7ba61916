/*
 * Maps a remote file to its id, title and the list of its components, which is read from the
 * "components" key.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteFileJsonModel(
    @SerializedName("id")
    var id: String = "",

    @SerializedName("title")
    var title: String = "",

    @SerializedName("components")
    var componentsJsonModelList: List<RemoteFileComponentJsonModel>
)
