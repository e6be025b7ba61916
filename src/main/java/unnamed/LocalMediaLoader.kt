/*
 * Loads local media files of a requested kind from the repository and publishes them as per-tab
 * file sections of the upload screen's state. uploadFile delegates to loadMediaFromLocal. That
 * method first dispatches a multi-select mode change for the upload screen. It then sets the
 * shared selectedTypes filter from the key and asks the repository for gallery files. The listener
 * passes non-empty results to dispatchLocalMedia, which builds one component per folder and
 * dispatches them all together.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.localMediaUtil.MediaType

class LocalMediaLoader(
    private val actionDispatcher: ActionDispatcher,
    private val dataRepository: DataRepository
) : FileUploader {
    companion object {
        private const val MEDIA_TYPE_KEY = "media_type"
        private const val MEDIA_PICKER_ID_KEY = "media_picker_id"
        private const val UPLOAD_SCREEN_ID = "uploadScreen"
    }
    /**
     * The repository fetch reads this filter. It starts as images only and is replaced by
     * setMediaTypeFilter on every load, so it reflects the last key used.
     */
    private var selectedTypes: Array<MediaType> = arrayOf(MediaType.Images)
    override suspend fun uploadFile(
        key: String,
        uploadFolder: String,
    ) {
        loadMediaFromLocal(key, uploadFolder)
    }

    /**
     * Each folder with at least one file becomes one filesSection component keyed by its tabId,
     * with the upload folder stored in its metadata. Empty folders are skipped, and a later folder
     * with the same tabId overwrites an earlier one. The list is dispatched as one state even when
     * no folder had files.
     */
    fun dispatchLocalMedia(localMediaList: ArrayList<LocalMediaFolder>, uploadFolder: String) {
        val newComponentDataList = ComponentDataListModel()
        localMediaList.forEach {
            it.mediaFiles.takeIf { it.size > 0 }?.let { listModel->
                val localTabID = it.tabId
                val itemModeList = Util.getItemModelListForLocalFiles(ArrayList(listModel), localTabID, "", "")
                val componentData = ComponentDataModel(
                    localTabID,
                    ComponentDataModelKind.filesSection,
                    itemModeList,
                    metaData = hashMapOf("kUploadFolder" to uploadFolder))
                newComponentDataList.allComponentData[localTabID] = componentData
            }
        }
        actionDispatcher.dispatch(
            PersistedDataListState(
                UPLOAD_SCREEN_ID,
                newComponentDataList
            )
        )
    }

    fun resetUploadScreen() {
        val extras = hashMapOf(
            "kContainerID" to UPLOAD_SCREEN_ID,
            "kContainerDataID" to UPLOAD_SCREEN_ID,
            "kComponentID" to "",
            "kItemID" to ""
        )
        actionDispatcher.dispatch(
            ChangeContainerToMultiSelectMode(
                UPLOAD_SCREEN_ID,
                UPLOAD_SCREEN_ID,
                "",
                "",
            )
        )
    }


    fun setMediaTypeFilter(mediaType: String?) {
        // Any key other than the four specific kinds, including null, selects all media types. For
        // example, "favourite", "allfiles" and an unknown key all give ALL.
        selectedTypes = when (mediaType) {
            "photos" -> {
                arrayOf(MediaType.Images)
            }
            "videos" -> {
                arrayOf(MediaType.Video)
            }
            "audios" -> {
                arrayOf(MediaType.Audio)
            }
            "documents" -> {
                arrayOf(MediaType.File)
            }
            "offline" -> {
                arrayOf(MediaType.ALL)
            }
            "favourite" -> {
                arrayOf(MediaType.ALL)
            }
            "allfiles" -> {
                arrayOf(MediaType.ALL)
            }
            else -> arrayOf(MediaType.ALL)
        }
    }
    fun loadMediaFromLocal(key: String, uploadFolder: String) {
        resetUploadScreen()
        LogUtils.debug("loadMediaFromLocal", "key : $key")
        // This must run before the fetch, because the fetch reads selectedTypes.
        setMediaTypeFilter(key)
        dataRepository.fetchLocalFilesForGallery(selectedTypes, object : JioFile.OnSharedItemsListener {
            override fun onFault(e: JioTejException?) {
            }

            override fun onSharedItems(folders: ArrayList<LocalMediaFolder>?) {

                // A null or empty result dispatches nothing, so the screen state stays as it was.
                if (folders != null && folders.size > 0) {
                    val data = folders.filterNotNull()
                    (data as? ArrayList<LocalMediaFolder>)?.let {
                        dispatchLocalMedia(it, uploadFolder)
                    }
                }

            }

        })
    }

}
