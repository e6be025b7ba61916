/*
 * Handles the SDK's folder-created callback: the result becomes an IFile marked as a folder and is
 * passed to the FileEventListener entries in the helper's mHook list. The request tag, the
 * fixed-menu mode and the folder currently shown decide which listeners hear it and with what
 * position. Faults go to every FileEventListener and to the global ErrorBus.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.text.TextUtils
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.client.frag.NewFolderFragment
import com.meldalia.cloud.tej.common.FileUtil
import unnamed.ErrorResult
import unnamed.FileType
import unnamed.FolderParams
import unnamed.ErrorBus

class FolderAddListener internal constructor(private val folderParams: FolderParams, private val helper: FilesHelper) : JioFile.OnFolderAddListener {

    override fun onFolderAdd(folder: JioFile?, requestId: String?) {
        val addedFile = FileUtil.convertJioFileToIFile(folder)
        addedFile.fileMimeType = FileType.FOLDER
        addedFile.setFolder(true)
        val tag = folderParams.tag

        // Requests tagged by NewFolderFragment notify only listeners anchored to that same tag,
        // always with position 0 and the flag false.
        if (!TextUtils.isEmpty(tag) && NewFolderFragment.TAG == tag) {
            for (`object` in helper.mHook) {
                val listener = `object` as FilesHelper.FileEventListener?

                if (listener != null && NewFolderFragment.TAG == listener.getAnchorTag()) {
                    listener.onFolderAdd(addedFile, folderParams.parentFolderKey, 0, false)
                }
            }
        } else {
            // In fixed-menu mode every event listener gets the folder with position -1, and the
            // method returns without touching timeline data.
            if (helper.isFixedMenuList) {
                for (listener in helper.mHook) {
                    if (listener?.let { it as? FilesHelper.FileEventListener } != null) {
                        (listener as FilesHelper.FileEventListener).onFolderAdd(addedFile, folderParams.parentFolderKey, -1, false)
                    }
                }
                return
            }
            // When the helper has no current folder, the request's parent key is used instead, so
            // the new folder counts as added to the folder it was requested in.
            var currentFolder: String? = helper.currentFolderKey

            if (currentFolder == null) {
                currentFolder = folderParams.parentFolderKey
            }

            val parentKey = addedFile.parentKey

            // A folder whose parent is not the current folder notifies nobody.
            if (parentKey != null && !TextUtils.isEmpty(currentFolder) && currentFolder == parentKey) {

                // The section helper returns an array: index 0 is used as the position, and index
                // 1 equal to 1 sets the flag. Without timeline data or a section helper, listeners
                // get 0 and false.
                var componentPositions: IntArray? = null

                val timelineData = helper.timelineData
                if (timelineData != null && helper.mFilesSectionHelper != null) {
                    componentPositions = helper.mFilesSectionHelper?.addFileToExistingAdapterList(addedFile, timelineData, helper.mMimeSortTypeToPass)
                }

                for (listener in helper.mHook) {

                    if (listener?.let { it as? FilesHelper.FileEventListener } != null) {
                        (listener as FilesHelper.FileEventListener).onFolderAdd(addedFile, folderParams.parentFolderKey, componentPositions?.get(0)
                                ?: 0, componentPositions != null && componentPositions[1] == 1)
                    }

                }
            }
        }
    }

    override fun onFault(e: JioTejException?) {
        var listener: FilesHelper.FileEventListener?
        for (`object` in helper.mHook.indices) {
            listener = helper.mHook[`object`] as? FilesHelper.FileEventListener
            if (listener == null) {
                continue
            }
            listener.onFolderAddFault(ErrorResult(e, folderParams))
        }
        ErrorBus.bus.onNext(ErrorResult(e, folderParams))
    }
}
