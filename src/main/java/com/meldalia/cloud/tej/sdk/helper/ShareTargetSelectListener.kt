/*
 * Share-sheet handling for several files at once. The size passed in decides whether a Facebook
 * target gets a public link; otherwise the intent is sent to the chosen component and a send event
 * with the file count is logged.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.ui.bottomsheet.ShareSheetHelper

class ShareTargetSelectListener internal constructor(
    private val isMediaOnly: Boolean,
    private val fileSize: Long,
    private val helper: FilesHelper,
    private val activity: Activity, private val selectedIds: HashMap<String, String>,
    private val sharingIntent: Intent, private val files: List<IFile>
) : ShareSheetHelper.ShareActionListener {

    override fun onActionItemSelected(componentName: ResolveInfo?) {
        val targetPkg = componentName?.activityInfo?.packageName

        // Large media files are shared to Facebook as a public link (size in MB)
        if (isMediaOnly && targetPkg != null && targetPkg.contains("facebook") && fileSize / 1048576 > 12) {
            helper.takeActionForSharePublicLink(activity, selectedIds, componentName!!.activityInfo)
        } else {
            // Missing package or class names become empty strings, so a ComponentName is always
            // set, unlike the single-file listener, which leaves it null.
            val packageName = componentName?.activityInfo?.packageName ?: ""
            val className = componentName?.activityInfo?.name ?: ""
            val component = ComponentName(packageName, className)
            sharingIntent.component = component
            activity.startActivity(sharingIntent)
            // The count logged is the number of files, not the number of selected ids.
            val names = files.size
            JioAnalyticUtil.logSendFileEvent(true, null, null, names, null, "REPO", helper.mContext?.applicationContext)
        }
    }

    override fun getQRCodeUri(info: ResolveInfo?, qrUri: Bitmap?) {
    }

}
