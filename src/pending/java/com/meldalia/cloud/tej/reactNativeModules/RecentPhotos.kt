/*
 * Keeps the recent-photos home card in sync: a cached list of image files, kept sorted by
 * RecentFileDateComparator, is replayed to collectors of recentFlow and, when eventManager is set,
 * sent through sendevents. init() must run first, because it creates the flow that
 * fetchRecentPhotos emits into; until then emits are skipped and loadItems returns null. The
 * upload, delete and refresh handlers edit the same list and resend it. Taps open either an
 * intermediate screen for one item or the full image file view.
 */
package com.meldalia.cloud.tej.reactNativeModules

import android.app.Activity
import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.FilesContainer
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.sdk.SdkWrapper
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import unnamed.FileFilterType
import unnamed.RecentFileModel
import unnamed.HomeCardEvent
import unnamed.ListDataSource
import unnamed.LogUtils

class RecentPhotos(reactContext: Context, private val dispatcher: CoroutineDispatcher = Dispatchers.IO) :
    RCTRecentFiles(reactContext), ListDataSource {

    companion object {
        val TAG: String = RecentPhotos::class.java.simpleName
    }

    /**
     * Overwritten with the count passed to fetchRecentPhotos, so init leaves it at MAX_COUNT; it
     * goes out with every event and is recorded on tap.
     */
    var totalCount: Int = 9
    override val updateEventName: HomeCardEvent
        get() = HomeCardEvent.RECENTS_PHOTO_UPDATED
    override var MIMEType: String? = null
    /**
     * Stays null until an upload or refresh creates it; fetch, delete and tap treat null as no
     * data.
     */
    var list: MutableList<IFile>? = null
    var recentFlow: MutableSharedFlow<List<RecentFileModel>>? = null

    init {
        setRefreshUpdateListener("image", this)
    }

    override fun onHostResume() {

    }

    override fun onHostPause() {

    }

    override fun onHostDestroy() {

    }

    override suspend fun loadItems(): MutableSharedFlow<List<RecentFileModel>>? {
        return recentFlow
    }

    override fun filesLoadingStart() {
        eventManager?.let { sendevents(list, totalCount, recentFlow, it) }
    }

    override suspend fun init() {
        // Replays the latest list to new collectors
        recentFlow = MutableSharedFlow(1)
        fetchRecentPhotos(this.MAX_COUNT)
    }

    suspend fun fetchRecentPhotos(count: Int) {
        withContext(dispatcher) {
            try {
                LogUtils.debug(TAG, "RCTRecentFiles fetchRecentFiles IMAGE")
                totalCount = count
                setStartIndex(0)
                // Any cached list is sorted and emitted first, so collectors get the last known
                // photos at once, before getRecentFiles asks for fresh ones.
                list?.let { items ->
                    Collections.sort(items, RecentFileDateComparator())
                    recentFlow?.emit(RCTUtil.convertIFileToFileModel(items))
                }
                getRecentFiles(
                    0, "photosfiles_fixed", FileFilterType.MIME_TYPE_IMAGE)
            } catch (e: Exception) {
                LogUtils.debug(TAG, "Exception while fetch photo:: ${e.localizedMessage}")
            }
        }
    }

    override fun onFileUploadComplete(file: IFile?) {
        // A null list is created on the first upload, and an event is sent even when file is null,
        // then with an empty list. Otherwise a file already present (by equals) is skipped, so
        // duplicates never appear, and the insert at index 0 is reordered by the sort.
        when {
            list == null -> {
                list = ArrayList()
                file?.let {
                    list?.add(it)
                }
                sortAndSendEvent()
            }
            file != null && list?.contains(file) == false -> {
                list?.add(0, file)
                sortAndSendEvent()
            }
        }
    }

    override fun onFileDelete(file: IFile?) {
        // Files not in the list, including null, change nothing and send no event.
        if (list != null && list!!.contains(file)) {
            list?.remove(file)
            eventManager?.let { sendevents(list, totalCount, recentFlow, it) }
        }
    }

    override fun refreshData(data: List<IFile>?, append: Boolean) {
        try {
            // The list is cleared before either branch, so afterwards it holds exactly data's
            // items, or none when data is null, sorted by date.
            list?.clear()
            if (list != null && append) {
                list?.addAll(data ?: emptyList())
            } else {
                if (list == null) list = ArrayList() else list?.clear()
                list?.addAll(data ?: emptyList())
            }
            list?.let {
                Collections.sort(
                    it,
                    RecentFileDateComparator()
                )
            }
            eventManager?.let { sendevents(list, totalCount, recentFlow, it) }
        } catch (e: Exception) {
            LogUtils.debug(TAG, "error in fetching recent IMAGE")
        }
    }

    fun onTap(item: Int) {
        val items = list
        // A null or empty list ignores the tap; item must be a valid index, because items[item] is
        // read directly.
        if (items != null && items.size > 0) {
            SdkWrapper.instanceOrNull?.fileHelper?.apply {
                setRecentMimeAndCount("image", totalCount)
            }
            // Only a MainActivity opens the intermediate screen with the whole list and the tapped
            // file.
            val activity = RCTUtil.getCurrentActivity() as Activity
            if (activity is MainActivity) Utils.openIntermediateScreen(item, items, items[item],
                activity, "image")
        }
    }

    override fun recentCardFilesTapped(item: Int) {
        onTap(item)
    }

    override fun seeAllFilesTapped() {
        loadFilesView("image")
        JioAnalyticUtil.logScreenViewed(mContext, "Photos", "Home")
    }


    override fun showUploadPanel() {
        val param = hashMapOf<String, Any?>()
        param["kFilterKey"] = "myfiles"
        param["kUploadFolder"] = ""

        FilesContainer.uiDependencyContainer.actionHandler
            .processAction(ActionTypes.fileUploadOptions, null, param, null)
    }

    /**
     * Sorting before sending keeps every emitted list in date order, wherever the new file was
     * inserted.
     */
    fun sortAndSendEvent() {
        list?.let { Collections.sort(it, RecentFileDateComparator()) }
        eventManager?.let { sendevents(list, totalCount, recentFlow, it) }
    }
}
