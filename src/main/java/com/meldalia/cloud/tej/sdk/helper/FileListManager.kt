/*
 * Loads file lists for a folder key from DataRepository and passes the results on to registered
 * listeners. loadFilesForKey goes through loadFixedFolder, which maps the fixed pseudo-folder keys
 * to the app root folder and a type filter. refreshFileList then tells every listener that loading
 * has started, issues the request, and converts each result from JioFile to IFile before handing
 * it on. Faults go to ErrorBus rather than to the listeners. addHook registers a listener both
 * here and with the SDK wrapper's file helper, keeping at most one listener per runtime class.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.sdk.SdkWrapper
import java.util.concurrent.ConcurrentHashMap
import unnamed.ErrorBus
import unnamed.ErrorResult
import unnamed.FileFilterType
import unnamed.LogUtils
import unnamed.SortOrder
import unnamed.UploadListener

@StabilityInferred(parameters = 0)
class FileListManager {
    /**
     * Entries may be null, and every notification loop skips null entries.
     */
    private val hooks = ArrayList<FilesHelper.FileEventListener?>()
    /**
     * This is never reassigned, so every load sorts by date created.
     */
    private val sortOrder: SortOrder = SortOrder.SORT_BY_DATE_CREATED
    private var context: Context? = null
    private val fileCache = ConcurrentHashMap<String, List<IFile>>()

    init {
        context = App.context
    }
    fun loadFilesForKey(
        key: String,
        status: Long,
        mMimeFileType: FileFilterType
    ) {
        // The status value is passed unchanged through to the repository request.
        loadFixedFolder(key, mMimeFileType, sortOrder, status)
    }

    /**
     * The hook is removed from the SDK file helper first. The result is true only when the hook
     * was in the local list and was removed; the indexOf check makes an absent hook return false.
     */
    fun removeHook(hook: UploadListener?): Boolean {
        SdkWrapper.getInstance()?.fileHelper?.removeHook(hook)
        return hooks.indexOf(hook) >= 0 && hooks.remove(hook)
    }

    private fun refreshFileList(
        jioFile: JioFile, mMimeFileType: FileFilterType, sortOrder: SortOrder, status: Long
    ) {
        LogUtils.debug("requestFileRefresh", "jioFolder $jioFile" + "filter $mMimeFileType")
        // Listeners receive filesLoadingStart before the repository request is issued.
        for (i in hooks.indices) {
            if (hooks[i] != null) {
                hooks[i]?.filesLoadingStart()
            }
        }
        // When fileKey is null, no request is made, so listeners receive only the start
        // notification and no list.
        jioFile.fileKey?.let {
            DataRepository.getJioFileListForHomeScreen(
                it,
                mMimeFileType,
                sortOrder,
                status,
                object : JioFile.OnFileListListener {
                    override fun onFileList(
                        fileKey: String?,
                        files: ArrayList<JioFile>?,
                        totalCount: Long,
                        allFilesCount: Long
                    ) {
                        // The conversion runs once for each listener, and neither fileKey nor
                        // allFilesCount is passed on.
                        for (i in hooks.indices) {
                            if (hooks[i] != null) {
                                hooks[i]?.onRefreshRecentFiles(
                                    FileUtil.convertJioFileToIFile(files),
                                    totalCount
                                )
                            }
                        }
                    }

                    override fun onFileListForSearch(
                        searchQuery: String?,
                        files: ArrayList<JioFile>?,
                        fileRequest: Long
                    ) {
                    }

                    override fun onFault(jioTejException: JioTejException?) {
                        // Faults are published on ErrorBus with a null second field, and the
                        // listeners are not notified.
                        ErrorBus.bus.onNext(
                            ErrorResult(
                                jioTejException,
                                null
                            )
                        )
                    }
                })
        }
    }

    private fun loadFixedFolder(
        sourceKey: String?,
        mMimeFileType: FileFilterType,
        sortOrder: SortOrder,
        status: Long
    ) {
        // fixed folder keys map to the app root folder with a matching filter
        var rootFolderKey: String? = sourceKey
        var filter = mMimeFileType
        // For example, "videosfiles_fixed" becomes the app root folder key with MIME_TYPE_VIDEO,
        // and the caller's filter is ignored. Any other key is used as given, together with the
        // caller's filter.
        when (sourceKey) {
            "photosfiles_fixed" -> {
                rootFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                filter = FileFilterType.MIME_TYPE_IMAGE
            }
            "videosfiles_fixed" -> {
                rootFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                filter = FileFilterType.MIME_TYPE_VIDEO
            }
            "audiofiles_fixed" -> {
                rootFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                filter = FileFilterType.MIME_TYPE_AUDIO
            }
            "othersfiles_fixed" -> {
                rootFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                filter = FileFilterType.MIME_TYPE_DOCUMENTS
            }
            "allfiles_fixed" -> {
                rootFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                filter = FileFilterType.MIME_TYPE_ALL
            }

            "offlinefiles_fixed" -> {
                rootFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                filter = FileFilterType.FILTER_BY_OFFLINE
            }
        }
        // If the root folder key is null, the JioFile is built with an empty string as its key.
        refreshFileList(
            JioFile(rootFolderKey ?: ""),
            filter,
            sortOrder,
            status
        )
    }

    /**
     * This finds the first listener whose runtime class equals the new hook's class, removes every
     * entry equal to it, and then appends the hook. For example, adding B2 when [A1, B1] is held
     * gives [A1, B2]. A null hook matches a null entry.
     */
    fun addHook(hook: FilesHelper.FileListHookBase?) {
        var hookToBeRemoved: FilesHelper.FileEventListener? = null
        for (i in hooks.indices) {
            if (hooks[i]?.javaClass == hook?.javaClass) {
                hookToBeRemoved = hooks[i]
                break
            }
        }
        if (hookToBeRemoved != null) {
            val listItr = hooks.iterator()
            while (listItr.hasNext()) {
                if (listItr.next() == hookToBeRemoved) listItr.remove()
            }
        }
        // The hook is registered with the SDK file helper before it is added locally.
        SdkWrapper.getInstance()?.fileHelper?.setHook(hook)
        hooks.add(hook)
    }
}
