/*
 * Takes the notice that a file has finished downloading, finds where that file sits in the list on
 * screen, and passes the file and its position to every hook in helper.mHook. When
 * helper.mSearchedFiles is non-null, the position is an index into those search results. Otherwise
 * the raw files are scanned for a matching id, and the section helper maps that file to an adapter
 * position. A download fault shows a storage message whose form depends on how many files were
 * requested.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.Context
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.common.Util

internal class DownloadCompleteCallback(private val mFilesToDown: List<String>, private val context: Context, private val helper: FilesHelper) : JioFile.OnFileReceivedListener {

    override fun onFileReceived(file: JioFile?) {

        // Stays -1 when no search result or raw file matches, and the hooks receive -1 as the
        // position.
        var position = -1
        var jiosdkAdapterFile: IFile? = null
        val searchedFiles = helper.mSearchedFiles
        if (searchedFiles != null) {
            // Index of the first search result with the downloaded file's key
            position = searchedFiles.indexOfFirst { file?.fileKey == it?.id }
        } else {
            val allRawFiles = helper.allRawFiles
            if (allRawFiles != null) {
                // The loop has no break, so if ids repeat, the last matching raw file is used.
                for (tempFile in allRawFiles) {
                    if (file?.fileKey == tempFile?.id) {
                        jiosdkAdapterFile = tempFile
                    }
                }
            }
            if (jiosdkAdapterFile != null) {
                // Falls back to 0 when mFilesSectionHelper is null.
                position = helper.mFilesSectionHelper?.getItemPositionFromAdapter(helper.timelineData, jiosdkAdapterFile) ?: 0
            }
        }
        for (b in helper.mHook) {
            b?.onDownloadComplete(file, position)
        }
    }

    override fun onFault(e: JioTejException?) {
        // Several queued files get the shared storage notice from Util; a single file gets a short
        // snackbar.
        if (mFilesToDown.size > 1) {
            Util.enoughStorageNotAvailable(context)
        } else {
            Util.showCustomSnackBar(context as? Activity, "Not enough free space", Snackbar.LENGTH_SHORT)
        }
    }
}
