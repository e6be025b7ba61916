/*
 * Runnable that builds and shows an upload-failure alert for one file. The error code is compared
 * with the string forms of two SDK event categories to choose the message, and any other code gets
 * a generic text. The file name is put into whichever text is chosen. Title, message and an
 * upper-cased OK label are then passed to the dialog as arguments.
 */
package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import com.vallelia.jio.jiosdk.system.SdkEvents.EventCategory
import unnamed.UploadFailedDialog
import java.util.Locale

class UploadFailedDialogTask(private val errorCode: String,
                             private val activity: MainActivity,
                             private val fileName: String) : Runnable {

    override fun run() {
        val alert = UploadFailedDialog()

        var message: String

        // For example, an errorCode equal to FILE_UPLOAD_QUOTA_FULL.toString() selects the
        // storage-full text with fileName filled in.
        if (EventCategory.FILE_UPLOAD_QUOTA_FULL.toString() == errorCode) {
            message = String.format(activity.stringProvider.getString("upload_failed_storage_full_dialog_text"), fileName)
        } else if (EventCategory.FILE_ALREADY_PRESENT_ERROR.toString() == errorCode) {
            message = String.format(activity.stringProvider.getString("upload_failed_file_already_present"), fileName)
        } else
            message = String.format(activity.stringProvider.getString("upload_failed_dialog_text"), fileName)

        val bundle = Bundle()
        bundle.putString("title", activity.stringProvider.getString("upload_failed_dialog_title"))
        bundle.putString("message", message)
        bundle.putString("positiveBtnText", activity.stringProvider.getString("action_ok").uppercase(Locale.getDefault()))

        alert.arguments = bundle
        // The dialog is shown through the activity's framework fragment manager under the tag
        // "alert".
        alert.show(activity.fragmentManager, "alert")


    }
}
