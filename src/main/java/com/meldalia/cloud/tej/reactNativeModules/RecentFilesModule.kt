/*
 * Keeps a list of recently accessed files in memory and publishes it through a shared flow that
 * fetchItems hands out, after converting it to RecentFileModel. A hook registered with the SDK
 * file helper feeds the cache: a new recent list replaces its contents, and a deletion removes the
 * entry, each followed by a publish. init must run first because it creates the flow; any publish
 * before that finds no flow and emits nothing. fetchRecentFiles runs at init and on each host
 * resume; it resets the cache, asks the helper to refresh, and publishes. setPageSize opens a
 * screen listing all cached files when there are more than a page shows.
 */
package com.meldalia.cloud.tej.reactNativeModules

import android.app.Activity
import android.content.Context

import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import unnamed.FileItemListener
import unnamed.FileListLoader
import unnamed.RecentFileModel
import unnamed.HomeCardEvent
import unnamed.Logger
import unnamed.AppExecutors

class RecentFilesModule(context: Context?) : FileListLoader {


    private var context: Context?
    private var recentFilesFlow: MutableSharedFlow<List<RecentFileModel>>? = null
    /**
     * Null until the first fetch or update. updateRecentFiles refills the same list object, while
     * fetchRecentFiles replaces it with a new one.
     */
    private var cachedFiles: MutableList<IFile>? = null
    private var fileHelperHook: FilesHelper.FileListHookBase? = null
    private var recentCount = 10
    private val updateEvent = HomeCardEvent.RECENTS_ACCESSED_FILES_UPDATED
    /**
     * The helper's own list of recent files, read once when the module is built; fetchRecentFiles
     * caches a copy of it, which updateRecentFiles then replaces.
     */
    private val recentFiles =
        SdkWrapper.getInstance()?.fileHelper?.fetchRecentAccessFilesList() ?: ArrayList<IFile>()
    private var scope: FileItemListener = RecentFilesScope()

    init {
        this.context = context
        registerFileHook()
    }

    /**
     * The flow replays one value, so a collector that subscribes late still gets the latest list.
     * The hook is registered again here, replacing the one the constructor set.
     */
    override suspend fun init() {
        recentFilesFlow = MutableSharedFlow(replay = 1)

        registerFileHook()
        fetchRecentFiles(10)
        Logger.debug(TAG, "calling init function")
    }

    override fun setPageSize(pageSize: Int) {
        val files = cachedFiles ?: return
        // Opens the screen only when the cache holds more files than a page. With 12 cached files
        // and pageSize 10 it opens at files[10]; a pageSize of 12 or more returns.
        if (pageSize >= files.size) return

        SdkWrapper.getInstance()?.fileHelper?.setRecentMimeAndCount("all", recentCount)
        val activity = RecentFilesModule.activity
        // The companion getter gives a bare Activity when none is current, which fails this check,
        // so nothing opens.
        if (activity is MainActivity) {
            Utils.openIntermediateScreen(
                pageSize,
                files,
                files[pageSize],
                activity,
                "all_recent"
            )
        }
    }

    private inner class RecentFilesScope : FileItemListener {
        override fun onDocFileClicked(position: Int, file: IFile?) {}
        override fun onItemClicked(position: Int, holder: AnimatableViewHolder?, selected: Boolean) {}
    }


    fun updateRecentFiles(recentFiles: List<IFile>?) {
        try {
            // A null or empty list, or a null context, leaves the cache and flow untouched, though
            // the sizes are still logged.
            if (context != null && recentFiles != null && recentFiles.size > 0) {
                if (cachedFiles != null) {
                    cachedFiles!!.clear()
                    cachedFiles?.addAll(recentFiles!!)
                } else {
                    cachedFiles = ArrayList()
                    cachedFiles!!.addAll(recentFiles!!)
                }

                // Publish the updated list
                publishCachedFiles()
            }
            Logger.debug(
                TAG,
                "recentFiles size: " + (recentFiles?.size ?: -1) + ", list size: " + (cachedFiles?.size ?: -1)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.debug(TAG, "failed to refresh data")
        }
    }

    // Emits a copy of the cached list, so a later change to the cache does not reach the emitted
    // list. A null cache emits nothing.
    private fun publishCachedFiles() {
        val snapshot = cachedFiles?.toMutableList() ?: return
        CoroutineScope(Dispatchers.IO).launch {
            recentFilesFlow?.emit(RCTUtil.convertIFileToFileModel(snapshot))
        }
    }

    private fun registerFileHook() {
        fileHelperHook = object : FilesHelper.FileListHookBase() {
            // Null entries are dropped before the list reaches updateRecentFiles, and a null or
            // empty list is ignored.
            override fun setRecentFiles(recentFiles: List<IFile?>?) {
                if (recentFiles?.isNotEmpty() == true) updateRecentFiles(recentFiles.filterNotNull())
            }

            override fun onFetchUploadQueue(uploadFiles: List<UploadFile>?, success: Boolean) {}
            override fun hideRecentFileView() {}

            override fun onFileDelete(file: IFile?, count: Int, success: Boolean) {
                if (cachedFiles != null && cachedFiles!!.contains(file)) {
                    Logger.debug(TAG, "setRecentFiles file removed" + count + "    " + file?.path)
                    cachedFiles?.remove(file)
                }
                // Publishes even when the file was not in the cache, which re-emits the unchanged
                // list.
                publishCachedFiles()
            }
        }
        SdkWrapper.getInstance()?.fileHelper?.setHook(fileHelperHook)
    }

    private fun refreshRecentFiles() {
        SdkWrapper.getInstance()?.fileHelper?.getRecentFileList()
    }

    override suspend fun fetchItems(): MutableSharedFlow<List<RecentFileModel>>?{
        return recentFilesFlow
    }

    fun fetchRecentFiles( count: Int) {
        try {
            recentCount = count
            // Resetting to the construction-time list discards earlier updates and deletions until
            // the hook delivers a new list.
            cachedFiles = recentFiles.toMutableList()
            // The refresh is posted to the main executor rather than run on the calling thread,
            // which is an IO coroutine when called from onHostResume.
            AppExecutors.mainExecutor.execute { refreshRecentFiles() }
            publishCachedFiles()
        } catch (e: Exception) {
            Logger.debug(TAG, "error while calling fetchRecentFiles")
        }
    }
    override fun onHostResume() {
        CoroutineScope(Dispatchers.IO).launch {
            fetchRecentFiles(10)
        }
        Logger.debug("onHostResume", "onHostResume callled")
    }

    companion object {
        val TAG =  RecentFilesModule::class.java.simpleName

        val activity: Activity
            get() {

                val currentActivity: Activity? = RCTUtil.currentActivity
                if (currentActivity == null)
                    return Activity()
                else
                    return currentActivity
            }
    }
}
