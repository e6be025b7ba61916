/*
 * Open Gson-mapped model of a remote entry's module, screen, app, client and version strings, with
 * an untyped, reassignable json payload.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because json is typed Any?, Gson fills it with generic maps, lists, strings, numbers or
 * booleans.
 */
@Keep
open class RemoteModel(
    @SerializedName("moduleName")
    val moduleName: String = "",
    @SerializedName("screenName")
    val screenName: String = "",
    @SerializedName("appName")
    val appName: String = "",
    @SerializedName("client")
    val client: String = "",
    @SerializedName("minor")
    val minor: String = "",
    @SerializedName("major")
    val major: String = "",
    @SerializedName("json")
    open var json: Any?
)
