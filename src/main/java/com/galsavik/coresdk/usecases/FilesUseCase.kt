/*
 * Wraps one use case object so that it can be started on a coroutine and then reported to an
 * analytics manager as one or more named events with string parameters. start() runs the use case
 * and then sendAnalyticsEvent in a single IO coroutine. startOnMainThread() runs the use case on
 * the main dispatcher and the analytics in a separate IO coroutine. sendAnalyticsEvent picks a
 * branch by the runtime type of the wrapped use case, reads its ids or metadata, and looks up file
 * records in DataRepository to count folders or find mime types before logging. The source name
 * set at construction is shared by all branches, and two routing branches overwrite it, so later
 * events from the same object see the new value.
 */
package com.galsavik.coresdk.usecases

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.usecases.filesdata.CopyFilesUsecase
import com.galsavik.coresdk.usecases.filesdata.CreateNewFolderNameValidationAndMoveUseCase
import com.galsavik.coresdk.usecases.filesdata.InsertRecentSearchUsecase
import com.galsavik.coresdk.usecases.filesdata.LoadIntermediateFilesContainerDataUseCase
import com.galsavik.coresdk.usecases.filesdata.MoveFileToPrivateFolderUseCase
import com.galsavik.coresdk.usecases.filesdata.MoveFileUseCase
import com.galsavik.coresdk.usecases.filesdata.MoveToPrivateFolderDialogUseCase
import com.galsavik.coresdk.usecases.filesdata.RecentSearchUsecase
import com.galsavik.coresdk.usecases.filesdata.StartUploadUseCase
import com.galsavik.coresdk.usecases.operations.FileDownloadUseCase
import com.galsavik.coresdk.usecases.operations.FileFavouriteUseCase
import com.galsavik.coresdk.usecases.operations.FileShareActionUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.launch
import unnamed.ContainerDataAction
import unnamed.FileCategory2
import unnamed.FileActionHandler
import unnamed.FilesDataFetchAction
import unnamed.MoveDirection
import unnamed.OfflineMarkAction
import unnamed.PaginatedFetchAction
import unnamed.SearchFetchAction
import unnamed.SearchFilesUseCase
import unnamed.ShareAction
import unnamed.ExternalActivityAction
import unnamed.DataActionCommand
import unnamed.ContainerLoader
import unnamed.StartActionHandler
import unnamed.UploadCancelValidationUseCase
import unnamed.RenameFileUseCase
import unnamed.Startable
import unnamed.AppDispatchers
import unnamed.AnalyticsManager
import unnamed.RoutingInitializer
import com.galsavik.coresdk.usecases.operations.FileRenameUseCase
import unnamed.OfflineFileCleaner
import unnamed.UpdatePlayerStateToPlayingFromPlayerStoreUseCase
import kotlinx.coroutines.GlobalScope

/**
 * useCase is a var, so replacing it changes both what start() runs and which branch
 * sendAnalyticsEvent takes on its next call.
 */
class FilesUseCase(var useCase: Startable)
{
    /**
     * When this is null, every logEvent call below is skipped, but repository lookups in
     * sendAnalyticsEvent still run.
     */
    private var analyticsManager: AnalyticsManager? = null
    /**
     * Used as the screen, location, source or file-name parameter by most branches. It is
     * overwritten by the shared-files and folder routing branches, so it does not always hold the
     * value given at construction.
     */
    private var sourceName: String? = null

    /**
     * Goes through the setters, so it has the same effect as building with the primary constructor
     * and then calling setAnalyticsManager and setSourceName.
     */
    constructor(useCase: Startable, jioAnalyticsManager: AnalyticsManager?, source: String?) : this(useCase) {
        setAnalyticsManager(jioAnalyticsManager)
        setSourceName(source)
    }

    fun getAnalyticsManager(): AnalyticsManager? {
        return analyticsManager
    }

    fun setAnalyticsManager(analyticsManager: AnalyticsManager?) {
        this.analyticsManager = analyticsManager
    }

    fun getSourceName(): String? {
        return sourceName
    }

    fun setSourceName(sourceName: String?) {
        this.sourceName = sourceName
    }

    /**
     * Maps a broad mime family to a display label with a case-sensitive match: "text", "document"
     * and "application" all give DOC_LABEL. Any other value is returned unchanged, so "pdf" stays
     * "pdf" and "Image" stays "Image".
     */
    fun getFileType(filetype:String):String
    {
        when(filetype){

            "image" -> return AppConstants.PHOTO_LABEL
            "audio"-> return AppConstants.AUDIO_LABEL
            "video"-> return AppConstants.VIDEO_LABEL
            "text","document","application"-> return AppConstants.DOC_LABEL
        }
        return filetype
    }

    /**
     * Keeps only the part after the last dot and removes every occurrence of "Fragment", e.g.
     * "com.app.ui.HomeFragment" gives "Home". Input with no dot is returned whole, minus
     * "Fragment", and an empty string gives an empty string.
     */
    fun getSource(destination:String):String
    {
       var arr = destination.split(".")
        return arr[arr.size - 1].replace("Fragment","")
    }

    /**
     * Branches are tested from top to bottom and only the first matching type runs, so an object
     * that matches several types gets only the earliest branch's events. Types that are not listed
     * produce no event. Repository lookups run on the calling thread, which is why both start
     * methods call this on the IO dispatcher.
     */
    fun sendAnalyticsEvent() {

        // Copying the var property into a local val lets Kotlin smart-cast it in each branch,
        // because smart casts are not allowed on a mutable property.
        val useCase = this.useCase
        when(useCase){
            is RoutingInitializer ->{
                var routingObjectKey = (useCase).routingModel.associatedItemIds
                var routingDestination = (useCase).routingModel.routingDestination
                var mediaType : String =""
                var isFolder:Boolean = false
                // Only the first associated id is inspected. With an empty list, mediaType stays
                // "" and isFolder stays false.
                if (routingObjectKey.isNotEmpty()) {
                    var objectKey:String = routingObjectKey[0]
                    // falls back to the object key when the file is not found
                    mediaType = objectKey
                    // When a record is found, its mime type replaces the object key, and a record
                    // with a null mime type gives "".
                    var fileData: JioFile?= DataRepository.getJioFileFromObjectKey(objectKey)
                    if (fileData!=null){
                    isFolder = fileData.isFolder
                    mediaType = fileData.mimeType ?: ""
                    }

                }


                // This single map is filled by whichever routing case matches and is passed to
                // that case's log call.
                var params:HashMap<String, String> = HashMap()
                   // The routing key is checked before the destination, so a file-info key wins
                   // whatever the destination is.
                   if(useCase.routingModel.key == AppConstants.FILE_INFO_LABEL){

                       // Folders report the raw source name, while files report it trimmed by
                       // getSource.
                       if(isFolder){
                           params[AppConstants.SOURCE] = getSourceName()?: ""
                           analyticsManager?.logEvent(AppConstants.ANALYTICS_FOLDER_INFO_VIEW_EVENT,params)
                       }else{
                           params[AppConstants.SOURCE] = getSource(getSourceName()?:"")

                           // Unlike getFileType, this mapping has no case for "text", so "text" is
                           // passed through unchanged.
                           mediaType =  when(mediaType){
                               "image"-> AppConstants.PHOTO_LABEL
                               "video"-> AppConstants.VIDEO_LABEL
                               "audio"-> AppConstants.AUDIO_LABEL
                               "document", "application"-> AppConstants.DOC_LABEL
                               else-> mediaType
                           }

                           params[AppConstants.FILE_TYPE_KEY] = mediaType
                           analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_VIEW_EVENT,params)
                       }
                   }else if(routingDestination == AppConstants.SHARED_FILES_KEY){
                           // Overwrites the shared source name with the container id from the
                           // additional info. If the map or the key is missing, toString on null
                           // stores the string "null".
                           setSourceName(useCase.routingModel.itemAdditionalInformation?.get("kContainerID").toString())
                        // The same toString rule applies here: a missing mime type becomes "null",
                        // which matches no case in the chain below and is logged as is.
                        var mime = useCase.routingModel.itemAdditionalInformation?.get(AdditionalInfo.mimeType).toString()
                        if(mime == "image"){
                            mime = AppConstants.PHOTO_LABEL
                        }else if(mime == "video"){
                            mime = AppConstants.VIDEO_LABEL
                        }else if(mime == "audio"){
                            mime = AppConstants.AUDIO_LABEL
                        }else if(mime == "document" || mime == "application"){
                            mime = AppConstants.DOC_LABEL
                        }
                       // capitalize upper-cases only the first character, so "recent" becomes
                       // "Recent" and the rest of the string is unchanged.
                       params[AppConstants.LOCATION_KEY] = getSourceName()?.capitalize()?:""
                       params[AppConstants.FILE_TYPE_KEY] = mime
                       analyticsManager?.logEvent(AppConstants.analyticsSharedFileOpenedEvent,params)
                   }else if(routingDestination == AppConstants.searchLabelKey){

                       params[AppConstants.fileNameKey] = getSourceName()?: ""
                       analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_OPTION_SHOW_EVENT,params)
                   }else if(routingDestination == AppConstants.FILTER_SCREEN_NAME){
                       // Only the listed keys log anything. Any other key under the filter screen
                       // produces no event.
                       when(useCase.routingModel.key){
                           "search"->{
                               analyticsManager?.logEvent(AppConstants.ANALYTICS_OBJECT_SEARCHED_EVENT,HashMap())
                           }
                           "favourite","offline","photos","videos"
                           ,"audio","documents","myscans"->{
                               // "favourite" and "myscans" log a screen view with a fixed screen
                               // name. The other five keys log a screen tap with the source name
                               // as location.
                               if(useCase.routingModel.key=="favourite"){
                                   params[AppConstants.SCREEN_KEY] = "Favourite"
                                   analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_VIEW_EVENT,params)
                               }else if(useCase.routingModel.key == "myscans"){

                                   params[AppConstants.SCREEN_KEY] = "MyScans"
                                   analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_VIEW_EVENT,params)
                               }else{
                                   params[AppConstants.LOCATION_KEY] = getSourceName()?: ""
                                   analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_TAP_EVENT,params)
                               }

                           }
                       }
                   }else if(routingDestination == AppConstants.TAB_LAYOUT_KEY){
                         // Both tab events share one params map and are logged only when the key
                         // is "tabContainer". Any other key on the tab layout logs nothing.
                         if(useCase.routingModel.key == "tabContainer"){
                             params[AppConstants.SOURCE] = "myFiles"
                             analyticsManager?.logEvent(AppConstants.analyticsMyFilesTabClickedEvent,params)
                             analyticsManager?.logEvent(AppConstants.ANALYTICS_SHARED_BY_ME_TAB_CLICKED_EVENT,params)
                         }
                   }else if(routingDestination == AppConstants.CREATE_LINK_KEY){

                       params[AppConstants.SCREEN_KEY] = "CreateLink"
                       analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_VIEW_EVENT,params)
                   }else if(routingDestination == AppConstants.MANAGE_SHARE_KEY){

                       params[AppConstants.SCREEN_KEY] = "PrivateShare"
                       analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_VIEW_EVENT,params)
                   }
                   else if(routingDestination == AppConstants.SHARE_LINK_SCREEN_NAME){

                       params[AppConstants.SCREEN_KEY] = "ShareLinkScreen"
                       analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_VIEW_EVENT,params)
                       // The second screen view gets its own map, so its screen name is separate
                       // from the one logged just above.
                       var params1:HashMap<String, String> = HashMap()
                       params1[AppConstants.SCREEN_KEY] = "Owner share link"
                       analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_VIEW_EVENT,params1)
                   }
                   else if(routingDestination == AppConstants.folderDestinationKey){
                    // Replaces the shared source name with the item id from the additional info,
                    // or with the string "null" when it is missing.
                    setSourceName(useCase.routingModel.itemAdditionalInformation?.get("kItemID").toString())
                    // Only an exact match gives sharedFilesLabel. Every other value, including
                    // "null", is reported as FOLDER_LABEL.
                    if(getSourceName()=="allfiles_fixed"){
                        params[AppConstants.LOCATION_KEY] = AppConstants.sharedFilesLabel
                    }else{
                        params[AppConstants.LOCATION_KEY] = AppConstants.FOLDER_LABEL
                    }
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_TAP_EVENT,params)
                   }

            }
            is OfflineFileCleaner -> {
                // Folders are counted among the fetched records. Ids with no record are skipped in
                // the loop but still count as files, because fileCount is the id count minus
                // folders. For example, 5 ids with 2 folders and 1 missing record give fileCount
                // 3. Each event fires at most once, and a mixed selection fires both.
                var fileIds = (useCase).fileId
                var folderCount = 0
                val fileList = DataRepository.fetchJioFilesForFileIds(fileIds)
                for (fileData in fileList) {
                    if (fileData == null) continue
                    if (fileData.isFolder) {
                        folderCount += 1
                    }

                }

                val totalCount =  fileIds.size
                val fileCount =  totalCount - folderCount

                var params:HashMap<String, String> = HashMap()
                params[AppConstants.SOURCE] = getSourceName()?: ""
                if(folderCount>0){
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_FOLDER_DELETE_EVENT,params)
                }
                if(fileCount>0){
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_DELETE_EVENT,params)
                }

            }
            is FileDownloadUseCase-> {
                var params:HashMap<String, String> = HashMap()
                // equals is called on a nullable receiver, so a null source name does not throw.
                // It falls to the else case, which logs "".
                if(getSourceName().equals(AppConstants.ALL_FILES_TAB_KEY,false))
                    params[AppConstants.SOURCE] = AppConstants.sharedFilesLabel
                else
                    params[AppConstants.SOURCE] = getSourceName()?.capitalize()?:""
                analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_DOWNLOAD_EVENT,params)
            }

            is FileActionHandler -> {
                var fileIds = (useCase).fileIds
                var folderCount = 0
                val totalFiles =  fileIds.size
                val logHeading = ""

                if(logHeading != ""){
                    var fileCount = totalFiles.toString()
                    sendUploadAnalytics(fileCount, AppConstants.ANALYTICS_FILE_UPLOAD_EVENT, getSourceName()?:"", "")
                    var params:HashMap<String, String> = HashMap()
                    params[AppConstants.fileNameKey] = getSourceName()?:""
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_UPLOAD_CANCELED_EVENT,params)
                }
                // Counts folders the same way as the delete branch. The share-as-link and
                // mark-offline cases use this count; the add-to-album case does not.
                val fileList = DataRepository.fetchJioFilesForFileIds(fileIds)
                for (fileData in fileList) {
                    if (fileData == null) continue
                    if (fileData.isFolder) {
                        folderCount += 1
                    }

                }

                when {
                    (useCase).actionRequired == ActionTypes.shareAsALink ||
                            (useCase).actionRequired == ActionTypes.shareAsLink -> {
                        // If any folder is present, only the folder-shared event is logged.
                        // Otherwise no folders were found, so the cloud count equals the total,
                        // e.g. 3 files give "3".
                        if(folderCount > 0) {
                            var params:HashMap<String, String> = HashMap()
                            params[AppConstants.SOURCE] = getSourceName()?: ""
                            analyticsManager?.logEvent(AppConstants.ANALYTICS_FOLDER_SHARED_EVENT,params)
                        } else {
                            var cloudFiles = totalFiles - folderCount
                            var fileCount = cloudFiles + totalFiles
                            var params:HashMap<String, String> = HashMap()
                            params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                            params[AppConstants.CLOUD_COUNT_KEY] = cloudFiles.toString()
                            analyticsManager?.logEvent(AppConstants.analyticsFileLinkSharedEvent,params)
                        }
                    }
                    (useCase).actionRequired == ActionTypes.markOffline -> {
                        // The cloud count is the total minus folders, e.g. 4 ids with 1 folder
                        // give "3". Missing records count as files.
                        var cloudFiles = totalFiles - folderCount
                        var fileCount = cloudFiles + totalFiles
                        var params:HashMap<String, String> = HashMap()
                        params[AppConstants.SOURCE] = getSource(getSourceName()?: "")
                        params[AppConstants.CLOUD_COUNT_KEY] = cloudFiles.toString()
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_MARK_OFFLINE_EVENT,params)
                    }
                    (useCase).actionRequired == ActionTypes.addToAlbum -> {
                        // Counts every id, folders included, without using the lookup. Action
                        // types other than the three handled here log nothing from this branch.
                        val totalCount = (useCase).fileIds.size
                        val params = HashMap<String, String>()
                        params[AppConstants.TOTAL_FILE_COUNT_KEY] = totalCount.toString()
                        params[AppConstants.SOURCE] = getSourceName()?:""
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_ADD_TO_BOARD_EVENT,params)
                    }

                }


            }
        //select and move
            is MoveFileUseCase -> {
                // associatedItemIds serves both as the count and as the lookup input for the
                // folder check below.
                val totalFiles =  (useCase).associatedItemIds.size
                val fileIds:List<String> =  (useCase).associatedItemIds
                var folderCount = 0


                // The cast requires the list to be an ArrayList at runtime. Any other list type
                // throws ClassCastException before any event is logged.
                val fileList = DataRepository.fetchJioFilesForFileIds(fileIds as ArrayList<String>)
                for (fileData in fileList) {
                    if (fileData == null) continue
                    if (fileData.isFolder) {
                        folderCount += 1
                    }

                }
                // The folder-move event fires only when folders are present. The file-move event
                // below always fires, even for an all-folder selection, where it reports a cloud
                // count of "0".
                if(folderCount>0){
                    val params:HashMap<String, String> = HashMap()
                    params[AppConstants.SOURCE] = getSourceName()?:""
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_FOLDER_MOVE_EVENT,params)
                }
                // For example, 3 ids with 1 folder give a cloud count of 2.
                var cloudFiles = (useCase).associatedItemIds.size - folderCount
                var fileCount = cloudFiles + totalFiles


                val params:HashMap<String, String> = HashMap()
                params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                params[AppConstants.CLOUD_COUNT_KEY] = cloudFiles.toString()
                analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_MOVE_EVENT,params)
            }

            is OfflineMarkAction -> {

                val totalFiles =  (useCase).fileIds.size
                val localFiles =  (useCase).fileIds.size
                val fileCount = totalFiles + localFiles

                // Only marking, when status is true, is logged. The count is the number of ids,
                // taken without any repository lookup.
                if((useCase).status){

                    val params:HashMap<String, String> = HashMap()
                    params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                    params[AppConstants.CLOUD_COUNT_KEY] = localFiles.toString()

                    analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_MARK_OFFLINE_EVENT,params)
                }

            }

            is FileFavouriteUseCase -> {
                // Builds a map from file key to mime type. Records without a mime type are skipped
                // and duplicate keys collapse, so one event is logged per distinct file key.
                val fileIds = (useCase).fileIds
                val fileList = DataRepository.fetchJioFilesForFileIds(fileIds)
                val extensionMap = HashMap<String,String>()
                for (fileData in fileList) {
                    var type = fileData.mimeType?:continue
                    extensionMap[fileData.fileKey] = type
                }
                // HashMap iteration order is unspecified, so the order of events does not follow
                // the order of the selection. status decides between the mark and unmark events
                // for every entry.
                for(result in extensionMap){
                    if((useCase).status){
                        val params = HashMap<String,String>()
                        params[AppConstants.SCREEN_KEY] = getSourceName()?:""
                        params[AppConstants.FILE_TYPE_KEY] = getFileType(result.value)
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_FAVOURITE_MARK_EVENT,params)
                    }else{
                        val params = HashMap<String,String>()
                        params[AppConstants.SCREEN_KEY] = getSourceName()?:""
                        params[AppConstants.FILE_TYPE_KEY] = getFileType(result.value)
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_FAVOURITE_UNMARK_EVENT,params)
                    }
                }


            }

            is UploadCancelValidationUseCase -> {

                // Logs the upload-cancel event with no parameters.
                val params = HashMap<String,String>()
                analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_UPLOAD_CANCELED_EVENT,params)


            }

            is StartActionHandler -> {
                // Logs the upload-paused event with no parameters.
                val params = HashMap<String,String>()
                analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_UPLOAD_PAUSED_EVENT,params)
            }
            is PaginatedFetchAction->{
                // Logs the password-entered event, then a screen view under the literal name
                // "User_Screen_View" with the SCREEN key set.
                val params = HashMap<String,String>()
                analyticsManager?.logEvent(AppConstants.ANALYTICS_LINK_PASSWORD_ENTERED_EVENT,params)
                params["SCREEN"] = "Password share link"
                analyticsManager?.logEvent("User_Screen_View",params)
            }
            is ShareAction->{
                // Logs two events. The share click has no parameters, and the file-send event
                // carries the trimmed source and the number of ids as the count, with no lookup.
                val params = HashMap<String,String>()
                analyticsManager?.logEvent(AppConstants.ANALYTICS_SHARE_CLICK_EVENT,params)
                val sendParams:HashMap<String, String> = HashMap()
                sendParams[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                sendParams[AppConstants.CLOUD_COUNT_KEY] = (useCase).fileIds.size.toString()
                analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_SEND_EVENT,sendParams)
            }
            is  ExternalActivityAction -> {
                // Looks up a single record by file id. If there is no record or no mime type, the
                // type is "". Document and application both map to DOC_LABEL, and "text" passes
                // through unchanged.
                var fileId = (useCase).fileId
                var fileData: JioFile?= DataRepository.getJioFileFromObjectKey(fileId)
                val params = HashMap<String,String>()
                var type =  fileData?.mimeType?:""
                type =  when(type){
                    "audio"-> AppConstants.AUDIO_LABEL
                    "image"-> AppConstants.PHOTO_LABEL
                    "video"-> AppConstants.VIDEO_LABEL
                    "document"-> AppConstants.DOC_LABEL
                    "application"-> AppConstants.DOC_LABEL
                    else-> type
                }

                params[AppConstants.SOURCE]  = getSourceName()?.capitalize()?:""
                params[AppConstants.FILE_TYPE_KEY]  = type
                analyticsManager?.logEvent(AppConstants.analyticsFileOpenEvent,params)

            }

            is FileShareActionUseCase->{
                val totalCount = (useCase).fileIds.size
                val fileIds =  (useCase).fileIds
                var folderCount = 0


                val fileList = DataRepository.fetchJioFilesForFileIds(fileIds)
                for (fileData in fileList) {
                    if (fileData == null) continue
                    if (fileData.isFolder) {
                        folderCount += 1
                    }

                }
                // With a mixed selection of 2 files and 1 folder, this logs folder-shared, then an
                // upload event with count "3" and SHARE_LABEL as triggered-by, then link-shared
                // with a cloud count of "2".
                if(folderCount > 0) {

                    val params:HashMap<String, String> = HashMap()
                    params[AppConstants.SOURCE] = getSourceName()?: ""
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_FOLDER_SHARED_EVENT,params)
                }
                // The upload analytics get the source name as destination and an empty source, and
                // are skipped only when there are no ids.
                if(totalCount>0){
                    sendUploadAnalytics(totalCount.toString(),
                        AppConstants.SHARE_LABEL,getSourceName()?:"","")
                }
                // The link-shared event is logged on every call, including with no ids, where its
                // count is "0".
                var cloudFiles = (useCase).fileIds.size - folderCount
                var fileCount = cloudFiles + totalCount
                var params:HashMap<String, String> = HashMap()
                params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                params[AppConstants.CLOUD_COUNT_KEY] = cloudFiles.toString()
                analyticsManager?.logEvent(AppConstants.analyticsFileLinkSharedEvent,params)

            }

            is StartUploadUseCase -> {

                // A missing action type becomes the string "null". The file-paths entry must hold
                // an ArrayList, or the cast throws before any event is logged. An empty list logs
                // nothing.
                val uploadActionType = (useCase).metaData["kUploadActionType"].toString()
                var totalFilePaths = (useCase).metaData["kUploadFilePaths"] as ArrayList<*>
                if(totalFilePaths!!.size > 0){
                    val fileCount =  totalFilePaths.size.toString()
                    // Passes the path count, ALL_FILES_KEY as triggered-by, the source name as
                    // destination and the action type as source, so sendUploadAnalytics maps the
                    // action type to a source label.
                    sendUploadAnalytics(fileCount,AppConstants.ALL_FILES_KEY,getSourceName()?:"",uploadActionType)
                    val params = HashMap<String,String>()
                    params[AppConstants.fileNameKey]=getSourceName()?: ""
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_UPLOAD_CANCELED_EVENT,params)
                }

            }

            is ShareAction -> {
                val totalFiles =  (useCase).fileIds.size
                val localFiles =  (useCase).fileIds.size
                val fileCount = totalFiles + localFiles
                val params:HashMap<String, String> = HashMap()
                params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                params[AppConstants.CLOUD_COUNT_KEY] = localFiles.toString()

                analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_SEND_EVENT,params)


            }

            //check sort tyoe
            is FilesDataFetchAction -> {
                // Only two sort types get their own label. Every other value, including ones added
                // later, is reported as DATE_UPLOADED_KEY.
                val sortType = (useCase).sortType
                val params:HashMap<String, String> = HashMap()
                params[AppConstants.fileNameKey] = getSourceName()?: ""
                when(sortType){

                    ActionTypes.sortByAtoZ -> params[AppConstants.SORT_TYPE_KEY] = AppConstants.ATOZ_SORT_KEY
                    ActionTypes.sortByDateTaken -> params[AppConstants.SORT_TYPE_KEY] = AppConstants.DATE_TAKEN_KEY
                    else -> params[AppConstants.SORT_TYPE_KEY] = AppConstants.DATE_UPLOADED_KEY
                }
                analyticsManager?.logEvent(AppConstants.ANALYTICS_SORT_CHANGED_EVENT,params)

            }

            is ContainerDataAction -> {
                // A null view type is logged as "".
                val viewType = (useCase).type
                val params = HashMap<String, String>()
                params[AppConstants.fileNameKey] = getSourceName()?:""
                params[AppConstants.VIEW_TYPE_KEY] = viewType ?: ""
                analyticsManager?.logEvent(AppConstants.ANALYTICS_VIEW_CHANGED_EVENT,params)
            }

            is CreateNewFolderNameValidationAndMoveUseCase ->{
                // The folder-create event is always logged, with a label chosen by the parent
                // folder key. The same params map is then reused, so the create-and-copy event
                // also carries that label along with source and destination.
                val shouldCopy = (useCase).isCopy
                val destination = (useCase).folderName
                // The cast to String? accepts null but throws if the entry holds some other type.
                var currentContainerId = (useCase).copyMetadata["containerId"] as String?
                var location = AppConstants.FILE_INFO_WEB_KEY
                var params = HashMap<String, String>()
                if((useCase).parentFolderKey== "allfiles_fixed"){
                    params[AppConstants.fileNameKey] = AppConstants.sharedFilesLabel
                }else{
                    params[AppConstants.fileNameKey] =AppConstants.FOLDER_LABEL
                }
                analyticsManager?.logEvent(AppConstants.ANALYTICS_FOLDER_CREATE_EVENT,params)
                if(currentContainerId == AppConstants.ALL_FILES_TAB_KEY){
                    location = "allfiles"
                }

                if(shouldCopy){

                    params[AppConstants.SOURCE] = location
                    params[AppConstants.DESTINATION_KEY] = destination
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_CREATE_AND_COPY_HERE_CLICKED_EVENT,params)
                }

            }

            is CopyFilesUsecase ->{
                // The source label defaults to ALL_FILES_TAB_KEY and switches to FILE_INFO_WEB_KEY
                // only when containerId is exactly "share". A missing folder name is logged as the
                // string "null".
                val source = (useCase).metadata["containerId"] as String?
                val destinationName =  (useCase).metadata["folderName"] as String?
                var sourceName  = AppConstants.ALL_FILES_TAB_KEY

                if(source == "share")
                {
                    sourceName = AppConstants.FILE_INFO_WEB_KEY
                }
                var params = HashMap<String, String>()
                params[AppConstants.SOURCE] = sourceName
                params[AppConstants.DESTINATION_KEY] = destinationName.toString()

                analyticsManager?.logEvent(AppConstants.ANALYTICS_COPY_CLICKED_EVENT,params)
            }


            is SearchFilesUseCase-> {
                // Logs the object-searched event with empty parameters, the same event the
                // filter-screen "search" key produces.
                analyticsManager?.logEvent(AppConstants.ANALYTICS_OBJECT_SEARCHED_EVENT,HashMap())
            }
            is DataActionCommand->{

                // The action is matched against constants and literal strings, and each match logs
                // exactly one event. The tab switch reports the raw source name, while all other
                // cases report it trimmed by getSource. Unmatched actions log nothing.
                var action  = (useCase).action
                var params = HashMap<String, String>()
                when(action){

                    AppConstants.TAB_SWITCH_EVENT->{
                        params[AppConstants.SOURCE] = getSourceName()?: ""
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_SHARED_WITH_ME_TAB_CLICKED_EVENT,params)
                    }
                    AppConstants.FILE_INFO_KEY->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_INFO_CLICKED_EVENT,params)
                    }
                    AppConstants.ADD_TO_CLOUD_OPERATION_KEY->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_ADD_TO_CLOUD_EVENT,params)
                    }
                    AppConstants.ADD_PEOPLE_WEB_KEY->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_ADD_PEOPLE_CLICKED_EVENT,params)
                    }
                    AppConstants.SHARE_OPTION_KEY->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_SHARING_OPTION_CLICKED_EVENT,params)
                    }
                    AppConstants.PRIVATE_SHARE_KEY->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_PRIVATE_SHARE_CLICKED_EVENT,params)
                    }
                    "shareLink"->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_SHARE_LINK_CLICKED_EVENT,params)
                    }
                    AppConstants.DOWNLOAD_KEY->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_DOWNLOAD_CLICKED_EVENT,params)
                    }
                    AppConstants.ADD_TO_CLOUD_KEY->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.ANALYTICS_ADD_TO_CLOUD_CLICKED_EVENT,params)
                    }
                    AppConstants.actionOptionKey->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.analyticsActionOptionClickedEvent,params)
                    }
                    "Copy link"->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent("User_PublicLink_Copied",params)
                    }
                    AppConstants.SHARE_LINK_SCREEN_NAME->{
                        params[AppConstants.SOURCE] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent("User_ShareFrame_Open",params)
                    }

                }
            }

            is LoadIntermediateFilesContainerDataUseCase->{
                // The file type is always VIDEO_LABEL. The event is skipped only when the source
                // name is exactly "Audio", so a null source name still logs, with "".
                val params = HashMap<String, String>()
                params[AppConstants.LOCATION_KEY] = getSourceName()?:""
                params[AppConstants.FILE_TYPE_KEY] = AppConstants.VIDEO_LABEL
                if(getSourceName()!="Audio")
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_MEDIA_PLAYED_EVENT,params)
            }

            is UpdatePlayerStateToPlayingFromPlayerStoreUseCase->{
                // The metadata map is nullable. A missing map or key gives the string "null" as
                // the file type.
                var mimeType = (useCase).metadata?.get("mimeType")
                val params = HashMap<String, String>()
                params[AppConstants.LOCATION_KEY] = getSourceName()?:""
                params[AppConstants.FILE_TYPE_KEY] = mimeType.toString()
                analyticsManager?.logEvent(AppConstants.ANALYTICS_MEDIA_PLAYED_EVENT,params)
            }
            is FileRenameUseCase, is RenameFileUseCase->{
                // One branch covers both rename types. The file-type parameter holds the
                // capitalized source name, not a mime type.
                var type2 = getSourceName()?.capitalize()?:""
                val params = HashMap<String, String>()
                params[AppConstants.FILE_TYPE_KEY] = type2
                analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_RENAME_EVENT,params)
            }

            is RecentSearchUsecase->{
                // A debug log line is written before the screen view event whether or not an
                // analytics manager is set.
                JioLog.d("usecase analytics", "RecentSearchUsecase")
                val params = HashMap<String, String>()
                params[AppConstants.SCREEN_KEY] = AppConstants.SEARCH_HISTORY_LABEL
                analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_VIEW_EVENT,params)
            }

            is SearchFetchAction->{
                JioLog.d("usecase analytics", "LoadSearchResultUseCase")
                val params = HashMap<String, String>()
                params[AppConstants.SCREEN_KEY] = AppConstants.SEARCH_RESULT_LABEL
                analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_VIEW_EVENT,params)
            }

            is InsertRecentSearchUsecase->{
                JioLog.d("usecase analytics", "InsertRecentSearchUsecase")
                // This re-cast matches the branch's own type check, so it cannot fail here.
                val usecase = this.useCase as InsertRecentSearchUsecase
                val event = if (usecase.isTappedFromSearchResult) {
                    AppConstants.ANALYTICS_SEARCH_RESULT_TAPPED_EVENT
                } else {
                    AppConstants.ANALYTICS_SEARCH_HISTORY_TAPPED_EVENT
                }
                // Location, calendar and folder search types get their own labels, and every other
                // search type is reported as "File".
                val type = if (usecase.recentSearch.searchFileType == FileCategory2.LOCATION.rawValue) {
                    "Location"
                } else if (usecase.recentSearch.searchFileType == FileCategory2.CALENDER.rawValue) {
                    "Date"
                } else if (usecase.recentSearch.searchFileType == FileCategory2.FOLDER.rawValue) {
                    "Folder"
                } else {
                    "File"
                }

                val params = HashMap<String, String>()
                params[AppConstants.TYPE_KEY] = type
                analyticsManager?.logEvent(event, params)

                // Calendar and location searches also log a screen tap with their page label.
                // Folder and file searches log only the single event above.
                if (usecase.recentSearch.searchFileType == FileCategory2.CALENDER.rawValue) {
                    val params = HashMap<String, String>()
                    params[AppConstants.SCREEN_KEY] = AppConstants.DATE_PAGE_LABEL
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_TAP_EVENT, params)
                } else if (usecase.recentSearch.searchFileType == FileCategory2.LOCATION.rawValue) {
                    val params = HashMap<String, String>()
                    params[AppConstants.SCREEN_KEY] = AppConstants.LOCATION_PAGE_LABEL
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_SCREEN_TAP_EVENT, params)
                }
            }
            is ContainerLoader->{
                // Compares the string form of dispatchContainerEvents() with shareAsFile and with
                // openDocument. A match on either logs download-canceled with the raw source name.
                if(((useCase).dispatchContainerEvents()).toString() == ActionTypes.shareAsFile.toString()
                    || ((useCase).dispatchContainerEvents()).toString() == ActionTypes.openDocument.toString())
                {
                    val params = HashMap<String, String>()
                    params[AppConstants.SOURCE] = getSourceName()?: ""
                    analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_DOWNLOAD_CANCELED_EVENT,params)
                }
            }

            is MoveToPrivateFolderDialogUseCase ->{
                // Logs the private-folder event with an empty parameter map.
                analyticsManager?.logEvent(DriveConstants.PrivateFolderEvent.deleteFolderEvent,HashMap())
            }

            is MoveFileToPrivateFolderUseCase ->{
                // Only the two listed directions log an event. Any other MoveDirection value logs
                // nothing.
                if((useCase).opType == MoveDirection.PF_TO_PF){
                    analyticsManager?.logEvent(DriveConstants.PrivateFolderEvent.moveToPrivateFolderEvent,HashMap())
                }else if((useCase).opType == MoveDirection.PF_TO_REPO){
                    analyticsManager?.logEvent(DriveConstants.PrivateFolderEvent.moveOutOfPrivateFolderEvent,HashMap())
                }
            }

        }
    }

    /**
     * Builds the upload event. The source maps cloudSourceKey to CLOUD_FILES_LABEL and
     * FILE_OPTION_LABEL to SCAN_KEY, and otherwise capitalizes it. The destination maps the
     * all-files and my-files tab keys to sharedFilesLabel, and otherwise lower-cases then
     * capitalizes it, e.g. "MY PHOTOS" gives "My photos". fileCount arrives as a string and is
     * stored unchanged.
     */
    fun sendUploadAnalytics(fileCount: String, triggeredBy: String, destination: String, source: String) {
        val params = HashMap<String, String>()
        params[AppConstants.TOTAL_FILE_COUNT_KEY] = fileCount
        params[AppConstants.TRIGGERED_BY_KEY] = triggeredBy
        if(source==AppConstants.cloudSourceKey){
            params[AppConstants.SOURCE] = AppConstants.CLOUD_FILES_LABEL
        }else if(source==AppConstants.FILE_OPTION_LABEL){
            params[AppConstants.SOURCE] = AppConstants.SCAN_KEY
        }else{
            params[AppConstants.SOURCE] = source.capitalize()
        }
        if(destination == AppConstants.ALL_FILES_TAB_KEY || destination == AppConstants.MY_FILES_TAB_KEY){
            params[AppConstants.DESTINATION_KEY] = AppConstants.sharedFilesLabel

        }else{
            params[AppConstants.DESTINATION_KEY] = destination.lowercase().capitalize()
        }
        analyticsManager?.logEvent(AppConstants.ANALYTICS_FILE_UPLOAD_EVENT, params)
    }

    /**
     * Runs in one coroutine, so the analytics run only after useCase.start() returns and see any
     * state it set. The method returns at once without a Job, so callers cannot wait for or cancel
     * the work, and GlobalScope ties it to no lifecycle.
     */
    fun start()
    {
        GlobalScope.launch(AppDispatchers.io) {
            useCase.start()
            sendAnalyticsEvent()
        }
    }

    /**
     * The use case and the analytics run in two independent coroutines, so nothing orders them:
     * events may be built before, during or after the use case runs. Repository lookups stay on
     * the IO dispatcher, away from the main thread.
     */
    fun startOnMainThread() {
        GlobalScope.launch(AppDispatchers.main) {
            useCase.start()
        }
        GlobalScope.launch(AppDispatchers.io) {
            sendAnalyticsEvent()
        }
    }
}
