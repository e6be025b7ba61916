package unnamed

import android.app.Activity
import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.meldalia.cloud.tej.common.Util
import org.koin.core.component.KoinComponent
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment

/**
 * A single shared instance for the whole process. mActivity must be set by checkForUpdate or
 * initUpdateManager before an install state arrives, because showRestartDialog reads it.
 */
object AppUpdateManager : KoinComponent {

    lateinit var mActivity: Activity
    private val TAG = "AppUpdateManager"
    private var installStateListener = InstallStateUpdatedListener { installState: InstallState -> onInstallStateUpdate(installState) }
    private var updateManager: com.google.android.play.core.appupdate.AppUpdateManager? = null

    private fun onInstallStateUpdate(installState: InstallState){
        // Any exception from reading the install state is dropped here, so this listener never
        // throws back to its caller.
        try {
            // 11: the update has been downloaded
            if (installState.installStatus() == 11) {
                showRestartDialog()
            }
        }catch (e:Exception){

        }

    }

    fun checkForUpdate(activity: Activity) {
        // Creates instance of the manager.
        initUpdateManager(activity)

        // Requests the current update info.
        val appUpdateInfoTask = updateManager?.appUpdateInfo
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            // 2: an update is available
            if (appUpdateInfo.updateAvailability() == 2) {
                // Request the update; 0 is the flexible update type.
                if (appUpdateInfo.isUpdateTypeAllowed(/* updateType = */ 0)) {
                    // Start an update
                    startUpdateFlow(appUpdateInfo, activity)
                }
            }
        }
    }

    fun initUpdateManager(activity: Activity) {
        mActivity = activity
        // The earlier manager's receiver may be gone with its activity; unregistering then throws.
        try {
            updateManager?.unregisterListener(installStateListener)
        } catch (e: Exception) {
        }
        updateManager = AppUpdateManagerFactory.create(activity)
        try {
            updateManager?.registerListener(installStateListener)
        } catch (e: Exception) {

        }
    }

    fun checkDownloaded() {
        // With no manager created yet, this does nothing.
        val appUpdateInfoTask = updateManager?.appUpdateInfo
        // Completes the update once it has been downloaded.
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == 11) {
                updateManager?.completeUpdate()
            }
        }
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, activity: Activity) {
        try {
            updateManager?.startUpdateFlowForResult(
                /* appUpdateInfo = */ appUpdateInfo,
                /* updateType = */ 0,
                /* activity = */ activity,
                /* requestCode = */ 17326
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    private fun showRestartDialog() {
        // The update completes only on OK. Cancel leaves the downloaded update pending until
        // completeUpdate runs, for example through checkDownloaded.
        Util.showRestartPopup(mActivity, object : BackupDialogFragment.DialogActionListener {
            override fun okClicked() {
                updateManager?.completeUpdate()
            }

            override fun cancelClicked () {}

        })

    }

}
