/*
 * Starts PrivateFolderActivity in manage or setup mode. Both methods clear
 * PFSession.backgroundedReason and build the same multiple-task intent, which differs only in its
 * PF_SOURCE extra.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

import com.vallelia.jio.jiosdk.model.PFSession
import com.meldalia.cloud.tej.privatefolder.ui.PrivateFolderActivity

internal class PrivateFolderNavigator {

    fun openManageFolder(activity: Activity, launcher: ActivityResultLauncher<Intent>?) {
        PFSession.backgroundedReason = null
        val intent = Intent(activity, PrivateFolderActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            putExtra("PF_SOURCE", "MANAGE_PRIVATE_FOLDER")
        }
        // launch returns Unit, so the Elvis branch runs only when launcher is null. That path
        // falls back to a plain startActivity and returns no result.
        launcher?.launch(intent) ?: activity.startActivity(intent)
    }

    fun openSetupFolder(activity: Activity, launcher: ActivityResultLauncher<Intent>?) {
        PFSession.backgroundedReason = null
        val intent = Intent(activity, PrivateFolderActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            putExtra("PF_SOURCE", "SETUP_PRIVATE_FOLDER")
        }
        launcher?.launch(intent) ?: activity.startActivity(intent)
    }
}
