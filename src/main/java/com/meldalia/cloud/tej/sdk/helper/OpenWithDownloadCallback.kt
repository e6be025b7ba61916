/*
 * Finishes an "open with" or "use as" action once FileDownloadManager has downloaded the file. On
 * success it turns the path of the asset's remote URL into a content URI through the app's
 * FileProvider, closes the progress dialog and starts the chosen app. "Open with" uses
 * ACTION_VIEW; "use as" sends images with ACTION_ATTACH_DATA and sets an MP3 as the default
 * ringtone. A failure, and a successful launch under "open with", are logged as analytics events
 * tagged "Boards" for board files and "REPO" for others. The dialog is dismissed on both success
 * and failure.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.manager.FileDownloadManager
import com.meldalia.cloud.tej.common.Util
import java.io.File
import unnamed.AssetSource
import unnamed.FileType
import unnamed.ProgressDialogFragment
import unnamed.ResourceIds

class OpenWithDownloadCallback internal constructor(private val activity: Activity, private val dialog: ProgressDialogFragment, private val info: ResolveInfo?, private val actionId: Int, private val file: IFile?, private val helper: FilesHelper, private val defaultMimeType: String?) : FileDownloadManager.DownloadListener {


    override fun onDownloadFailed(lg: AssetSource?) {
        // The snackbar appears only while connected; the failure event below is logged either way.
        if (Util.isConnected(activity)) {
            Util.showCustomSnackBar(activity, "File can not be downloaded", Snackbar.LENGTH_SHORT)
        }
        // Board files log objectType and mimeType; other files log title and defaultMimeType.
        if (file != null && file.getIsBoard()) {
            helper.mContext?.applicationContext?.let {
                JioAnalyticUtil.logOpenWithEvent(false, file.objectType, file.mimeType, info?.activityInfo?.name, "Boards", it)
            }
        } else {
            helper.mContext?.applicationContext?.let {
                // The failure event logs the application info's name, while the success events log
                // the activity's loaded label.
                JioAnalyticUtil.logOpenWithEvent(false, file?.title, defaultMimeType, info?.activityInfo?.applicationInfo?.name, "REPO", it)
            }
        }
        dialog.dismiss()
    }

    override fun onDownloadSucceeded(lg: AssetSource?) {

        val path = Uri.parse(lg?.getRemoteUrl()).path
        val downloadedFile = File(path ?: "")
        val fileUri = FileProvider.getUriForFile(activity, "com.meldalia.cloud.tej.fileprovider", downloadedFile)
        // The dialog closes before any launch, so it is gone even if starting the target fails.
        dialog.dismiss()
        val activityName = info?.activityInfo?.name
        val packageName = info?.activityInfo?.packageName
        // Stays null unless the package and activity names are both known. A null component leaves
        // the intent to be resolved by its action and type.
        var name: ComponentName? = null
        if (info?.activityInfo != null && activityName != null && packageName != null) {
            name = ComponentName(packageName, activityName)
        }
        if (actionId == ResourceIds.action_open_with) {
            val intent = Intent(Intent.ACTION_VIEW)
            App.context.grantUriPermission(info?.activityInfo?.packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            if (file?.mimeType != null) {
                // The type comes from the content resolver for the URI, not from the file's own
                // mimeType fields.
                intent.setDataAndType(fileUri, App.context.contentResolver?.getType(fileUri))
            } else {
                intent.setDataAndType(fileUri, "*/*")
            }
            // A failed launch is logged and returns, so no success event is recorded for it.
            try {
                intent.component = name
                activity.startActivity(intent)
            } catch (e: Exception) {
                JioAnalyticUtil.logException(e, helper.mContext?.applicationContext)
                return
            }

            // Errors from the analytics calls are swallowed, so they cannot affect the file
            // already opened.
            try {
                if (file != null && file.getIsBoard()) {
                    helper.mContext?.applicationContext?.let {
                        // loadLabel returns a CharSequence, and the safe cast gives null when the
                        // label is not a String.
                        JioAnalyticUtil.logOpenWithEvent(true, file.objectType, file.mimeType, info?.activityInfo?.loadLabel(activity.packageManager) as? String, "Boards", it)
                    }
                } else {
                    helper.mContext?.applicationContext?.let {
                        JioAnalyticUtil.logOpenWithEvent(true, file?.title, defaultMimeType, info?.activityInfo?.loadLabel(activity.packageManager) as? String, "REPO", it)
                    }
                }
            } catch (e: Exception) {
            }

        } else if (actionId == ResourceIds.action_use_as) {
            if (file?.fileMimeType === FileType.IMAGE) {
                val intent = Intent(Intent.ACTION_ATTACH_DATA)
                App.context.grantUriPermission(info?.activityInfo?.packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtra("mimeType", file?.fileMimeType.toString() + "/" + file?.mimeSubType)
                intent.setDataAndType(fileUri, App.context.contentResolver?.getType(fileUri))

                intent.component = name
                activity.startActivity(intent)
            } else {
                if (file != null) {
                    // Only MP3 files are set, as the default ringtone, which needs the system
                    // write-settings permission; other non-image types do nothing.
                    if (file.fileMimeType === FileType.MP3) {
                        RingtoneManager.setActualDefaultRingtoneUri(helper.mContext, RingtoneManager.TYPE_RINGTONE, fileUri)
                    }
                }
            }
        }
    }
}
