/*
 * Configures a nullable string navigation argument that defaults to the fixed label "All Files";
 * NavGraph passes the shared instance for folderName.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class FolderNameArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.apply {
            type = NavType.StringType
            defaultValue = "All Files"
            nullable = true
        }
    }
    companion object {
        val instance = FolderNameArgument()
    }
}
