/*
 * Receives the SDK's file-list callback and republishes the list on FilesHelper's path bus as a
 * GetFilePathTillRootResponse, but only when the id matches the request this listener was created
 * for; search results and faults are ignored.
 */
package com.meldalia.cloud.tej.sdk.helper

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.bus.files.GetFilePathTillRootResponse

class FilePathListener internal constructor(
    private val requestId: Long
) : JioFile.OnFileListListener {
    override fun onFileList(tag: String?, data: ArrayList<JioFile>?, id: Long, nextCursor: Long) {
        if (requestId == id) {
            FilesHelper.filePathTillRootResponseBus.onNext(GetFilePathTillRootResponse(data))
        }
    }

    override fun onFileListForSearch(tag: String?, data: ArrayList<JioFile>?, id: Long) {
        // No-op
    }

    override fun onFault(e: JioTejException?) {
        // No-op
    }
}
