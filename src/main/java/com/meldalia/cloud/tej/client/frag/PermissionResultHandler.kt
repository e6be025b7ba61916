/*
 * Receives the outcome of the storage permission request made by CommonBackupFragment and applies
 * it to that fragment. It re-reads the storage status rather than using the lists it is given. It
 * then either runs the fragment's enable sequence or reverts the switch and shows a snackbar.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Activity
import android.view.View
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.meldalia.cloud.tej.App

class PermissionResultHandler(
    private val activity: Activity?,
    private val fragment: CommonBackupFragment
) : PermissionManager.PermissionResultListener {
    /**
     * The three lists and requestCode are not read.
     */
    override fun onPermissionResult(
        allowedList: ArrayList<PermissionManager.PermissionCategory?>?,
        permanentDeniedList: ArrayList<PermissionManager.PermissionCategory?>?,
        deniedList: ArrayList<PermissionManager.PermissionCategory?>?,
        requestCode: Int,
    ) {
        if (PermissionManager.getPermissionStatus(
                activity,
                PermissionManager.PermissionCategory.STORAGE
            ) == 0) {
            fragment.mListener?.onChangeCompleted()
            fragment.binding?.backupSwitch?.setChecked(true)
            fragment.binding?.folderLayout?.setVisibility(View.VISIBLE)
            // The settings map is updated before amSaveSettings so that the saved value is the new
            // one.
            fragment.updateSettings(true)
            fragment.binding?.backupButton?.setVisibility(View.VISIBLE)
            fragment.amSaveSettings()
            Util.logStatsInfo(
                App.appContext,
                "***Trigger** CommonBackUpFragment>onRequestPermissionsResult>updateBackUpSetting"
            )
            fragment.updateBackUpSetting()
            fragment.settingChanged()
            fragment.setBackupOffLayout(false)
            fragment.notifyBackupFragment(true)
            // May start a folder scan if the list is empty.
            fragment.checkBackupFolders()
            fragment.postAnalyticEventForON_OFF(true)
        } else {
            com.meldalia.cloud.tej.common.Util.showPermissionSnackbar(activity, 17)
            fragment.binding?.backupSwitch?.setChecked(false)
            fragment.setBackupOffLayout(true)
            fragment.postAnalyticEventForON_OFF(false)
        }
    }
}
