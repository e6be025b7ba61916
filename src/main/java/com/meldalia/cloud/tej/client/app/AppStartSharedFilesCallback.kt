/*
 * Takes the loaded shared-file info and sends the host activity to either the share screen or the
 * upload screen, depending on which screen started it. UI work and activity launches run on the
 * main dispatcher in the activity's lifecycle scope. Only file loading moves to the io dispatcher.
 * Changes in loading state go to the activity's loader.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.net.Uri
import android.os.BaseBundle
import androidx.lifecycle.lifecycleScope
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.SharedFilesCallback
import java.util.HashMap

class AppStartSharedFilesCallback(private val activity: AppStartActivity) : SharedFilesCallback {
    override fun onSharedFilesLoaded(fileInfoMap: HashMap<Uri, SharedFileInfo>) {
        activity.lifecycleScope.launch(AppDispatchers.main) {
            // Clears the local notification with id 7910 before either screen is launched.
            LocalNotificationManager.getInstance().removeLocalNotification(7910)
            val bundle: BaseBundle? = activity.intent.extras
            // Coming from the share-with-BrateRia screen opens the share flow; otherwise the files are loaded and uploaded
            if (bundle?.getString("calledFrom") == "ShareWithJCActivity") {
                val intent = Intent(activity, ShareFileActivity::class.java)
                // The sharing app name comes from whichever Uri the HashMap iterates first, so the
                // map must hold at least one entry.
                val appName = SharedFilePathUtil.getSharingAppName(fileInfoMap.keys.toTypedArray().get(0))
                activity.startFileShareActivity(fileInfoMap, appName, intent)
            } else {
                // loadSharedFiles runs off the main thread in its own coroutine, and the outer
                // coroutine does not wait for it.
                activity.lifecycleScope.launch(AppDispatchers.io) {
                    val fileDetails = activity.appStartActivityViewModel.value.loadSharedFiles(fileInfoMap, activity.baseContext)
                    // The result comes back on the main dispatcher, because the activity is
                    // started from there.
                    activity.lifecycleScope.launch(AppDispatchers.main) {
                        val intent = Intent(activity, UploadToBrateRiaActivity::class.java)
                        val appName = SharedFilePathUtil.getSharingAppName(fileInfoMap.keys.toTypedArray().get(0))
                        activity.startFileUploadActivity(fileDetails, appName, intent)
                    }
                }
            }
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        activity.showProcessGooglePhotoLoader(isLoading)
    }

}
