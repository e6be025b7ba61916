/*
 * Gson-mapped, mutable record of a remote JSON entry holding module, screen, app, client and
 * version strings plus a nested RemoteFileJsonModel.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "json" key fills remoteFileJsonModel, the only property without a default.
 */
@Keep
data class RemoteJsonModel(
    @SerializedName("moduleName")
    var moduleName:String="",
    @SerializedName("screenName")
    var screenName:String="",
    @SerializedName("appName")
    var appName:String="",
    @SerializedName("client")
    var client:String="",
    @SerializedName("major")
    var major:String="",
    @SerializedName("minor")
    var minor:String="",
    @SerializedName("json")
    var remoteFileJsonModel: RemoteFileJsonModel
) {
}
