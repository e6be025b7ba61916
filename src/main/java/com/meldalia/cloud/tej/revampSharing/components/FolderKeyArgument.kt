/*
 * Configures a nullable string navigation argument whose default is the current user's region, or
 * null when there is no user, read each time invoke runs.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

import com.vallelia.jio.jiosdk.util.JioUtils

class FolderKeyArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.apply {
            type = NavType.StringType
            defaultValue = JioUtils.jioUser?.region
            nullable = true
        }
    }
    companion object {
        val instance = FolderKeyArgument()
    }
}
