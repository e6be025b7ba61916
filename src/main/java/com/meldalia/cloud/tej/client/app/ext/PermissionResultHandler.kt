/*
 * Routes permission results from PermissionManager back into UploadFilesActivity, choosing the
 * follow-up by request code. Code 41 rebuilds the picker view through initView. Code 2001 re-reads
 * camera and storage status and then either launches the camera with the activity's stored source
 * type or shows a permission snackbar.
 */
package com.meldalia.cloud.tej.client.app.ext

import android.app.Activity

import com.galsavik.coresdk.service.manager.PermissionManager
import com.meldalia.cloud.tej.common.Util

import java.util.ArrayList

class PermissionResultHandler(
    private val activity: Activity,
    private val uploadFilesActivity: UploadFilesActivity) : PermissionManager.PermissionResultListener {

    override fun onPermissionResult(
        deniedList: ArrayList<PermissionManager.PermissionCategory?>?,
        rationaleList: ArrayList<PermissionManager.PermissionCategory?>?,
        grantedList: ArrayList<PermissionManager.PermissionCategory?>?, requestCode: Int) {
        when (requestCode) {
            41 -> {
                uploadFilesActivity.initView()
            }
            2001 -> {
                // Statuses are read fresh from PermissionManager rather than taken from the three
                // lists passed in. Only camera and storage both at status 0 lead to launchCamera;
                // any other mix falls to the snackbar branch.
                if (PermissionManager.getPermissionStatus(
                        activity,
                        PermissionManager.PermissionCategory.CAMERA) == 0 &&
                    PermissionManager.getPermissionStatus(
                        activity,
                        PermissionManager.PermissionCategory.STORAGE) == 0) {
                    uploadFilesActivity.launchCamera(uploadFilesActivity
                        .mSelectedMediaSourceType)
                } else if (PermissionManager.getPermissionStatus(
                        activity,
                        PermissionManager.PermissionCategory.CAMERA) != 0 ||
                    PermissionManager.getPermissionStatus(
                        activity,
                        PermissionManager.PermissionCategory.STORAGE) != 0) {
                    Util.showPermissionSnackbar(activity, 4)
                }
            }
        }    }

}
