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
import unnamed.FileCategory
import unnamed.FileActionHandler
import unnamed.FilesDataFetchAction
import unnamed.MoveDirection
import unnamed.OfflineMarkAction
import unnamed.PaginatedFetchAction
import unnamed.SearchFetchAction
import unnamed.FileSearchUseCase
import unnamed.ShareAction
import unnamed.ExternalActivityAction
import unnamed.DataActionCommand
import unnamed.ContainerLoader
import unnamed.StartActionHandler
import unnamed.UploadCancelValidationUseCase
import unnamed.RenameFileUseCase
import unnamed.Startable
import unnamed.AppDispatchers
import unnamed.AnalyticsLogger
import unnamed.RoutingModelUseCase
import unnamed.FileTitleUseCase
import unnamed.OfflineFileCleaner
import unnamed.UpdatePlayerStateToPlayingFromPlayerStoreUseCase
import kotlinx.coroutines.GlobalScope

/**
 * Runs a wrapped Startable and then reports one analytics event set chosen by the wrapped object's
 * runtime type. The source name is mutable state: some branches overwrite it, which changes what
 * later calls on the same instance report.
 */
class FilesUseCase(var useCase: Startable)
{
    private var analyticsManager: AnalyticsLogger? = null
    private var sourceName: String? = null

    /**
     * Goes through the setters so both values are assigned the same way as later updates.
     */
    constructor(useCase: Startable, jioAnalyticsManager: AnalyticsLogger?, source: String?) : this(useCase) {
        setAnalyticsManager(jioAnalyticsManager)
        setSourceName(source)
    }

    fun getAnalyticsManager(): AnalyticsLogger? {
        return analyticsManager
    }

    fun setAnalyticsManager(analyticsManager: AnalyticsLogger?) {
        this.analyticsManager = analyticsManager
    }

    fun getSourceName(): String? {
        return sourceName
    }

    fun setSourceName(sourceName: String?) {
        this.sourceName = sourceName
    }

    /**
     * Maps a broad mime category to its display label. Unknown categories pass through unchanged,
     * so "pdf" is reported as "pdf". "text" maps to the document label here, but the inline maps
     * below do not include it.
     */
    fun getFileType(filetype:String):String
    {
        when(filetype){

            "image" -> return AppConstants.photoLabel
            "audio"-> return AppConstants.audioLabel
            "video"-> return AppConstants.videoLabel
            "text","document","application"-> return AppConstants.docLabel
        }
        return filetype
    }

    /**
     * Reduces a dotted name to its last segment and drops "Fragment". For example,
     * "a.b.HomeFragment" becomes "Home". A name without dots is kept whole, and "" stays "".
     */
    fun getSource(destination:String):String
    {
       var arr = destination.split(".")
        // replace removes every occurrence of "Fragment", not only a trailing one.
        return arr[arr.size - 1].replace("Fragment","")
    }

    /**
     * Picks the event from the wrapped use case's runtime type. Only the first matching branch
     * runs, so a use case that matches several types is reported by the earliest one.
     */
    fun sendAnalyticsEvent() {

        // A local copy is needed because Kotlin cannot smart-cast the mutable property inside the
        // when branches.
        val useCase = this.useCase
        when(useCase){
            is RoutingModelUseCase ->{
                // Only the first associated id is looked at, and any further ids do not affect the
                // event.
                var routingObjectKey = (useCase).routingModel.associatedItemIds
                var routingDestination = (useCase).routingModel.routingDestination
                var mediaType : String =""
                // Stays false when there is no id or the file is not found, so those cases take
                // the file-view path below.
                var isFolder:Boolean = false
                if (routingObjectKey.isNotEmpty()) {
                    var objectKey:String = routingObjectKey[0]
                    // falls back to the object key when the file is not found
                    mediaType = objectKey
                    var fileData: JioFile?= DataRepository.getJioFileFromObjectKey(objectKey)
                    if (fileData!=null){
                    isFolder = fileData.isFolder
                    mediaType = fileData.mimeType ?: ""
                    }

                }


                var params:HashMap<String, String> = HashMap()
                   // The file-info key is checked before any destination, so it takes precedence
                   // over every destination branch.
                   if(useCase.routingModel.key == AppConstants.fileInfoLabel){

                       if(isFolder){
                           params[AppConstants.sourceKey] = getSourceName()?: ""
                           analyticsManager?.logEvent(AppConstants.analyticsFolderInfoViewEvent,params)
                       }else{
                           params[AppConstants.sourceKey] = getSource(getSourceName()?:"")

                           // A file found with a null mime type reaches this point as "", and ""
                           // is reported as the file type.
                           mediaType =  when(mediaType){
                               "image"-> AppConstants.photoLabel
                               "video"-> AppConstants.videoLabel
                               "audio"-> AppConstants.audioLabel
                               "document", "application"-> AppConstants.docLabel
                               else-> mediaType
                           }

                           params[AppConstants.fileTypeKey] = mediaType
                           analyticsManager?.logEvent(AppConstants.analyticsFileViewEvent,params)
                       }
                   }else if(routingDestination == AppConstants.sharedFilesKey){
                           // If the map is null or lacks kContainerID, toString() on null stores
                           // the text "null". The stored source name is replaced for all later
                           // events.
                           setSourceName(useCase.routingModel.itemAdditionalInformation?.get("kContainerID").toString())
                        var mime = useCase.routingModel.itemAdditionalInformation?.get(AdditionalInfo.mimeType).toString()
                        if(mime == "image"){
                            mime = AppConstants.photoLabel
                        }else if(mime == "video"){
                            mime = AppConstants.videoLabel
                        }else if(mime == "audio"){
                            mime = AppConstants.audioLabel
                        }else if(mime == "document" || mime == "application"){
                            mime = AppConstants.docLabel
                        }
                       params[AppConstants.locationKey] = getSourceName()?.capitalize()?:""
                       params[AppConstants.fileTypeKey] = mime
                       analyticsManager?.logEvent(AppConstants.analyticsSharedFileOpenedEvent,params)
                   }else if(routingDestination == AppConstants.searchLabelKey){

                       params[AppConstants.fileNameKey] = getSourceName()?: ""
                       analyticsManager?.logEvent(AppConstants.analyticsFileOptionShowEvent,params)
                   }else if(routingDestination == AppConstants.filterScreenName){
                       // Keys outside the listed ones log nothing.
                       when(useCase.routingModel.key){
                           "search"->{
                               analyticsManager?.logEvent(AppConstants.analyticsObjectSearchedEvent,HashMap())
                           }
                           "favourite","offline","photos","videos"
                           ,"audio","documents","myscans"->{
                               if(useCase.routingModel.key=="favourite"){
                                   params[AppConstants.screenKey] = "Favourite"
                                   analyticsManager?.logEvent(AppConstants.analyticsScreenViewEvent,params)
                               }else if(useCase.routingModel.key == "myscans"){

                                   params[AppConstants.screenKey] = "MyScans"
                                   analyticsManager?.logEvent(AppConstants.analyticsScreenViewEvent,params)
                               }else{
                                   params[AppConstants.locationKey] = getSourceName()?: ""
                                   analyticsManager?.logEvent(AppConstants.analyticsScreenTapEvent,params)
                               }

                           }
                       }
                   }else if(routingDestination == AppConstants.tabLayoutKey){
                         // One tap logs two events that share the same params.
                         if(useCase.routingModel.key == "tabContainer"){
                             params[AppConstants.sourceKey] = "myFiles"
                             analyticsManager?.logEvent(AppConstants.analyticsMyFilesTabClickedEvent,params)
                             analyticsManager?.logEvent(AppConstants.analyticsSharedByMeTabClickedEvent,params)
                         }
                   }else if(routingDestination == AppConstants.createLinkKey){

                       params[AppConstants.screenKey] = "CreateLink"
                       analyticsManager?.logEvent(AppConstants.analyticsScreenViewEvent,params)
                   }else if(routingDestination == AppConstants.manageShareKey){

                       params[AppConstants.screenKey] = "PrivateShare"
                       analyticsManager?.logEvent(AppConstants.analyticsScreenViewEvent,params)
                   }
                   else if(routingDestination == AppConstants.shareLinkScreenName){

                       params[AppConstants.screenKey] = "ShareLinkScreen"
                       analyticsManager?.logEvent(AppConstants.analyticsScreenViewEvent,params)
                       // A separate map carries the second screen name, so the first event's map
                       // is never overwritten.
                       var params1:HashMap<String, String> = HashMap()
                       params1[AppConstants.screenKey] = "Owner share link"
                       analyticsManager?.logEvent(AppConstants.analyticsScreenViewEvent,params1)
                   }
                   else if(routingDestination == AppConstants.folderDestinationKey){
                    // This also replaces the stored source name. "allfiles_fixed" is reported as
                    // the shared-files location.
                    setSourceName(useCase.routingModel.itemAdditionalInformation?.get("kItemID").toString())
                    if(getSourceName()=="allfiles_fixed"){
                        params[AppConstants.locationKey] = AppConstants.sharedFilesLabel
                    }else{
                        params[AppConstants.locationKey] = AppConstants.folderLabel
                    }
                    analyticsManager?.logEvent(AppConstants.analyticsScreenTapEvent,params)
                   }

            }
            is OfflineFileCleaner -> {
                // Entries missing from the repository are skipped, so they count as files rather
                // than folders.
                var fileIds = (useCase).fileIds
                var folderCount = 0
                val fileList = DataRepository.fetchJioFilesForFileIds(fileIds)
                for (fileData in fileList) {
                    if (fileData == null) continue
                    if (fileData.isFolder) {
                        folderCount += 1
                    }

                }

                val totalCount =  fileIds.size
                // For example, 5 ids with 2 folders and 1 missing entry give fileCount 3. Both
                // delete events can fire for one call.
                val fileCount =  totalCount - folderCount

                var params:HashMap<String, String> = HashMap()
                params[AppConstants.sourceKey] = getSourceName()?: ""
                if(folderCount>0){
                    analyticsManager?.logEvent(AppConstants.analyticsFolderDeleteEvent,params)
                }
                if(fileCount>0){
                    analyticsManager?.logEvent(AppConstants.analyticsFileDeleteEvent,params)
                }

            }
            is FileDownloadUseCase-> {
                var params:HashMap<String, String> = HashMap()
                // The comparison is case-sensitive. A null source name never matches, so it falls
                // to the else branch and is reported as "".
                if(getSourceName().equals(AppConstants.allFilesTabKey,false))
                    params[AppConstants.sourceKey] = AppConstants.sharedFilesLabel
                else
                    params[AppConstants.sourceKey] = getSourceName()?.capitalize()?:""
                analyticsManager?.logEvent(AppConstants.analyticsFileDownloadEvent,params)
            }

            is FileActionHandler -> {
                var fileIds = (useCase).fileIds
                var folderCount = 0
                val totalFiles =  fileIds.size
                val logHeading = ""

                if(logHeading != ""){
                    var fileCount = totalFiles.toString()
                    sendUploadAnalytics(fileCount, AppConstants.analyticsFileUploadEvent2, getSourceName()?:"", "")
                    var params:HashMap<String, String> = HashMap()
                    params[AppConstants.fileNameKey] = getSourceName()?:""
                    analyticsManager?.logEvent(AppConstants.analyticsFileUploadCanceledEvent2,params)
                }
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
                        // A selection with any folder logs only the folder event. Otherwise the
                        // cloud count equals the total, because folderCount is 0 there.
                        if(folderCount > 0) {
                            var params:HashMap<String, String> = HashMap()
                            params[AppConstants.sourceKey] = getSourceName()?: ""
                            analyticsManager?.logEvent(AppConstants.analyticsFolderSharedEvent,params)
                        } else {
                            var cloudFiles = totalFiles - folderCount
                            var fileCount = cloudFiles + totalFiles
                            var params:HashMap<String, String> = HashMap()
                            params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                            params[AppConstants.cloudCountKey] = cloudFiles.toString()
                            analyticsManager?.logEvent(AppConstants.analyticsFileLinkSharedEvent,params)
                        }
                    }
                    (useCase).actionRequired == ActionTypes.markOffline -> {
                        // For example, 4 ids with 1 folder report a cloud count of "3".
                        var cloudFiles = totalFiles - folderCount
                        var fileCount = cloudFiles + totalFiles
                        var params:HashMap<String, String> = HashMap()
                        params[AppConstants.sourceKey] = getSource(getSourceName()?: "")
                        params[AppConstants.cloudCountKey] = cloudFiles.toString()
                        analyticsManager?.logEvent(AppConstants.analyticsFileMarkOfflineEvent,params)
                    }
                    (useCase).actionRequired == ActionTypes.addToAlbum -> {
                        val totalCount = (useCase).fileIds.size
                        val params = HashMap<String, String>()
                        params[AppConstants.totalFileCountKey] = totalCount.toString()
                        params[AppConstants.sourceKey] = getSourceName()?:""
                        analyticsManager?.logEvent(AppConstants.analyticsFileAddToBoardEvent2,params)
                    }

                }


            }
        //select and move
            is MoveFileUseCase -> {
                val totalFiles =  (useCase).associatedItemIds.size
                val fileIds:List<String> =  (useCase).associatedItemIds
                var folderCount = 0


                // associatedItemIds must be an ArrayList at runtime, or this cast throws.
                val fileList = DataRepository.fetchJioFilesForFileIds(fileIds as ArrayList<String>)
                for (fileData in fileList) {
                    if (fileData == null) continue
                    if (fileData.isFolder) {
                        folderCount += 1
                    }

                }
                // The folder-move event fires at most once per call, whatever the number of
                // folders.
                if(folderCount>0){
                    val params:HashMap<String, String> = HashMap()
                    params[AppConstants.sourceKey] = getSourceName()?:""
                    analyticsManager?.logEvent(AppConstants.analyticsFolderMoveEvent,params)
                }
                // The file-move event always fires, even when every item is a folder. For example,
                // 3 ids that are all folders report "0".
                var cloudFiles = (useCase).associatedItemIds.size - folderCount
                var fileCount = cloudFiles + totalFiles


                val params:HashMap<String, String> = HashMap()
                params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                params[AppConstants.cloudCountKey] = cloudFiles.toString()
                analyticsManager?.logEvent(AppConstants.analyticsFileMoveEvent,params)
            }

            is OfflineMarkAction -> {

                val totalFiles =  (useCase).fileIds.size
                val localFiles =  (useCase).fileIds.size
                val fileCount = totalFiles + localFiles

                // Only the copy variant is reported, and its cloud count is the full id count.
                if((useCase).isCopy()){

                    val params:HashMap<String, String> = HashMap()
                    params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                    params[AppConstants.cloudCountKey] = localFiles.toString()

                    analyticsManager?.logEvent(AppConstants.analyticsFileMarkOfflineEvent,params)
                }

            }

            is FileFavouriteUseCase -> {
                val fileIds = (useCase).fileIds
                val fileList = DataRepository.fetchJioFilesForFileIds(fileIds)
                // Keyed by file key, so a repeated file yields a single event. Files without a
                // mime type are left out.
                val extensionMap = HashMap<String,String>()
                for (fileData in fileList) {
                    var type = fileData.mimeType?:continue
                    extensionMap[fileData.fileKey] = type
                }
                // One event is sent per distinct file, so the number of events grows with the
                // selection size.
                for(result in extensionMap){
                    if((useCase).isFavourite){
                        val params = HashMap<String,String>()
                        params[AppConstants.screenKey] = getSourceName()?:""
                        params[AppConstants.fileTypeKey] = getFileType(result.value)
                        analyticsManager?.logEvent(AppConstants.analyticsFavouriteMarkEvent,params)
                    }else{
                        val params = HashMap<String,String>()
                        params[AppConstants.screenKey] = getSourceName()?:""
                        params[AppConstants.fileTypeKey] = getFileType(result.value)
                        analyticsManager?.logEvent(AppConstants.analyticsFavouriteUnmarkEvent,params)
                    }
                }


            }

            is UploadCancelValidationUseCase -> {

                val params = HashMap<String,String>()
                analyticsManager?.logEvent(AppConstants.analyticsFileUploadCanceledEvent,params)


            }

            is StartActionHandler -> {
                val params = HashMap<String,String>()
                analyticsManager?.logEvent(AppConstants.analyticsFileUploadPausedEvent,params)
            }
            is PaginatedFetchAction->{
                // The first event is sent before SCREEN is added to the same map.
                val params = HashMap<String,String>()
                analyticsManager?.logEvent(AppConstants.analyticsLinkPasswordEnteredEvent,params)
                params["SCREEN"] = "Password share link"
                analyticsManager?.logEvent("User_Screen_View",params)
            }
            is ShareAction->{
                val params = HashMap<String,String>()
                analyticsManager?.logEvent(AppConstants.analyticsShareClickEvent,params)
            }
            is  ExternalActivityAction -> {
                var fileId = (useCase).fileId
                var fileData: JioFile?= DataRepository.getJioFileFromObjectKey(fileId)
                val params = HashMap<String,String>()
                // A file not found gives an empty type. "text" is not mapped here, so it is
                // reported as is.
                var type =  fileData?.mimeType?:""
                type =  when(type){
                    "audio"-> AppConstants.audioLabel
                    "image"-> AppConstants.photoLabel
                    "video"-> AppConstants.videoLabel
                    "document"-> AppConstants.docLabel
                    "application"-> AppConstants.docLabel
                    else-> type
                }

                params[AppConstants.sourceKey]  = getSourceName()?.capitalize()?:""
                params[AppConstants.fileTypeKey]  = type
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
                if(folderCount > 0) {

                    val params:HashMap<String, String> = HashMap()
                    params[AppConstants.sourceKey] = getSourceName()?: ""
                    analyticsManager?.logEvent(AppConstants.analyticsFolderSharedEvent,params)
                }
                // An empty selection sends no upload analytics, but the link-shared event below
                // still fires, with a count of "0".
                if(totalCount>0){
                    sendUploadAnalytics(totalCount.toString(),
                        AppConstants.shareTriggerLabel,getSourceName()?:"","")
                }
                // For example, 5 ids with 2 folders report a cloud count of "3".
                var cloudFiles = (useCase).fileIds.size - folderCount
                var fileCount = cloudFiles + totalCount
                var params:HashMap<String, String> = HashMap()
                params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                params[AppConstants.cloudCountKey] = cloudFiles.toString()
                analyticsManager?.logEvent(AppConstants.analyticsFileLinkSharedEvent,params)

            }

            is StartUploadUseCase -> {

                // A missing action type becomes the text "null". The action type is passed as the
                // source argument of sendUploadAnalytics.
                val uploadActionType = (useCase).metaData["kUploadActionType"].toString()
                // kUploadFilePaths must be present and be an ArrayList, or this cast throws.
                var totalFilePaths = (useCase).metaData["kUploadFilePaths"] as ArrayList<*>
                // An empty path list sends nothing.
                if(totalFilePaths!!.size > 0){
                    val fileCount =  totalFilePaths.size.toString()
                    sendUploadAnalytics(fileCount,AppConstants.allFilesKey,getSourceName()?:"",uploadActionType)
                    val params = HashMap<String,String>()
                    params[AppConstants.fileNameKey]=getSourceName()?: ""
                    analyticsManager?.logEvent(AppConstants.analyticsFileUploadCanceledEvent2,params)
                }

            }

            is ShareAction -> {
                val totalFiles =  (useCase).fileIds.size
                val localFiles =  (useCase).fileIds.size
                val fileCount = totalFiles + localFiles
                val params:HashMap<String, String> = HashMap()
                params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                params[AppConstants.cloudCountKey] = localFiles.toString()

                analyticsManager?.logEvent(AppConstants.analyticsFileSendEvent,params)


            }

            //check sort tyoe
            is FilesDataFetchAction -> {
                val sortType = (useCase).sortType
                val params:HashMap<String, String> = HashMap()
                params[AppConstants.fileNameKey] = getSourceName()?: ""
                // Any sort type other than A-Z or date taken is reported as date uploaded.
                when(sortType){

                    ActionTypes.sortByAtoZ -> params[AppConstants.sortTypeKey] = AppConstants.atozSortKey
                    ActionTypes.sortByDateTaken -> params[AppConstants.sortTypeKey] = AppConstants.dateTakenKey
                    else -> params[AppConstants.sortTypeKey] = AppConstants.dateUploadedKey
                }
                analyticsManager?.logEvent(AppConstants.analyticsSortChangedEvent,params)

            }

            is ContainerDataAction -> {
                val viewType = (useCase).type
                val params = HashMap<String, String>()
                params[AppConstants.fileNameKey] = getSourceName()?:""
                // A null view type is reported as "".
                params[AppConstants.viewTypeKey] = viewType ?: ""
                analyticsManager?.logEvent(AppConstants.analyticsViewChangedEvent,params)
            }

            is CreateNewFolderNameValidationAndMoveUseCase ->{
                val shouldCopy = (useCase).isCopy()
                val destination = (useCase).folderName
                var currentContainerId = (useCase).copyMetadata["containerId"] as String?
                var location = AppConstants.fileInfoWebKey
                // The same map is reused, so the create-and-copy event also carries the file name
                // entry set here.
                var params = HashMap<String, String>()
                if((useCase).parentFolderKey== "allfiles_fixed"){
                    params[AppConstants.fileNameKey] = AppConstants.sharedFilesLabel
                }else{
                    params[AppConstants.fileNameKey] =AppConstants.folderLabel
                }
                analyticsManager?.logEvent(AppConstants.analyticsFolderCreateEvent,params)
                // The location defaults to the file-info web key and becomes "allfiles" only for
                // the all-files container.
                if(currentContainerId == AppConstants.allFilesTabKey){
                    location = "allfiles"
                }

                if(shouldCopy){

                    params[AppConstants.sourceKey] = location
                    params[AppConstants.destinationKey] = destination
                    analyticsManager?.logEvent(AppConstants.analyticsCreateAndCopyHereClickedEvent,params)
                }

            }

            is CopyFilesUsecase ->{
                // containerId and folderName must be strings or absent, or these casts throw.
                val source = (useCase).metadata["containerId"] as String?
                val destinationName =  (useCase).metadata["folderName"] as String?
                var sourceName  = AppConstants.allFilesTabKey

                // Any source other than "share", including null, is reported as the all-files tab.
                if(source == "share")
                {
                    sourceName = AppConstants.fileInfoWebKey
                }
                var params = HashMap<String, String>()
                params[AppConstants.sourceKey] = sourceName
                // A missing folder name is reported as the text "null".
                params[AppConstants.destinationKey] = destinationName.toString()

                analyticsManager?.logEvent(AppConstants.analyticsCopyClickedEvent,params)
            }


            is FileSearchUseCase-> {
                analyticsManager?.logEvent(AppConstants.analyticsObjectSearchedEvent,HashMap())
            }
            is DataActionCommand->{

                var action  = (useCase).action
                var params = HashMap<String, String>()
                // Actions that match no branch log nothing.
                when(action){

                    AppConstants.tabSwitchEvent->{
                        params[AppConstants.sourceKey] = getSourceName()?: ""
                        analyticsManager?.logEvent(AppConstants.analyticsSharedWithMeTabClickedEvent,params)
                    }
                    AppConstants.fileInfoKey->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.analyticsFileInfoClickedEvent,params)
                    }
                    AppConstants.fileAddToCloudKey->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.analyticsFileAddToCloudEvent,params)
                    }
                    AppConstants.addPeopleWebKey->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.analyticsAddPeopleClickedEvent,params)
                    }
                    AppConstants.shareOptionKey->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.analyticsSharingOptionClickedEvent,params)
                    }
                    AppConstants.privateShareKey->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.analyticsPrivateShareClickedEvent,params)
                    }
                    "shareLink"->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.analyticsShareLinkClickedEvent,params)
                    }
                    AppConstants.downloadKey->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.analyticsDownloadClickedEvent,params)
                    }
                    AppConstants.addToCloudKey->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.analyticsAddToCloudClickedEvent,params)
                    }
                    AppConstants.actionOptionKey->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent(AppConstants.analyticsActionOptionClickedEvent,params)
                    }
                    "Copy link"->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent("User_PublicLink_Copied",params)
                    }
                    AppConstants.shareLinkScreenName->{
                        params[AppConstants.sourceKey] = getSource(getSourceName()?:"")
                        analyticsManager?.logEvent("User_ShareFrame_Open",params)
                    }

                }
            }

            is LoadIntermediateFilesContainerDataUseCase->{
                val params = HashMap<String, String>()
                params[AppConstants.locationKey] = getSourceName()?:""
                // The file type is always the video label, whatever was loaded.
                params[AppConstants.fileTypeKey] = AppConstants.videoLabel
                // Only a source name of exactly "Audio" suppresses the event. A null source name
                // still logs.
                if(getSourceName()!="Audio")
                    analyticsManager?.logEvent(AppConstants.analyticsMediaPlayedEvent,params)
            }

            is UpdatePlayerStateToPlayingFromPlayerStoreUseCase->{
                var mimeType = (useCase).metadata?.get("mimeType")
                val params = HashMap<String, String>()
                params[AppConstants.locationKey] = getSourceName()?:""
                // A missing metadata map or missing key is reported as the text "null".
                params[AppConstants.fileTypeKey] = mimeType.toString()
                analyticsManager?.logEvent(AppConstants.analyticsMediaPlayedEvent,params)
            }
            is FileTitleUseCase, is RenameFileUseCase->{
                // The file-type parameter carries the capitalised source name, not a mime type.
                var type2 = getSourceName()?.capitalize()?:""
                val params = HashMap<String, String>()
                params[AppConstants.fileTypeKey] = type2
                analyticsManager?.logEvent(AppConstants.analyticsFileRenameEvent,params)
            }

            is RecentSearchUsecase->{
                JioLog.d("usecase analytics", "RecentSearchUsecase")
                val params = HashMap<String, String>()
                params[AppConstants.screenKey] = AppConstants.searchHistoryLabel
                analyticsManager?.logEvent(AppConstants.analyticsScreenViewEvent,params)
            }

            is SearchFetchAction->{
                JioLog.d("usecase analytics", "LoadSearchResultUseCase")
                val params = HashMap<String, String>()
                params[AppConstants.screenKey] = AppConstants.searchResultLabel
                analyticsManager?.logEvent(AppConstants.analyticsScreenViewEvent,params)
            }

            is InsertRecentSearchUsecase->{
                JioLog.d("usecase analytics", "InsertRecentSearchUsecase")
                val usecase = this.useCase as InsertRecentSearchUsecase
                val event = if (usecase.isTappedFromSearchResult) {
                    AppConstants.analyticsSearchResultTappedEvent
                } else {
                    AppConstants.analyticsSearchHistoryTappedEvent
                }
                // The search kind is compared by rawValue. Anything that is not location, date or
                // folder is reported as "File".
                val type = if (usecase.recentSearch.rawValue == FileCategory.LOCATION.rawValue) {
                    "Location"
                } else if (usecase.recentSearch.rawValue == FileCategory.CALENDER.rawValue) {
                    "Date"
                } else if (usecase.recentSearch.rawValue == FileCategory.FOLDER.rawValue) {
                    "Folder"
                } else {
                    "File"
                }

                val params = HashMap<String, String>()
                params[AppConstants.typeKey] = type
                analyticsManager?.logEvent(event, params)

                // Date and location searches also log a screen tap, in addition to the tapped
                // event above.
                if (usecase.recentSearch.rawValue == FileCategory.CALENDER.rawValue) {
                    val params = HashMap<String, String>()
                    params[AppConstants.screenKey] = AppConstants.dateFileLabel
                    analyticsManager?.logEvent(AppConstants.analyticsScreenTapEvent, params)
                } else if (usecase.recentSearch.rawValue == FileCategory.LOCATION.rawValue) {
                    val params = HashMap<String, String>()
                    params[AppConstants.screenKey] = AppConstants.locationPageLabel
                    analyticsManager?.logEvent(AppConstants.analyticsScreenTapEvent, params)
                }
            }
            is ContainerLoader->{
                // dispatchContainerEvents() is called a second time only when the first result is
                // not shareAsFile. Both results are compared as strings.
                if(((useCase).dispatchContainerEvents()).toString() == ActionTypes.shareAsFile.toString()
                    || ((useCase).dispatchContainerEvents()).toString() == ActionTypes.openDocument.toString())
                {
                    val params = HashMap<String, String>()
                    params[AppConstants.sourceKey] = getSourceName()?: ""
                    analyticsManager?.logEvent(AppConstants.analyticsFileDownloadCanceledEvent,params)
                }
            }

            is MoveToPrivateFolderDialogUseCase ->{
                analyticsManager?.logEvent(DriveConstants.PrivateFolderEvent.deleteFolderEvent,HashMap())
            }

            is MoveFileToPrivateFolderUseCase ->{
                // Directions other than these two log nothing.
                if((useCase).opType == MoveDirection.PF_TO_PF){
                    analyticsManager?.logEvent(DriveConstants.PrivateFolderEvent.moveToPrivateFolderEvent,HashMap())
                }else if((useCase).opType == MoveDirection.PF_TO_REPO){
                    analyticsManager?.logEvent(DriveConstants.PrivateFolderEvent.moveOutOfPrivateFolderEvent,HashMap())
                }
            }

        }
    }

    /**
     * Sends one upload event. The cloud source and file-option source get fixed labels, and any
     * other source is capitalised.
     */
    fun sendUploadAnalytics(fileCount: String, triggeredBy: String, destination: String, source: String) {
        val params = HashMap<String, String>()
        params[AppConstants.totalFileCountKey] = fileCount
        params[AppConstants.triggeredByKey] = triggeredBy
        if(source==AppConstants.cloudSourceKey){
            params[AppConstants.sourceKey] = AppConstants.cloudFilesLabel
        }else if(source==AppConstants.fileOptionLabel){
            params[AppConstants.sourceKey] = AppConstants.scanKey
        }else{
            params[AppConstants.sourceKey] = source.capitalize()
        }
        // The all-files and my-files tabs are both reported as shared files.
        if(destination == AppConstants.allFilesTabKey || destination == AppConstants.myFilesTabKey){
            params[AppConstants.destinationLabelKey] = AppConstants.sharedFilesLabel

        }else{
            // Other destinations are lowercased and then capitalised, so "MY DOCS" becomes "My
            // docs".
            params[AppConstants.destinationLabelKey] = destination.toLowerCase().capitalize()
        }
        analyticsManager?.logEvent(AppConstants.analyticsFileUploadEvent, params)
    }

    /**
     * Runs the use case and then its analytics on the IO dispatcher.
     */
    fun start()
    {
        GlobalScope.launch(AppDispatchers.io) {
            // Analytics are sent only after start() returns, so they see the state it leaves
            // behind. If start() throws, no event is sent.
            useCase.start()
            sendAnalyticsEvent()
        }
    }

    /**
     * Starts the use case on the main dispatcher and reports analytics on the IO dispatcher.
     */
    fun startOnMainThread() {
        GlobalScope.launch(AppDispatchers.main) {
            useCase.start()
        }
        // This is a separate coroutine with no ordering against start(). The event may go out
        // before start() finishes, and even if it fails.
        GlobalScope.launch(AppDispatchers.io) {
            sendAnalyticsEvent()
        }
    }
}
