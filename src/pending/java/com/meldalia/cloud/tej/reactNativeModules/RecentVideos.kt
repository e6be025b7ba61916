/*
 * Serves the recent-videos home card the same way: a cached list of video files is sent through
 * sendevents when eventManager is set and is replayed by recentFlow, which init() must create
 * before fetchRecentVideos can emit. Unlike the photo card, the fetch records MIMEType and the
 * count through setRecentMimeAndCount, emits the cached list without sorting it again, and
 * requests index 1 without resetting the start index. Taps read the activity from RCTRecentFiles.
 */
package com.meldalia.cloud.tej.reactNativeModules

import android.content.Context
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
import unnamed.RecentVideosSource
import unnamed.LogUtils

class RecentVideos(reactContext: Context, private val dispatcher: CoroutineDispatcher = Dispatchers.IO)
    : RCTRecentFiles(reactContext), RecentVideosSource {
    companion object {
        val TAG: String = RecentVideos::class.java.simpleName
    }

    /**
     * Replaced by the count given to fetchRecentVideos, so init sets it to MAX_COUNT; it goes out
     * with every event.
     */
    var totalCount: Int = 10
    override val updateEventName: HomeCardEvent
        get() = HomeCardEvent.RECENTS_VIDEO_UPDATED
    override var MIMEType: String? = null
    var list: MutableList<IFile>? = null
    var recentFlow: MutableSharedFlow<List<RecentFileModel>>? = null
    init {
        setRefreshUpdateListener("video", this)
    }

    suspend fun fetchRecentVideos(count: Int) {
        withContext(dispatcher) {
            try {
                totalCount = count
                // Passes the current MIMEType, which may be null, along with the new count.
                setRecentMimeAndCount(MIMEType, totalCount)
                // Every handler that fills the list sorts it, and a delete keeps the order, so the
                // replayed list is already in date order.
                list?.let { items ->
                    recentFlow?.emit(RCTUtil.convertIFileToFileModel(items))
                }
                getRecentFiles(
                    1,
                    "videosfiles_fixed",
                    FileFilterType.MIME_TYPE_VIDEO
                )
            }catch (e: Exception) {
                // Errors are only logged, so the flow keeps its previous value.
                LogUtils.debug(TAG, "Exception while fetch video:: ${e.localizedMessage}")
            }
        }
    }

    override suspend fun fetchItems(): MutableSharedFlow<List<RecentFileModel>>? {
        return recentFlow
    }

    override fun filesLoadingStart() {
        eventManager?.let { sendevents(list, totalCount, recentFlow, it) }
    }

    override suspend fun init() {
        // Replays the latest list to new collectors
        recentFlow = MutableSharedFlow(1)
        fetchRecentVideos(this.MAX_COUNT)
    }

    override fun onHostResume() {

    }

    override fun onHostPause() {

    }

    override fun onHostDestroy() {

    }

    override fun onFileUploadComplete(file: IFile?) {
        // A null list is created on the first upload, and an event is sent even when file is null.
        // Otherwise a file already present is skipped, and a new one is inserted and then
        // re-sorted.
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
        // An event is sent only when the file was actually in the list.
        if (list != null && list!!.contains(file)) {
            list?.remove(file)
            eventManager?.let { sendevents(list, totalCount, recentFlow, it) }
        }
    }

    override fun refreshData(data: List<IFile>?, append: Boolean) {
        try {
            // Clearing first means both branches leave only data's items, sorted by date.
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
            LogUtils.debug(TAG, "error in fetching recent Audio")
        }
    }

    private fun onTap(item: Int) {
        val items = list
        // Taps on an empty list are ignored; item is used as a direct index, so it must lie within
        // the list.
        if (items != null && items.size > 0) {
            SdkWrapper.instanceOrNull?.fileHelper?.apply {
                setRecentMimeAndCount("video", totalCount)
            }
            val activity = RCTRecentFiles.activity
            // The screen opens only when the stored activity is a MainActivity; otherwise only the
            // mime type and count are recorded.
            if (activity is MainActivity) Utils.openIntermediateScreen(item, items, items[item],
                activity, "video")
        }
    }

    override fun recentCardFilesTapped(item: Int) {
        onTap(item)
    }

    override fun seeAllFilesTapped() {
        loadFilesView("video")
        JioAnalyticUtil.logScreenViewed(mContext, "Videos", "Home")
    }

    /**
     * The sort moves the index-0 insert from onFileUploadComplete to its date position before
     * listeners see it.
     */
    private fun sortAndSendEvent() {
        list?.let { Collections.sort(it, RecentFileDateComparator()) }
        eventManager?.let { sendevents(list, totalCount, recentFlow, it) }
    }
}
