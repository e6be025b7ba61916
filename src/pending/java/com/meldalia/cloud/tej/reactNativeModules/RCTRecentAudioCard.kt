/*
 * Keeps an in-memory list of recent audio files for a home-screen card and pushes it to listeners
 * whenever it changes. `init` creates a shared flow and calls `fetchRecentAudios`, which emits any
 * cached list and then asks `getRecentFiles` for fresh data. Refreshes, uploads, deletes and
 * renames arrive through the override callbacks. Each one changes `list`, and most re-sort it with
 * `RecentFileDateComparator` before sending it through `sendevents` or the flow. Taps pass the
 * list and the tapped index to `Utils.openIntermediateScreen`.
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

import java.util.Collections

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

import unnamed.AudioFlowSource
import unnamed.FileFilterType
import unnamed.RecentFileModel
import unnamed.HomeCardEvent
import unnamed.LogUtils
import unnamed.MutableSharedFlowHolder

/**
 * A null `reactContext` fails at construction because of the non-null assertion.
 * `fetchRecentAudios` runs its work on `dispatcher`, which defaults to IO.
 */
class RCTRecentAudioCard(
    reactContext: Context?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : RCTRecentFiles(reactContext!!),
    AudioFlowSource {

    companion object {
        private val TAG: String = RCTRecentAudioCard::class.java.simpleName
    }

    private val updateEventName = HomeCardEvent.RECENTS_AUDIO_UPDATED
    var recentAudioEventFlow: MutableSharedFlowHolder<List<RecentFileModel>>? = null
    private var mIMEType: String? = "audio"
    var list:MutableList<IFile>? = null

    /**
     * Starts at 6 and is replaced by the count given to `fetchRecentAudios`. The value is passed
     * to `setRecentMimeAndCount` and to every `sendevents` call.
     */
    var totalCount = 6

    init {
        setRefreshUpdateListener("audio",this)
    }

    override suspend fun fetchRecentAudios(count: Int) {
        withContext(dispatcher) {
            try {
                totalCount = count
                setRecentMimeAndCount(getMIMEType(), totalCount)
                // The cached list is emitted first, so collectors see the previous results before
                // `getRecentFiles` loads new ones. On the first call `list` is null and nothing is
                // emitted.
                list?.let {
                    Collections.sort(it, RecentFileDateComparator())
                    recentAudioEventFlow?.emit(
                        RCTUtil.convertIFileToFileModel(it)
                    )
                }
                getRecentFiles(
                    2, "audiofiles_fixed",
                    FileFilterType.MIME_TYPE_AUDIO
                )
            } catch (e: Exception) {
                LogUtils.debug(
                    TAG,
                    "Exception while fetch audio:: ${e.localizedMessage}"
                )
            }
        }
    }

    override suspend fun getRecentAuduioFlow(): MutableSharedFlowHolder<List<RecentFileModel>>? {
        return recentAudioEventFlow
    }

    override fun filesLoadingStart() {
    }

    override fun getUpdateEventName() = updateEventName

    override fun getMIMEType() = mIMEType

    override fun getName() = "RecentAudioCard"

    override suspend fun init() {
        // The flow replays one value, so a collector that subscribes late still gets the latest
        // list. It must exist before the fetch, because every emit goes through a safe call and is
        // skipped while the flow is null.
        recentAudioEventFlow = MutableSharedFlow(1)
        fetchRecentAudios(6)
    }

    override fun onHostResume() {

    }
    override fun onHostPause() {

    }

    override fun onHostDestroy() {

    }

    /**
     * `path` is a position in `list`, not a file path. The tap is ignored when the list is null or
     * empty, or when the host activity is not `MainActivity`.
     */
    private fun onTap(path:Int){
        list?.let {
            if (it.size > 0) {
                SdkWrapper.getInstance()?.fileHelper?.setRecentMimeAndCount(
                    "audio",
                    totalCount
                )
                val activity: Activity? = hostActivity
                if (activity is MainActivity) {
                    Utils.openIntermediateScreen(path, it,
                        it[path],
                        activity,"audio")
                }
            }
        }
    }

    override fun recentCardFilesTapped(path: Int) {
        onTap(path)
    }

    /**
     * Requests the upload options with the filter set to "myfiles" and an empty upload folder.
     */
    override fun showUploadPanel() {
        val data = hashMapOf<String, Any>()
        data["kFilterKey"] = "myfiles"
        data["kUploadFolder"] = ""
        FilesContainer.uiDependencyContainer.getActionHandler()
            .processAction(ActionTypes.fileUploadOptions,null,data,null)
    }


    /**
     * Both branches clear the list and then add `filesList`, so the result is always a
     * replacement; a null `filesList` leaves the list empty. For example, [a, b] followed by
     * `refreshData([c], false)` gives [c].
     */
    override fun refreshData(filesList: List<IFile>?, added: Boolean) {
        try {
            list?.clear()
            if (list != null && added) {
                list?.addAll(filesList ?: emptyList())
            } else {
                if (list == null) {
                    list = arrayListOf<IFile>()

                } else {
                    list?.clear()
                }
                list?.addAll(filesList ?: emptyList())
            }
            Collections.sort(list, RecentFileDateComparator())
            reactContext?.also {
                sendevents(list, totalCount, recentAudioEventFlow, it)
            }
        }catch (e:Exception){
            LogUtils.debug(
                TAG,
                "error in fetching recent Audio"
            )
        }
    }

    /**
     * When `list` is null it is created holding the uploaded file, or left empty if the file is
     * null. Otherwise the file is added only if it is not already present. The insert at index 0
     * is then reordered by the sort.
     */
    override fun onFileUploadComplete(file: IFile?) {
      if(list == null){
          list = arrayListOf()
          file?.let {
              list?.add(it)
          }
          sortAndSendEvent()
      }
      else if(file!=null && list!=null && !list!!.contains(file)){
          list?.add(0,file)
          sortAndSendEvent()
      }

    }

    private fun sortAndSendEvent(){
        Collections.sort(list, RecentFileDateComparator())
        reactContext?.also {
            sendevents(list, totalCount, recentAudioEventFlow, it)
        }
    }

    /**
     * An event is sent only when the file was actually present and removed.
     */
    override fun onFileDelete(file: IFile?) {
        list?.let {
            if(it.contains(file)){
                it.remove(file)
                reactContext?.also {
                    sendevents(list, totalCount, recentAudioEventFlow, it)
                }
            }
        }
    }

    /**
     * Only the first file whose id matches is renamed, and the list is not re-sorted.
     */
    override fun onFileRenamed(fileID: String,name:String) {
       list?.let {
           var file  = it.filter {
               it.id == fileID
           }
           if(file.isNotEmpty()){
               file[0].title = name
           }
       }

        // The emit runs in a new IO scope, so this method returns before collectors get the list.
        // It emits even when no id matched.
        CoroutineScope(Dispatchers.IO).launch {
            val data = getRecentAuduioFlow()
            data?.emit(
                RCTUtil.convertIFileToFileModel(list?:arrayListOf())
            )
        }
    }

    override fun seeAllFilesTapped() {
        // Opens the full audio file view and logs a screen view for "Audio" from "Home".
        loadFilesView("audio")
        JioAnalyticUtil.logScreenViewed(mContext, "Audio", "Home")
    }


}
