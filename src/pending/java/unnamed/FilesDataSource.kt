/*
 * Serves component data for the files screen from a JSON asset bundled with the app, not from a
 * cache or the network. readDataModel reads myfiles_udf_data.json, takes its allComponentData
 * object and parses the entry under the given key with ParserUtil. loadFolderFileData defers to
 * the CacheDataStore default.
 */
package unnamed

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.utils.ParserUtil
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.cacheimplementation.JioFileObject
import com.vallelia.jio.jiosdk.system.JioFile
import org.json.JSONObject

class FilesDataSource(
    val context: Context?
) : CacheDataStore {

    override suspend fun readDataModel(key: String): ComponentDataModel? {

       // The whole asset is read and parsed again on every call; nothing is kept between calls.
       val jsonString = Util.readJSONFromAsset(context,"myfiles_udf_data.json")
       // getJSONObject throws JSONException if allComponentData is missing, while optJSONObject
       // below returns null for an absent key and passes that null to the parser.
       val dataJsonObject = JSONObject(jsonString).getJSONObject("allComponentData")


        return ParserUtil.parseComponentDataModel(dataJsonObject.optJSONObject(key))
    }

    override suspend fun readFolderData(folderKey: String) {
        TODO("not implemented")
    }

    override fun resetFilesContainerData(containerKey: String, clearCache: Boolean) {
        TODO("Not yet implemented")
    }

    override fun loadFilesData(
        containerID: String, containerDataID: String, refresh: Boolean, showLoading: Boolean
, fromCache: Boolean, direction: String
    ) {
        TODO("Not yet implemented")
    }

    override fun loadFolderFileData(
        containerID: String, containerDataID: String,
        callback: FileListCallback
    ) {
        super.loadFolderFileData(containerID, containerDataID, callback)
    }
    override fun fetchFilesBySection(
        containerID: String, containerDataID: String, sectionName: String, showLoading: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setSortOption(sortType: ActionTypes, sortValue: String?) {
        TODO("not implemented")
    }

    override fun itemsUpdated(fileObj: JioFileObject) {
        TODO("Not yet implemented")
    }

    override fun loadIntermediateFiles(
        containerID: String, containerDataID: String, files: List<JioFile>, refresh: Boolean,

        ) {
        TODO("Not yet implemented")
    }

    override fun getEmptyScreenComponentDataModel(folderKey: String?): ComponentDataModel {
        TODO("Not yet implemented")
    }
}
