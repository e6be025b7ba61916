/*
 * Plain data holder for the version, module, screen, app and client fields, each nullable and
 * defaulting to an empty string.
 */
package com.vallelia.jio.jiosdk.database.room.entityWrapper

import androidx.annotation.Keep

@Keep
data class RemoteMainConfiguration(
        var major_version: String? = "",
        var minor_version: String? = "",
        var moduleName: String? = "",
        var screenName: String? = "",
        var appName: String? = "",
        var client: String? = ""
)
