/*
 * Handles the user's pick of a target app from the share sheet, either opening the file with that
 * app or handing an image to it as "use as". A progress dialog goes up first, and its result
 * receiver cancels the file's download through FileDownloadManager. A download is started when
 * there is no offline copy and the file cannot be played locally, or when no content URI can be
 * built; OpenWithDownloadCallback then finishes the action. Otherwise the intent is built here
 * from the local file and started at once. The QR code hook does nothing.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import androidx.core.content.FileProvider
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.manager.FileDownloadManager
import com.meldalia.cloud.tej.client.ui.bottomsheet.ShareSheetHelper
import com.meldalia.cloud.tej.common.FileUtil
import java.io.File
import unnamed.FileType
import unnamed.ProgressDialogFragment
import unnamed.ResourceIds

/**
 * defaultMimeType is not used here; it is only handed on to the download callback for analytics.
 */
class OpenWithActionListener internal constructor(private val activity: Activity, private val file: IFile?, private val actionId: Int, private val helper: FilesHelper, private val defaultMimeType: String?) : ShareSheetHelper.ShareActionListener {


    /**
     * The callback gets the same dialog so it can close it when the download ends. If getInstance
     * returns null, nothing is downloaded.
     */
    fun downloadAndOpen(info: ResolveInfo?, dialog: ProgressDialogFragment, actionId: Int) {
        val fileDownloaderCallBack = OpenWithDownloadCallback(activity, dialog, info, actionId, file, helper, defaultMimeType)
        FileDownloadManager.getInstance(activity)?.let { it.download(file, fileDownloaderCallBack) }
    }

    override fun onActionItemSelected(info: ResolveInfo?) {
        val dialog = ProgressDialogFragment()
        // A Handler made without a looper binds to the calling thread's looper, so receiver
        // results run on that thread.
        val mainHandler = Handler()
        val bundle = Bundle()

        // Cancels the pending download when the progress dialog reports back
        val mReceiver = object : ResultReceiver(mainHandler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // super is called only when data is present, but the cancel below runs for every
                // result code.
                if (resultData != null) {
                    super.onReceiveResult(resultCode, resultData)
                }
                FileDownloadManager.getInstance(activity)?.let { it.cancel(file) }
            }
        }
        bundle.putParcelable("resultReceiver", mReceiver)
        dialog.arguments = bundle
        // Throws ClassCastException if the activity is not a FragmentActivity.
        val ft = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
        dialog.show(ft, "alert")

        // At this point the dialog is already showing, on the local path as well as the download
        // path.
        val offlineFilePath = FileUtil.getOfflineFile(activity, file, false)

        if (offlineFilePath == null && !FileUtil.canPlayFromLocal(file)) {
            downloadAndOpen(info, dialog, actionId)
        } else {
            // Missing activity info yields empty package and class names in the component.
            val packageName: String = info?.activityInfo?.packageName ?: ""
            val activityName: String = info?.activityInfo?.name ?: ""
            val name = ComponentName(packageName, activityName)
            val intent = Intent(Intent.ACTION_VIEW)
            val fileUri: Uri
            try {
                // The offline copy is preferred; otherwise file.path is used, or an empty path
                // when it is null. getUriForFile throws IllegalArgumentException for a file
                // outside the provider's configured roots, and the catch then falls back to
                // downloading.
                fileUri = if (offlineFilePath == null) FileProvider.getUriForFile(activity, "com.meldalia.cloud.tej.fileprovider", File(file?.path ?: "")) else FileProvider.getUriForFile(activity, "com.meldalia.cloud.tej.fileprovider", offlineFilePath)
            } catch (e: IllegalArgumentException) {
                downloadAndOpen(info, dialog, actionId)
                return
            }


            if (actionId == ResourceIds.action_open_with) {
                if (file?.mimeType != null) {
                    intent.setDataAndType(fileUri, file.mimeType + '/'.toString() + file.mimeSubType)
                } else {
                    intent.setDataAndType(fileUri, "*/*")
                }
                // Read and write access to the URI is granted to the target package, and the same
                // flags are also set on the intent.
                App.context.grantUriPermission(info?.activityInfo?.packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.component = name
                activity.startActivity(intent)
                dialog.dismiss()

            } else if (actionId == ResourceIds.action_use_as) {
                // Only images are handled here. Other types start nothing; the dialog is closed.
                if (file?.fileMimeType === FileType.IMAGE) {
                    val intent1 = Intent(Intent.ACTION_ATTACH_DATA)

                    App.context.grantUriPermission(info?.activityInfo?.packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent1.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    // This extra uses fileMimeType's string form, while the data type set below
                    // comes from the content resolver.
                    intent1.putExtra("mimeType", file?.fileMimeType.toString() + "/" + file?.mimeSubType)
                    intent1.setDataAndType(fileUri, App.context.contentResolver?.getType(fileUri))

                    intent1.component = name
                    activity.startActivity(intent1)
                }
                dialog.dismiss()
            }
        }

    }

    override fun getQRCodeUri(info: ResolveInfo?, qrCodeUri: Bitmap?) {

    }
}
