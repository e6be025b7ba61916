/*
 * Room row for the container table, built from a RemoteMainModelWrapper and keyed by that
 * wrapper's screenName.
 */
package com.vallelia.jio.jiosdk.database.room.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper

@Entity(tableName = "remote_container_main_model")
@Keep
data class RemoteContainerMainModel(
    @PrimaryKey
    var id: String = "",

    var main: String = "",

    var major_version: String? = ""
    ,
    var minor_version: String? = ""
    ,
    var moduleName: String? = ""
    ,
    var screenName: String? = ""
    ,
    var appName: String? = ""
    ,
    var client: String? = ""

) {
    /**
     * Copies the wrapper's fields and stores the whole wrapper as Gson JSON in main. This means id
     * and screenName always match, and two wrappers with the same screenName map to one primary
     * key.
     */
    constructor(main: RemoteMainModelWrapper) : this() {
        id = main.screenName
        major_version = main.major_version
        minor_version = main.minor_version
        moduleName = main.moduleName
        screenName = main.screenName
        this.main = Gson().toJson(main)
        appName = main.appName
        client = main.client
    }
}
