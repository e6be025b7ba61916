package unnamed

import android.content.Context
import android.net.Uri
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.localMediaUtil.MediaType
import com.vallelia.jio.jiosdk.util.DriveConstants
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/** What the file repository offers the screens and use cases; DataRepository implements it. */
interface RepositoryApi {
    val mContext: Context
    val countsCache: FileCountsListener
    fun removeOfflineFile(file: JioFile)
    val currentSortType: SortOrder
    fun searchFilesFromDB(searchQuery: String, sqlOffset: Long, callback: JioFile.OnFileListListener, isFromVoiceSearch: Boolean)
    fun getFileMetaForObjectKey(objectKey: String, callback: JioFile.FileMetaCallback)
    fun getPath(uri: Uri): String?
    fun fetchRecentFiles(): java.util.ArrayList<JioFile>
    fun fetchFolderList(folderKey: String): java.util.ArrayList<JioFile>
    fun fetchJioFilesForFileIds(fileIds: ArrayList<String>): ArrayList<JioFile>
    fun getUploadQueueStatus(): Boolean
    fun takeActionForFileDownload(fileId: String): JioFile?
    fun requestFileUpload( fileUri: List<Uri>, parentID: String, isAppRoot: Boolean, uploadTrigger: Int, deviceName: String?, deviceMetaData: String?, isScreenCardOperation: Boolean )
    fun cancelAllUploadItems()
    fun pauseAllUploadItems()
    fun resumeUploadItems()
    fun performShareActionForFile(fileIds: ArrayList<String>, callback: ResultCallback<String>)
    fun getShareUrlLink( objectKey: String, actionType: String?, folderId: String?, shareType: String, callback: ResultCallback<String> )
    fun setOfflineAccess(selectedEntry: List<String>, offlineToBe: Boolean, callback: ResultCallback<JioFile>)
    fun setSyncListner(listener: SyncListener)
    fun registerForErrorListener(errorListener: JioErrorCallback)
    fun performForceSync()
    fun triggerDeltaSync()
    fun isNetworkConnected(): Boolean
    fun isWifiConnected(): Boolean
    fun isCellularConnected(): Boolean
    fun appRootFolderKey(): String
    fun createFolder( parentFolderKey: String, folderName: String, callback: ResultCallback<JioFile> )
    fun downloadFile( fileDownloadUrl: String, fileObjectName: String, showDownloadNotification: Boolean )
    fun getPlaybackUrl( urlToFire: String, callback: JioFile.PlaybackUrlCallback, viewMode:String? )
    fun getSettingsMap(): ConcurrentHashMap<DriveConstants.SettingKey, Any>?
    fun getUploadQueue(listener: ISdkEventInterface.UploadQueueRequestCallbackListener)
    fun renameFile(fileID: String, newName: String)
    fun getJioFileFromObjectKey(objectKey: String): JioFile?
    fun deleteFiles(selectedEntries: List<String>,selectionLimitForDeleteOperation: Boolean)
    fun setFavouriteAccess( selectedEntry: List<String>, status: Boolean ): Boolean
    fun isFileNameExists(folderKey: String, fileName: String, fileType: String): Boolean
    fun moveItems( jioFiles: java.util.ArrayList<JioFile>, parentFolderKey: String, fileList_size: Long, callback: ResultCallback<String> )
    fun fetchLocalFilesForGallery(types: Array<MediaType>, callBack: JioFile.OnSharedItemsListener)
    fun addSDKEventListener(sdkEventListner: ISdkEventInterface.SdkEventListner)
    fun insertDataRecentFiles(fileIds: java.util.ArrayList<String>)
    fun sendCreateNewFolderUpdate(jioFile: JioFile)
    fun getFileMetadataForFilePath( sourceFolder: String, fileName: String ): JioFile?
    val networkStateAsObservable: BehaviorSubject<Boolean>?
}
