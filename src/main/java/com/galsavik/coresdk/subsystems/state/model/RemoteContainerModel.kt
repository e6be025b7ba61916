/*
 * Holds a Gson-mapped record that names a module, screen, app and client with major and minor
 * strings, and nests a ContainerModel under the key "json".
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON stays null.
 */
@Keep
data class RemoteContainerModel(
    @SerializedName("moduleName") var moduleName: String? = null,
    @SerializedName("screenName") var screenName: String? = null,
    @SerializedName("appName") var appName: String? = null,
    @SerializedName("client") var client: String? = null,
    @SerializedName("major") var major: String? = null,
    @SerializedName("minor") var minor: String? = null,
    @SerializedName("json") var json: ContainerModel? = null
)
