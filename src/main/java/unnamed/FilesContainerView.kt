/*
 * Contract for a component that loads, sorts, refreshes and resets the file data shown in a files
 * container, keyed by string folder or container keys. Reading folder data and data models are
 * suspend functions, so they must be called from a coroutine.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.utils.AppConstants
import com.vallelia.jio.jiosdk.cacheimplementation.JioFileObject
import com.vallelia.jio.jiosdk.system.JioFile

interface FilesContainerView {
    /**
     * Has an empty default body, so implementers may omit it, and the callback is then never
     * called.
     */
    fun loadFolderFileData(containerDataID:String, mimeType:String, callback:ComponentDataListener){}
    /**
     * Callers may pass only key, apiKey and showOffline; sorting then defaults to
     * AppConstants.SORT_DESC.
     */
    fun loadFilesData(
        key: String,
        apiKey: String,
        showOffline: Boolean,
        isSearch: Boolean = false,
        showProgress: Boolean = false,
        defaultSort: String = AppConstants.SORT_DESC
    )
    suspend fun readFolderData(folderKey: String)
    fun resetFilesContainerData(key:String,clearOrInsert: Boolean = false)
    fun fetchFilesBySection(key: String, apiKey: String, itemId: String, isFromData: Boolean)
    fun loadIntermediateFiles(key: String, apiKey: String, files: List<JioFile>, isSearch: Boolean)
    fun setSortOption(actionType: ActionTypes, sortKey: String?)
    fun itemsUpdated(jioFileObj: JioFileObject)
    suspend fun readDataModel(key: String): ComponentDataModel?
    fun getEmptyScreenComponentDataModel(folderKey: String?): ComponentDataModel
}
