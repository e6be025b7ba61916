/*
 * Holds the recent-documents list for a home card and publishes it as recent-file models through a
 * replayed shared flow. init must run first: it creates the flow, and then fetchRecentDocuments
 * sorts, converts and emits the current list before requesting recent files with the application
 * MIME type constant. The overridden callbacks refreshData, onFileRenamed, onFileDelete and
 * onFileUploadComplete change the list under listLock and re-emit it through sendevents or the
 * flow. Taps open the intermediate screen or the full files view.
 */
package com.meldalia.cloud.tej.reactNativeModules

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.FilesContainer
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.sdk.SdkWrapper
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.RecentFileModel
import unnamed.HomeCardEvent
import unnamed.JioConstant
import unnamed.LogUtils
import unnamed.RecentFilterSource

/**
 * A null context throws at the non-null assertion before the base constructor runs.
 */
@StabilityInferred(parameters = 0)
class RCTRecentDocumentCard(reactContext: Context?, private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : RCTRecentFiles(reactContext!!),
    RecentFilterSource {
    /**
     * Null until refreshData or onFileUploadComplete creates it, and sorted again by
     * RecentFileDateComparator after each change.
     */
    var list: MutableList<IFile>? = null
    private val listLock = Any()
    /**
     * Overwritten by the max argument of fetchRecentDocuments and sent along with every emitted
     * list.
     */
    var totalCount: Int = 6
    /**
     * A replay of one lets a collector that subscribes late still receive the last list; the flow
     * is null before init, so the safe-call emits in this class are skipped until then.
     */
    var recentDocEventFlow: MutableSharedFlow<List<RecentFileModel>>? = null
    override val updateEventName: HomeCardEvent = HomeCardEvent.RECENTS_DOCUMENT_UPDATED

    override suspend fun getRecentDocFlow(): MutableSharedFlow<List<RecentFileModel>>? {
        return recentDocEventFlow
    }

    override suspend fun init() {
        // creating shared flows
        recentDocEventFlow = MutableSharedFlow(replay = 1)

        // fetch the recent documents
        fetchRecentDocuments(6)
    }

    override fun onHostResume() {
    }

    override fun onHostPause() {
    }

    override fun onHostDestroy() {
    }

    /**
     * Registers for "application" file refreshes at construction, which comes before the suspend
     * init has created the flow.
     */
    init {
        //file update listener
        this.setRefreshUpdateListener("application", this)
    }

    override fun recentCardFilesTapped(position: Int) {
        onTap(position)
    }

    /**
     * Does nothing unless the list is non-empty and the current activity is a MainActivity; in
     * that case it records the mime and count with the SDK and opens the intermediate screen on
     * the file at position.
     */
    private fun onTap(position: Int) {
        if (list != null && list!!.size > 0) {
            SdkWrapper.get()?.fileHelper?.setRecentMimeAndCount("application", totalCount)
            val activity1: Activity? = RCTRecentFiles.currentActivity
            if (activity1 is MainActivity) {
                val clickedFile = list!![position]
                Utils.openIntermediateScreen(
                    position,
                    list!!,
                    clickedFile,
                    activity1,
                    "application"
                )
            }
        }
    }

    fun getName(): String {
        return "RecentDocumentCard"
    }

    override fun filesLoadingStart() {
        RCTRecentFiles.eventKey?.let {
            this.sendevents(list, totalCount, recentDocEventFlow, it)
        }
    }

    /**
     * Sorts the current document list and emits it to the event flow, then requests the
     * recent documents from the SDK.
     */
    suspend fun fetchRecentDocuments(max: Int) {
        withContext(dispatcher) {
            try {
                totalCount = max
                setRecentMimeAndCount(mIMEType, totalCount)
                // Sorting and conversion run under listLock so that a concurrent refresh cannot
                // change the list midway; a null list gives no emit.
                val models = synchronized(listLock) {
                    list?.let {
                        Collections.sort(it, RecentFileDateComparator())
                        RCTUtil.convertIFileToFileModel(it)
                    }
                }
                models?.let { recentDocEventFlow?.emit(it) }
                // This request uses its own fixed count and filter rather than max, and it runs
                // after the emit.
                getRecentFiles(3, "othersfiles_fixed", JioConstant.MIME_TYPE_APPLICATION)
            } catch (ex: Exception) {
                LogUtils.debug(TAG, "Exception while fetch document:: " + ex.localizedMessage)
            }
        }
    }

    /**
     * In every branch the list ends up holding exactly the contents of files, or nothing when
     * files is null. isNew only decides whether an existing list is cleared once or twice, and a
     * missing list is created.
     */
    override fun refreshData(files: List<IFile>?, isNew: Boolean) {
        try {
            synchronized(listLock) {
                list?.clear()
                if (list != null && isNew) list?.addAll(files ?: emptyList())
                else {
                    if (list == null) list = ArrayList<IFile>() else list?.clear()
                    list?.addAll(files ?: emptyList())
                }

                Collections.sort(list, RecentFileDateComparator())
            }
            RCTRecentFiles.eventKey?.let {
                this.sendevents(list, totalCount, recentDocEventFlow, it)
            }
        } catch (e: Exception) {
            LogUtils.debug(TAG, "error in fetching recent document")
        }
    }

    override fun seeAllFilesTapped() {
        loadFilesView("application")
        JioAnalyticUtil.logScreenViewed(RCTRecentFiles.mContext, "Documents", "Home")
    }

    override fun showUploadPanel() {
        // The upload options open on the "myfiles" filter with an empty upload folder name.
        val extras = HashMap<String, Any?>()
        extras["kFilterKey"] = "myfiles"
        extras["kUploadFolder"] = "" //set upload folder name
        FilesContainer.uiDependencyContainer.getActionHandler()
            .processAction(ActionTypes.fileUploadOptions, null, extras, null)
    }

    override val mIMEType: String? = null

    override fun onFileRenamed(fileID: String, name: String) {
        // when we rename the file here we update the title of fileModels from getRecentDocFlow() instead of fetching again from file system
        //1. where in the list the changed file is
        val models = synchronized(listLock) {
            // Only the first file with a matching id gets the new title; the whole list is then
            // converted again so that the emitted models carry it.
            val changedFileInAllItem = list?.filter { file: IFile -> file.id == fileID }
            if (!changedFileInAllItem.isNullOrEmpty()) {
                changedFileInAllItem[0].title = name
            }
            RCTUtil.convertIFileToFileModel(list ?: ArrayList())
        }

        // Emits in a new coroutine on the IO dispatcher, so the emit finishes after this method
        // returns.
        CoroutineScope(Dispatchers.IO).launch {
            // 2. emit the changes to the flow
            getRecentDocFlow()?.emit(models)
        }
    }

    override fun onFileDelete(file: IFile?) {
        val changedFileInAllItem = synchronized(listLock) {
            // True only when the file was present and was removed, so a null list or an unknown
            // file sends nothing.
            list?.contains(file) == true && list?.remove(file) == true
        }
        if (changedFileInAllItem) {
            RCTRecentFiles.eventKey?.let {
                this.sendevents(list, totalCount, recentDocEventFlow, it)
            }
        }
    }

    override fun onFileUploadComplete(file: IFile?) {
        synchronized(listLock) {
            // A missing list is created and sent even when file is null, which gives the card an
            // empty list.
            if (list == null) {
                list = ArrayList<IFile>()
                if (file != null)
                    list?.add(file)
                sortAndSendEvent()
            } else {
                // An existing list gains the file only if the file is not already present.
                if (file != null && list?.contains(file) == false) {
                    // Put at the front, but the sort that follows decides its final place.
                    list?.add(0, file)
                    sortAndSendEvent()
                }
            }
        }
    }

    /**
     * Both callers hold listLock and have made list non-null before calling.
     */
    private fun sortAndSendEvent() {
        Collections.sort(list, RecentFileDateComparator())
        RCTRecentFiles.eventKey?.let {
            sendevents(list, totalCount, recentDocEventFlow, it)
        }
    }

    companion object {
        private val TAG: String = RCTRecentDocumentCard::class.java.simpleName
    }
}
