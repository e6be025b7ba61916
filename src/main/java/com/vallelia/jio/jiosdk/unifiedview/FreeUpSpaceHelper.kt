/*
 * Checks which recorded free-up candidates still exist unchanged, and deletes a chosen file from
 * storage and the database. prepare reads candidates from the DbController and re-queries each one
 * through the audio, video or document helper chosen by its MIME type. deleteFileAndUpdateDB
 * deletes through the content resolver, falls back to File.delete, and above API level P may ask
 * the user for approval.
 */
package com.vallelia.jio.jiosdk.unifiedview

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.ActivityCompat

import com.vallelia.jio.jiosdk.system.JioFile

import java.io.File

import unnamed.AudioCategoryHelper
import unnamed.DbController
import unnamed.FreeUpListener
import unnamed.LogUtils
import unnamed.VideoCategory

class FreeUpSpaceHelper(
    private val mListener: FreeUpListener?,
    private val mContext: Context?,
    private val mDbController: DbController?
) {
    /**
     * Replaced by a fresh instance at the start of each prepare call.
     */
    var status: UnifiedViewStatus? = UnifiedViewStatus()
    private val audioCategory: AudioCategoryHelper? =
        AudioCategoryHelper(
            mContext,
            null,
            null,
            null,
            null
        )
    private val videoCategory: VideoCategory? =
        VideoCategory(
            mContext,
            null,
            null,
            null,
            null
        )
    private val documentCategory: DocumentCategory? = DocumentCategory(mContext, null, null, null, null)

    /**
     * fileName is the parent directory and filePath the child, as prepare joins them. The method
     * returns true only if the resolver removed a row and the file is gone, or File.delete
     * succeeded. The database row goes whenever the file is missing afterwards, so an already
     * missing file returns false but still loses its row.
     */
    fun deleteFileAndUpdateDB(jioFile: JioFile?): Boolean {
        var rowsDeleted: Int?=null
        var result: Boolean=false
        val file = File(jioFile?.fileName, jioFile?.filePath)
        try {
            if (file.exists()) {
                Log.d(TAG, "File deleted : ")
                try {
                    // The URI is parentId with albumId appended as a path segment; a null context
                    // leaves rowsDeleted null and skips both delete branches.
                    rowsDeleted = mContext?.contentResolver?.delete(
                        Uri.withAppendedPath(Uri.parse(jioFile?.parentId), jioFile?.albumId),
                        null,
                        null
                    )

                    rowsDeleted?.let {
                        if (it > 0 && !file.exists()) {
                            result = true
                        } else {
                            try {
                                result = file.delete()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (recoverableException: SecurityException) {
                    // Rethrown at P and below, landing in the outer catch, which only logs it;
                    // above P, a non-recoverable exception fails the cast and ends there too.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        throw recoverableException
                    }
                    val recoverableSecurityException =
                        recoverableException as RecoverableSecurityException

                    try {
                        recoverableSecurityException.userAction.actionIntent.intentSender
                            .let { intentSender ->

                                var intent = intentSender
                                // mContext must be an Activity; the answer comes back to it under
                                // request code 1983, while result stays false here.
                                intent?.let {
                                    // Ask the user to allow the deletion
                                    ActivityCompat.startIntentSenderForResult(
                                        mContext as Activity,
                                        it,
                                        1983,
                                        null,
                                        0,
                                        0,
                                        0,
                                        null

                                    );
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (result || !file.exists()) {
                jioFile?.let { mDbController?.deleteFiles(listOf(it)) }
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
            ex?.message?.let { LogUtils.debug(TAG, it) }
        }
        return result
    }

    /**
     * Candidates that are not audio, video or application are kept as they are. The others are
     * kept only when fetchFiles finds the path and the first match's revision equals the recorded
     * fileSize. For example, a video with fileSize 2048 stays only if that row has revision 2048.
     */
    fun prepare(): ArrayList<JioFile> {
        status = UnifiedViewStatus()
        status?.markPreparing(true)
        val freeUpFiles = mDbController?.freeUpFiles
        val newlistFiles = ArrayList<JioFile>()

        freeUpFiles?.forEach { file ->
            var containsFiles:List<JioFile>?=null
            // Compared as a whole word ignoring case, so Audio matches but audio/mpeg falls to the
            // else branch.
            if (file.mimeType.equals("audio", true)) {
                containsFiles = audioCategory?.fetchFiles(file.fileName + "/" + file.filePath)
            } else if (file.mimeType.equals("video", true)) {
                containsFiles = videoCategory?.fetchFiles(file.fileName + "/" + file.filePath)
            } else if (file.mimeType.equals("application", true)) {
                containsFiles = documentCategory?.fetchFiles(file.fileName + "/" + file.filePath)
            } else {
                newlistFiles.add(file)
            }

            if ((containsFiles?.size ?: 0)>0)
            {
                if (containsFiles?.get(0)?.revision==file.fileSize) {
                    newlistFiles.add(file)
                }
            }

        }
        return newlistFiles
    }

    companion object {
        private val TAG = FreeUpSpaceHelper::class.java.name
    }
}
