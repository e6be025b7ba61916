/*
 * Handles the target picked in the share sheet for a single file. Large media going to a Facebook
 * app is sent down the public-link route instead. Anything else launches the prepared sharing
 * intent at the chosen component and logs a send event tagged REPO or Boards.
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
import com.meldalia.cloud.tej.sdk.SdkWrapper

class SendFilesActionListener internal constructor(
    private val isMediaOnly: Boolean, private val file: IFile,
    private val helper: FilesHelper, private val activity: Activity, private val selectedIds: HashMap<String, String>,
    private val sharingIntent: Intent
) : ShareSheetHelper.ShareActionListener {

    override fun onActionItemSelected(info: ResolveInfo?) {
        /*An action has been selected, which is ResolveInfo*/
        val targetPkg = info?.activityInfo?.packageName

        // Dividing by 1048576 with integer division gives whole MiB, so 13631488 bytes gives 13
        // and takes the link route, while 12.9 MiB gives 12; a null size counts as 0.
        if (isMediaOnly && targetPkg != null && targetPkg.contains("facebook") && (file.fileSize ?: 0L) / 1048576 > 12) {
            helper.takeActionForSharePublicLink(activity, selectedIds, info!!.activityInfo)
        } else {
            var cn: ComponentName? = null
            // With no package the component stays null, so Android resolves the intent from its
            // action and type.
            if (targetPkg != null) {
                cn = ComponentName(targetPkg, info!!.activityInfo.name)
            }

            sharingIntent.component = cn
            activity.startActivity(sharingIntent)
            if (!file.getIsBoard()) {
                JioAnalyticUtil.logSendFileEvent(true, file.objectType, "Folder", 1, null, "REPO", helper.mContext?.applicationContext)
            } else {
                JioAnalyticUtil.logSendFileEvent(true, file.objectType, "Folder", 1, null, "Boards", helper.mContext?.applicationContext)
            }
        }
    }

    fun onDownloadFileSelected() {
        SdkWrapper.getInstance()?.fileHelper?.onFileDownload(file)
    }

    override fun getQRCodeUri(info: ResolveInfo?, qrUri: Bitmap?) {
    }
}
