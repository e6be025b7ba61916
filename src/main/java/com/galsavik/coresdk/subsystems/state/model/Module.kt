/*
 * Gson-mapped module descriptor: the names, client, major and minor default to empty or zero,
 * while Kotlin callers must supply both model fields.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName matches its property name except containerModel, which is read from the
 * "json" key.
 */
@Keep
data class Module(
    @SerializedName("moduleName")
    var moduleName: String = "",
    @SerializedName("screenName")
    var screenName: String = "",
    @SerializedName("appName")
    var appName: String = "",
    @SerializedName("client")
    var client: String = "",
    @SerializedName("minor")
    var minor: Int = 0,
    @SerializedName("major")
    var major: Int = 0,
    @SerializedName("json")
    var containerModel: ContainerModel,
    // A module's "json" is read into containerModel alone; Gson skips this field.
    @Transient
    var containerModelOptionsModel: OptionSectionModel
)
