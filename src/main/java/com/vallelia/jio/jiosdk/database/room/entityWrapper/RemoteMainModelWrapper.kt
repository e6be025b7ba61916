/*
 * Gson-mapped model whose version fields use the short JSON keys major and minor. Its secondary
 * constructor builds it from a RemoteContainerMainModel by turning each field into text and
 * storing the whole source object as a JSON string in json.
 */
package com.vallelia.jio.jiosdk.database.room.entityWrapper

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel

@Keep
data class RemoteMainModelWrapper(
        @SerializedName("major") var major_version: String = "",
        @SerializedName("minor") var minor_version: String = "",
        @SerializedName("moduleName") var moduleName: String = "",
        @SerializedName("screenName") var screenName: String = "",
        @SerializedName("appName") var appName: String = "",
        @SerializedName("client") var client: String = "",
        @SerializedName("json") var json: Any? = ""
) {
    constructor(remoteContainerMainModel: RemoteContainerMainModel) : this() {
        // Kotlin's toString on a null value gives the text "null", so a missing source field
        // becomes "null" rather than an empty string.
        this.major_version = remoteContainerMainModel.major_version.toString()
        this.minor_version = remoteContainerMainModel.minor_version.toString()
        this.moduleName = remoteContainerMainModel.moduleName.toString()
        this.screenName = remoteContainerMainModel.screenName.toString()
        // json holds text that has already been serialized, so serializing this wrapper again
        // nests that text as an escaped JSON string.
        this.json = Gson().toJson(remoteContainerMainModel)
        this.appName = remoteContainerMainModel.appName.toString()
        this.client = remoteContainerMainModel.client.toString()
    }
}
