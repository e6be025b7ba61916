/*
 * Sends a shared-file request to either the share screen or the upload screen, after clearing a
 * local notification. The "calledFrom" extra on the host activity's intent picks the branch.
 * fileInfoMap gives the sharing app name from its first key, and the view model starts the chosen
 * activity.
 */
package com.meldalia.cloud.tej.onboarding.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.client.app.ShareFileActivity
import com.meldalia.cloud.tej.client.app.UploadToBrateRiaActivity
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class GetFileInfoTask(
    private val componentActivity: ComponentActivity,
    private val fileInfoMap: HashMap<Uri, SharedFileInfo>,
    private val viewModel: LoginViewModel
) {

    fun execute() {
        // Removes this notification id before either screen opens.
        LocalNotificationManager.getInstance().removeLocalNotification(7910)
        // Exactly one screen opens: share when calledFrom is "ShareWithJCActivity", upload otherwise.
        val bundle = componentActivity.intent.extras
        // Missing extras or a missing key give false here, so they lead to the upload branch.
        if (bundle?.getString("calledFrom").equals("ShareWithJCActivity")) {

            val showFileShare = Intent(
                componentActivity,
                ShareFileActivity::class.java
            )
            // Which key comes first depends on the HashMap's iteration order. An empty map throws
            // here.
            val appName = SharedFilePathUtil.getSharingAppName( fileInfoMap.keys.toTypedArray()[0])
            viewModel.startFileShareActivity(componentActivity, fileInfoMap, appName,showFileShare)
        } else {
            val objectBundleFileInfo: Serializable? = componentActivity.intent.getSerializableExtra(
                "sharedFileInfo")
            // This line needs the "sharedFileInfo" extra to be an ArrayList of SharedFileInfo. A
            // null or a different type fails the cast.
            val sharedFileInfo = objectBundleFileInfo as ArrayList<SharedFileInfo>
            val showFileShare = Intent(
                componentActivity,
                UploadToBrateRiaActivity::class.java
            )

            // In the upload branch, the files come from the intent list. The map is used only for
            // the app name.
            val appName = SharedFilePathUtil.getSharingAppName(fileInfoMap.keys.toTypedArray()[0])
            viewModel.startFileUploadActivity(componentActivity, sharedFileInfo,appName,showFileShare)

        }
    }

}
