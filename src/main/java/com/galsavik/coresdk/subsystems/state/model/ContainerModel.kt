/*
 * Gson-serialisable container holding an id, a title, string metadata, a multi-select mode and an
 * ordered list of component models. Every field has a default, so it can be built with no
 * arguments.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContainerModel(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("metaData")
    var metaData: HashMap<String, String> = HashMap(),
    @SerializedName("multiSelectMode")
    var multiSelectMode: MultiSelectMode = MultiSelectMode.Off,
    @SerializedName("components")
    var components: ArrayList<ComponentModel> = ArrayList<ComponentModel>()
) {
    companion object {
        /**
         * Returns an instance with every default, including new, unshared metadata and component
         * collections on each call.
         */
        fun makeEmpty(): ContainerModel {
            return ContainerModel()
        }
    }
}
