/*
 * Receives the completion of the ProcessFilesTask started by
 * ExternalDispatcherImpl.processFilesToUpload; only post-execute acts, uploading the returned Uris
 * as STORAGE with the dispatcher's current folder and share keys.
 */
package com.meldalia.cloud.tej.client.frag.bean

import android.net.Uri
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import unnamed.FileTaskCallback

class ProcessFileTaskListener(private var dispatcher: ExternalDispatcherImpl)
    : FileTaskCallback {

    override fun processFileTaskOnPreExecute() {

    }

    override fun processFileTaskOnProgress(vararg values: Int?) {

    }

    override fun processFileTaskOnPostExecute(
        returnValue: HashMap<Uri, SharedFileInfo>?,
        uploadFolderKey: String?
    ) {
        if (returnValue != null) {
            dispatcher.requestFileUpload(
                ArrayList(
                    returnValue.keys.filterNotNull()
                ),
                UploadActionType.STORAGE,
                dispatcher.mUploadFolderKey,
                dispatcher.mShareKey
            )
        }
        // Runs even for a null result, so the processing state set in processFilesToUpload is
        // always switched off.
        dispatcher.processingCallback?.onToggled(false)
    }
}
