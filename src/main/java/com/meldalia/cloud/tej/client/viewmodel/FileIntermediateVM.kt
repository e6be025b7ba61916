/*
 * Holds the state behind a file list screen: the MIME filter (all files by default), the sort
 * order (date created by default), an RxJava disposable container and the user fetched when the
 * object is built. Audio-file callbacks pass non-null files to FileUtil and ignore nulls. The
 * companion maps a MIME type and subtype onto a coarse filter category.
 */
package com.meldalia.cloud.tej.client.viewmodel

import android.app.Application
import android.content.Context

import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util

import io.reactivex.disposables.CompositeDisposable
import unnamed.ApplicationHolder
import unnamed.DeletedFilesInfo
import unnamed.FileFilterType
import unnamed.FileType
import unnamed.FolderEntry
import unnamed.SortOrder

class FileIntermediateVM(application: Application) :
    ApplicationHolder(application) {
    val className = FileIntermediateVM::class.java.name

    var mimeFilter = FileFilterType.MIME_TYPE_ALL

    var sortOrder = SortOrder.SORT_BY_DATE_CREATED

    val compositeDisposable = CompositeDisposable()

    val context: Context = application
    /**
     * Read once at construction and nullable, so userId and userKey are null whenever no user is
     * returned.
     */
    val user: JioUser? = JioUtils.fetchUserDetails(application)
    val userId = user?.region
    val userKey = user?.region


    fun onFilesSelected(files: List<String>?, selectAll: Boolean) {
    }

    fun handleAudioFile(file: DeletedFilesInfo?, isAudioRoot: Boolean) {
        file?.let { FileUtil.handleAudioFile(it) }
    }

    fun onAudioFileMoved(file: FolderEntry?, isAudioRoot: Boolean) {
        file?.let { FileUtil.handleAudioFileOnMove(it) }
    }


    fun onSearchQuery(name: String?) {
    }



    companion object {
        /**
         * A null subtype skips Util.getFileType and falls through to MIME_TYPE_ALL, as does any
         * FileType not listed below, while GENERIC and TEXT count as documents.
         */
        fun matchFilterType(mimeType: String?, mimeSubType: String?): FileFilterType {
            val type = mimeSubType?.let { mt -> Util.getFileType(mimeType, mt) }

            return when (type) {
                FileType.PDF, FileType.DOCX, FileType.PPT,
                FileType.APPLICATION, FileType.XLSX, FileType.GENERIC, FileType.TEXT -> FileFilterType.MIME_TYPE_DOCUMENTS

                FileType.IMAGE -> FileFilterType.MIME_TYPE_IMAGE

                FileType.VIDEO -> FileFilterType.MIME_TYPE_VIDEO

                FileType.MP3 -> FileFilterType.MIME_TYPE_AUDIO
                else -> FileFilterType.MIME_TYPE_ALL
            }
        }
    }
}
