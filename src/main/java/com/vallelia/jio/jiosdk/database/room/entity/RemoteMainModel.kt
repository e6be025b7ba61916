/*
 * Room entity for the remote_main_model table, built from a RemoteMainModelWrapper by copying its
 * descriptive fields into columns and keeping the whole wrapper, serialized by Gson, in main.
 */
package com.vallelia.jio.jiosdk.database.room.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper

@Keep
@Entity(tableName = "remote_main_model")
data class RemoteMainModel(
        @PrimaryKey var id: String = "",
        var main: String = "",
        var major_version: String? = "",
        var minor_version: String? = "",
        var moduleName: String? = "",
        var screenName: String? = "",
        var appName: String? = "",
        var client: String? = ""
) {
    constructor(main: RemoteMainModelWrapper) : this() {
        // The screen name doubles as the primary key, so wrappers with the same screenName produce
        // rows with the same key.
        this.id = main.screenName
        this.major_version = main.major_version
        this.minor_version = main.minor_version
        this.moduleName = main.moduleName
        this.screenName = main.screenName
        this.main = Gson().toJson(main)
        this.appName = main.appName
        this.client = main.client
    }
}
