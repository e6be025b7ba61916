/*
 * Turns the responses of a paginated share data source into item and component models, dispatches
 * them to the app state, and answers file lookups from the items that state already holds.
 * fetchData asks paginatedRepo for one page of a FileListType and routes the response by its
 * concrete type to a process method. That method splits objects into folders and files, builds
 * section components through the make helpers and the companion getItemModel overloads, and
 * dispatches a full LoadedFilesContainerState for a first page or an
 * AppendItemModelsForComponentData when loadMore is set. Errors become empty or error screens and
 * overlay banners, or a retry of fetchData after a share link password is found or a share session
 * is renewed. Search results meant for the files view pile up per query in mSearchReponseMap and
 * are pushed to filesDataStore.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.FileUtils
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.cacheimplementation.JioFileObject
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.manager.PaginatedBaseAPIResponse
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.AddShareObjectsToRepoResponse
import com.vallelia.jio.jiosdk.network.implementations.AllSharedUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteObjectsResponse
import com.vallelia.jio.jiosdk.network.implementations.DeleteUniversalLinkResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareKeyInfoResponse
import com.vallelia.jio.jiosdk.network.implementations.GetShareLinkPasswordResponse
import com.vallelia.jio.jiosdk.network.implementations.SharedFileObject
import com.vallelia.jio.jiosdk.network.implementations.UniversalLink
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.ListPrivateFolderMetaDataResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.GetTeamFolderMetaDataResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.ListTeamFoldersResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderObject
import com.vallelia.jio.jiosdk.networkRetrofit.model.FileObject
import com.vallelia.jio.jiosdk.networkRetrofit.model.SearchResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.SuggestionResponse
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider

import org.meldevan.Store

import unnamed.ActionDispatcher
import unnamed.AppendItemModelsForComponentData
import unnamed.AppendSearchItemModels
import unnamed.FileEntry
import unnamed.FilesContainerView
import unnamed.FileListType
import unnamed.JioFileLookup
import unnamed.LoadedFilesContainerState
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.LoadedSearchModel
import unnamed.ShareDataSource
import unnamed.ShareRepository
import unnamed.SortOrder
import unnamed.UpdateItemModelsForComponentData
import com.google.gson.Gson

/**
 * Constructor dependencies have separate roles. actionDispatcher receives container and search
 * state, overlayActionDispatcher receives banner items, and paginatedRepo does every network call.
 * reduxStore is only read, by the lookups, and filesDataStore only receives the grouped search
 * files from updateSearchFiles. Besides acting as a ShareRepository, the class registers itself
 * with the repository in init, so that lookups by object key can be answered from the paginated
 * container state.
 */
class PaginatedFilesDataStore(
    private val actionDispatcher: ActionDispatcher,
    val overlayActionDispatcher: ActionDispatcher,
    val paginatedRepo: ShareDataSource,
    val stringProvider: StringProvider,
    val reduxStore: Store<AppState>,
    val filesDataStore: FilesContainerView
): ShareRepository, FilesContainerView, JioFileLookup {
    /**
     * Holds one accumulated JioFileObject per search query string. updateSearchFiles adds each new
     * page of files for a query to the same object, and fetchData clears the whole map when a
     * search starts over, meaning the search type is requested without loadMore.
     */
    private var mSearchReponseMap = hashMapOf<String, JioFileObject>()

    init {
        // The repository answers file lookups of the shared, team and private folder lists here.
        paginatedRepo.setPaginatedDataStoreListener(this)
    }

    /** The loaded item of a paginated list with this key, as the file the players and actions take. */
    override fun getJioFileFromObjectKey(objectKey: String): JioFile? {
        // Returns null when no item with this id exists in any paginated container held in the
        // store.
        val item = findPaginatedItem(objectKey) ?: return null
        // Items without an additional-information map are treated as an empty map, so every lookup
        // below falls back to null, false or 0 and no exception is thrown.
        val info = item.itemAdditionalInformation ?: HashMap()
        return JioFile().apply {
            fileKey = item.id
            filePath = item.text
            // Only the exact text "true" marks a folder. This matches the builders, which write
            // Boolean.toString(), and so depends on that format.
            isFolder = info[AdditionalInfo.isFolder] == "true"
            objectType = info[AdditionalInfo.objectType]
            mimeType = info[AdditionalInfo.mimeType]
            mimeSubType = info[AdditionalInfo.subMimeType]
            // The builders write parentObjectKey.toString(), so an object without a parent yields
            // the text "null" here rather than a null key.
            parentKey = info["kParentFolderKey"]
            // Unparseable text falls back to 0 through toLongOrNull. The PaginatedFileObject
            // builder stores a duration only when it is non-zero, and the team and private folder
            // builders write file.duration.toString(), which is "null" for a missing value. Both
            // cases therefore end at 0 here.
            fileSize = info[AdditionalInfo.fileSize]?.toLongOrNull() ?: 0L
            duration = info[AdditionalInfo.duration]?.toLongOrNull() ?: 0L
            // The item's own image wins. The stored transcode URL is used only when the image
            // field is null.
            imageTranscodeUrl = item.image ?: info[AdditionalInfo.imageTranscodedURL]
            playBackUrl = info[AppConstants.MEDIA_STREAMING_URL_KEY]
            shareKey = info[AdditionalInfo.shareKey]
        }
    }

    /**
     * True only for items whose map holds the text "true" under isPrivateFolderObject, which the
     * PrivateFolderObject builder writes for every item it makes. An unknown key or a missing map
     * gives false.
     */
    override fun isPrivateFolderObject(objectKey: String): Boolean =
        findPaginatedItem(objectKey)?.itemAdditionalInformation?.get(AdditionalInfo.isPrivateFolderObject) == "true"

    /**
     * Scans lazily through every paginated container in pagncontainerDataState, every component in
     * each container and every item in each component, and stops at the first id match. The cost
     * grows with the total number of loaded items. If the same key is loaded in two containers,
     * the one met first in map iteration order wins.
     */
    private fun findPaginatedItem(objectKey: String): ItemModel? =
        reduxStore.state.pagncontainerDataState.values.asSequence()
            .flatMap { it.dataListModel.allComponentData.values.asSequence() }
            .flatMap { it.items.asSequence() }
            .firstOrNull { it.id == objectKey }
     /**
      * Builders that need no instance state. Each overload flattens one kind of server object into
      * an ItemModel whose fields and additionalInformation strings are read back later by this
      * class and by the UI.
      */
     companion object {
         
         /**
          * Builds a shared or paginated file item. Every date and right is written through
          * toString, so an absent value is stored as the text "null", not left out. Optional
          * descriptive fields such as share key, link, type and duration are added only when
          * present.
          */
         fun getItemModel(file: PaginatedFileObject?, sectionName: String, key: String, folderKey: String, sortType: String = ""): ItemModel {
             val mimeType = file?.mimeType
             val mimeSubType = file?.mimeSubType
             // Throughout this file an objectType of "FR" is the only test for a folder, and every
             // other type is handled as a file.
             val isFolder  = file?.objectType == "FR"

             val additionalInfo = HashMap<String, String>()
             additionalInfo[AdditionalInfo.createdDate] = file?.createdDate.toString()
             additionalInfo[AdditionalInfo.fileModifiedDate] = file?.lastModifiedDate.toString()
             additionalInfo[AdditionalInfo.lastUpdatedDate] = file?.lastUpdatedDate.toString()
             additionalInfo[AdditionalInfo.shareCreatedDate] = file?.shareCreatedDate.toString()
             additionalInfo[AdditionalInfo.shareModifiedDate] = file?.shareModifiedDate.toString()

             additionalInfo[AdditionalInfo.isFolder] = isFolder.toString()
             mimeType?.let { additionalInfo[AdditionalInfo.mimeType] = it }
             mimeSubType?.let { additionalInfo[AdditionalInfo.subMimeType] = it }
             // A missing size is stored as "0", so consumers always find a parseable number under
             // fileSize.
             additionalInfo[AdditionalInfo.fileSize] = ( file?.sizeInBytes ?: 0L).toString()
             additionalInfo[AdditionalInfo.mObjectStatus] = file?.status ?: ""
             additionalInfo[AdditionalInfo.mSourceName] = file?.sourceName ?:""
             additionalInfo[AdditionalInfo.sectionName] = sectionName
             additionalInfo[AdditionalInfo.isFavourite] = file?.isFavorite.toString()
             // isPaginated and containerId tie the item back to the paginated container it was
             // loaded into. "kSortType" is written below for the same reason.
             additionalInfo[AdditionalInfo.isPaginated] = "true"
             additionalInfo["containerId"] = key
             additionalInfo["kParentFolderKey"] = file?.parentObjectKey.toString()

             // When recipientsObjRights is absent, every right below is stored as the text "null".
             // The TeamFolderFileObject builder stores "false" in that case, so readers should not
             // assume one form.
             additionalInfo[AdditionalInfo.canShareFileAdd] = file?.recipientsObjRights?.canAdd.toString()
             additionalInfo[AdditionalInfo.canShareFileRemove] = file?.recipientsObjRights?.canRemove.toString()
             additionalInfo[AdditionalInfo.canShareFileRename] = file?.recipientsObjRights?.canRename.toString()
             additionalInfo[AdditionalInfo.canShareFileEdit] = file?.recipientsObjRights?.canEdit.toString()
             additionalInfo[AdditionalInfo.canShareFileDownload] = file?.recipientsObjRights?.canDownload.toString()
             additionalInfo[AdditionalInfo.canShareFileDelete] = file?.recipientsObjRights?.canDelete.toString()
             additionalInfo[AdditionalInfo.canShareFileCopy] = file?.recipientsObjRights?.canCopy.toString()
             additionalInfo[AdditionalInfo.onlineURL] = file?.url.toString()
             additionalInfo[AdditionalInfo.imageTranscodedURL] = file?.imageTranscodeUrl.toString()
             additionalInfo[AppConstants.MEDIA_STREAMING_URL_KEY] = file?.playbackUrl.toString()
             additionalInfo["kSortType"] = sortType
             additionalInfo[AdditionalInfo.isInheritedShare] = file?.isInheritedShare.toString()
             file?.shareKey?.let { additionalInfo[AdditionalInfo.shareKey] = it }
             file?.shareLink?.let { additionalInfo[AdditionalInfo.shareLink] = it }
             file?.isShared?.let { additionalInfo[AdditionalInfo.isShared] = it.toString() }
             file?.objectType?.let { additionalInfo[AdditionalInfo.objectType] = it }
             file?.shareType?.let { additionalInfo[AdditionalInfo.shareType] = it }
             // Zero durations are skipped. For example, a duration of 0 leaves the key absent,
             // while a duration of 95 is stored as "95" after toLong.
             file?.duration?.let { duration -> if(duration.toLong() != 0L) additionalInfo[AdditionalInfo.duration] = duration.toLong().toString()}
             // Gson writes the text "null" for a null object, so these two keys are always present
             // even when the server sent nothing.
             val recipientsObjRights = Gson().toJson(file?.recipientsObjRights)
             additionalInfo[AdditionalInfo.recipientsObjRights] = recipientsObjRights
             val objectShareBy = Gson().toJson(file?.objectShareBy)
             additionalInfo[AdditionalInfo.objectShareBy] = objectShareBy

             val itemModel = ItemModel()
             itemModel.id = file!!.objectKey ?: ""
             itemModel.text = file.objectName ?: ""
             itemModel.subtext = ""
             itemModel.image = file.imageTranscodeUrl
             itemModel.itemAdditionalInformation = additionalInfo

             // Files whose type yields a filter key, and all folders, get the shareFolderSelection
             // action with cloudFileOptions. Any other file gets an "intermediate" action model
             // with no action types.
             val typekey = Util.stringKeyForJioFileFilterType(file.objectType)
             if (!Util.isEmpty(typekey) || isFolder) {
                 val items = ArrayList<ActionTypes>()
                 items.add(ActionTypes.cloudFileOptions)
                 itemModel.actionItems =
                     ActionItemModel(ActionTypes.shareFolderSelection.rawValue, items)
             } else {
                 itemModel.actionItems = ActionItemModel("intermediate")
             }
             // Associated item ids come from Util for the object key. A null key gives an empty
             // list.
             val associatedItems = file.objectKey?.let { associatedItemId ->
                 Util.getAssociatedItemIdForKey(
                     associatedItemId
                 )
             } ?: arrayListOf()

             itemModel.associatedItemId = associatedItems
             // The relationship id combines container key, section name and folder key, so the
             // same object loaded into two sections or folders gets different relationship ids.
             itemModel.relationShipId =
                 Util.getMetaDataDataForRelationShipID(key, sectionName, folderKey)

             return itemModel
         }
         /**
          * Maps each search result object, in server order, through Util.getItemModelForSearch
          * with fixed "searchResult" and "search" arguments. An empty objects list gives an empty
          * result.
          */
         fun itemModelForSearch(
             searchList: SearchResponse
         ): ArrayList<ItemModel> {
             val items = ArrayList<ItemModel>()
             searchList.objects.forEach { item ->
                 items.add(
                     Util.getItemModelForSearch(
                         item,
                         "searchResult",
                         "search",
                         DataRepository.mContext
                     )
                 )
             }

             return items
         }

         /**
          * Summary entries come first, then object entries, both in server order. Either list may
          * be null and is then skipped, so a response with neither gives an empty list.
          */
         fun itemModelForSuggestions(
             suggestion: SuggestionResponse
         ): ArrayList<ItemModel> {
             val items = ArrayList<ItemModel>()
             if(suggestion.summary != null ) {
                 suggestion.summary?.forEach { item ->
                     items.add(Util.getSummaryItemModel(item, DataRepository.mContext))
                 }
             }
             if(suggestion.objects != null) {
                 suggestion.objects?.forEach { item ->
                     items.add(
                         Util.getItemModelForSearch(
                             item,
                             "searchResult",
                             "search",
                             DataRepository.mContext
                         )
                     )
                 }
             }
             return items
         }

         /**
          * Builds an item for an object inside a team folder. isNewFolder matters only when the
          * server sends no creator: in that case the current user's name is used as creator, so a
          * folder just created still shows one.
          */
         fun getItemModel(file: TeamFolderFileObject, sectionName: String, key: String, folderKey: String, sortType:String="", isNewFolder: Boolean = false): ItemModel {
             val mimeType = file.mimeType
             val mimeSubType = file.mimeSubType

             val isFolder  = file.objectType == "FR"

             val additionalInfo = HashMap<String, String>()
             additionalInfo[AdditionalInfo.createdDate] = file.createdDate.toString()
             additionalInfo[AdditionalInfo.fileModifiedDate] = file.lastModifiedDate.toString()
             additionalInfo[AdditionalInfo.lastUpdatedDate] = file.lastUpdatedDate.toString()
             additionalInfo[AdditionalInfo.fileCreatedDate] = file.fileCreatedDate.toString()

             additionalInfo[AdditionalInfo.isFolder] = isFolder.toString()
             mimeType?.let { additionalInfo[AdditionalInfo.mimeType] = it }
             mimeSubType?.let { additionalInfo[AdditionalInfo.subMimeType] = it }
             additionalInfo[AdditionalInfo.fileSize] = ( file.sizeInBytes ?: 0L).toString()
             additionalInfo[AdditionalInfo.mObjectStatus] = file.status ?: ""
             additionalInfo[AdditionalInfo.mSourceName] = file.sourceName ?:""

             // The local path is written only when the object has a source folder. For example, a
             // sourceFolder of "Camera" and an objectName of "a.jpg" give "Camera/a.jpg".
             if(file.sourceFolder != null){
                 val sourceFolderPath = file.sourceFolder +"/"+file.objectName
                 additionalInfo[AdditionalInfo.localPath] = sourceFolderPath

             }

             additionalInfo[AdditionalInfo.sectionName] = sectionName
             additionalInfo[AdditionalInfo.isFavourite] = file.isFavorite().toString()
             additionalInfo[AdditionalInfo.isPaginated] = "true"
             additionalInfo["containerId"] = key
             additionalInfo["kParentFolderKey"] = file.parentObjectKey.toString()
             // Unlike the PaginatedFileObject builder, this one also stores the object key under
             // AppConstants.OBJECT_KEY.
             additionalInfo[AppConstants.OBJECT_KEY] = file.objectKey.toString()

             // Each pair holds one user right and the key it is stored under. Rename is not among
             // them, so this builder writes no rename right.
             val jkList = ArrayList<Pair<Boolean?, String>>()
             jkList.add(Pair(file.userRight?.canAdd,AdditionalInfo.canShareFileAdd))
             jkList.add(Pair(file.userRight?.canRemove,AdditionalInfo.canShareFileRemove))
             jkList.add(Pair(file.userRight?.canEdit,AdditionalInfo.canShareFileEdit))
             jkList.add(Pair(file.userRight?.canDownload,AdditionalInfo.canShareFileDownload))
             jkList.add(Pair(file.userRight?.canDelete,AdditionalInfo.canShareFileDelete))
             jkList.add(Pair(file.userRight?.canCopy,AdditionalInfo.canShareFileCopy))

             // A missing right is stored as "false"
             jkList.forEach {
                 it.first?.let { it1 -> additionalInfo[it.second] = it1.toString() }
                     ?: run { additionalInfo[it.second] = false.toString() }
             }
             additionalInfo[AdditionalInfo.onlineURL] = file.url.toString()
             additionalInfo[AdditionalInfo.imageTranscodedURL] = file.imageTranscodeUrl.toString()
             additionalInfo[AppConstants.MEDIA_STREAMING_URL_KEY] = file.playbackUrl.toString()
             additionalInfo["kSortType"] = sortType
             // Duration is always written here, as "null" when absent, unlike the
             // PaginatedFileObject builder, which skips zero and missing values.
             additionalInfo[AdditionalInfo.duration] = file.duration.toString()
             val objectShareBy = Gson().toJson(file.objectShareBy)
             additionalInfo[AdditionalInfo.objectShareBy] = objectShareBy
             additionalInfo[AdditionalInfo.isInheritedShare] = file.isInheritedShare().toString()
             file?.tfKey?.let { additionalInfo[AdditionalInfo.tfKey] = it }
             file?.objectType?.let { additionalInfo[AdditionalInfo.objectType] = it }
             // The whole userRight object is also kept as JSON, next to the per-right keys written
             // above.
             file?.userRight?.let { additionalInfo[AdditionalInfo.userRights] = Gson().toJson(it)}
             // The creator's first and last names are joined through FileUtils. The current user's
             // details are fetched only for a new folder that came back without a creator.
             // Otherwise the key stays absent.
             if(file?.objectCreatedBy != null){
                 file.objectCreatedBy?.let{ additionalInfo[AdditionalInfo.objectCreatedBy] = FileUtils.joinNames(it.firstName, it.lastName)}
             }else if(isNewFolder){
                 val userInfo = JioDriveAPI.getUserInformation(DataRepository.mContext)
                 additionalInfo[AdditionalInfo.objectCreatedBy] = FileUtils.joinNames(userInfo?.firstName, userInfo?.lastName)
             }
             file?.isUploadAllowed()?.let { additionalInfo[AdditionalInfo.isUploadAllowed] = it.toString() }
             file?.shareKey?.let { additionalInfo[AdditionalInfo.shareKey] = it }
             file?.shareLink?.let { additionalInfo[AdditionalInfo.shareLink] = it }
             file?.isShared()?.let { additionalInfo[AdditionalInfo.isShared] = it.toString() }
             file?.objectType?.let { additionalInfo[AdditionalInfo.objectType] = it }
             file?.shareType?.let { additionalInfo[AdditionalInfo.shareType] = it }

             val itemModel = ItemModel()
             itemModel.id = file.objectKey ?: ""
             itemModel.text = file.objectName ?: ""
             itemModel.subtext = ""
             itemModel.image = file.imageTranscodeUrl
             itemModel.itemAdditionalInformation = additionalInfo

             // Every object here carries objectInTeamFolderOptions. Only the selection value
             // differs: plain files with no filter key get "intermediate", while typed files and
             // folders get teamFolderSelection.
             val typekey = Util.stringKeyForJioFileFilterType(file.objectType)
             if (Util.isEmpty(typekey) && !isFolder) {
                 val items = ArrayList<ActionTypes>()
                 items.add(ActionTypes.objectInTeamFolderOptions)
                 itemModel.actionItems = ActionItemModel("intermediate",items)
             } else {
                 val items = ArrayList<ActionTypes>()
                 items.add(ActionTypes.objectInTeamFolderOptions)
                 itemModel.actionItems =
                     ActionItemModel(ActionTypes.teamFolderSelection.rawValue, items)
             }
             val associatedItems = file.objectKey?.let { associatedItemId ->
                 Util.getAssociatedItemIdForKey(
                     associatedItemId
                 )
             } ?: arrayListOf()

             itemModel.associatedItemId = associatedItems
             itemModel.relationShipId = Util.getMetaDataDataForRelationShipID(key, sectionName, folderKey)
             return itemModel
         }
         /**
          * Builds an item for a team folder itself. It is always marked as a folder, takes its
          * display text from tfName, which becomes "null" when absent, and uses lastUpdatedDate
          * for both the modified and last-updated dates.
          */
         fun getItemModel(file: TeamFolderObject, sectionName: String, key: String, folderKey: String, sortType:String = ""): ItemModel {
             val additionalInfo = HashMap<String, String>()
             additionalInfo[AdditionalInfo.createdDate] = file.createdDate.toString()
             additionalInfo[AdditionalInfo.fileModifiedDate] = file.lastUpdatedDate.toString()
             additionalInfo[AdditionalInfo.lastUpdatedDate] = file.lastUpdatedDate.toString()
             additionalInfo[AdditionalInfo.isFolder] = true.toString()
             additionalInfo[AdditionalInfo.fileSize] = ( file.sizeInBytes ?: 0L).toString()
             additionalInfo[AdditionalInfo.sectionName] = sectionName
             additionalInfo[AdditionalInfo.isPaginated] = "true"
             additionalInfo["containerId"] = key
             additionalInfo["kParentFolderKey"] = file.parentObjectKey.toString()

             additionalInfo[AdditionalInfo.canShareFileAdd] = file.userRight?.canAdd.toString()
             additionalInfo[AdditionalInfo.canShareFileRemove] = file.userRight?.canRemove.toString()
             additionalInfo[AdditionalInfo.canShareFileRename] = file.userRight?.canRename.toString()
             additionalInfo[AdditionalInfo.canShareFileEdit] = file.userRight?.canEdit.toString()
             additionalInfo[AdditionalInfo.canShareFileDownload] = file.userRight?.canDownload.toString()
             additionalInfo[AdditionalInfo.canShareFileDelete] = file.userRight?.canDelete.toString()
             additionalInfo[AdditionalInfo.canShareFileCopy] = file.userRight?.canCopy.toString()

             additionalInfo[AdditionalInfo.isAllowExtSharing] = file.isAllowExtSharing.toString()
             file.isUploadAllowed?.let { additionalInfo[AdditionalInfo.isUploadAllowed] = it.toString() }
             // The member count is turned into an Int before formatting, so any fraction is
             // dropped from the stored text.
             file?.tfMemberCount?.let { additionalInfo[AdditionalInfo.memberCount] = it.toInt().toString() }
             file?.tfType?.let { additionalInfo[AdditionalInfo.tfType] = it }
             additionalInfo["kSortType"] = sortType
             file.tfKey?.let { additionalInfo[AdditionalInfo.tfKey] = it }
             file.objectType?.let { additionalInfo[AdditionalInfo.objectType] = it }
             file.objectKey?.let { additionalInfo[AdditionalInfo.objectKey] = it }
             file.userRight?.let { additionalInfo[AdditionalInfo.userRights] = Gson().toJson(it)}


             val itemModel = ItemModel()
             itemModel.id = file.objectKey ?: ""
             itemModel.text = file.tfName.toString()
             itemModel.subtext = ""
             itemModel.image = file.imageTranscodeUrl
             itemModel.itemAdditionalInformation = additionalInfo

             // Both branches assign the same action model, so every team folder gets
             // teamfolderOptions under teamFolderSelection, whatever its type key.
             val typekey = Util.stringKeyForJioFileFilterType(file.objectType)
             if (!Util.isEmpty(typekey)) {
                 val items = ArrayList<ActionTypes>()

                 items.add(ActionTypes.teamfolderOptions)
                 itemModel.actionItems =
                     ActionItemModel(ActionTypes.teamFolderSelection.rawValue, items)
             } else {
                 val items = ArrayList<ActionTypes>()
                 items.add(ActionTypes.teamfolderOptions)
                 itemModel.actionItems =
                     ActionItemModel(ActionTypes.teamFolderSelection.rawValue, items)
             }
             val associatedItems = file.objectKey?.let { associatedItemId ->
                 Util.getAssociatedItemIdForKey(
                     associatedItemId
                 )
             } ?: arrayListOf()

             itemModel.associatedItemId = associatedItems
             itemModel.relationShipId = Util.getMetaDataDataForRelationShipID(key, sectionName, folderKey)
             return itemModel
         }

         /**
          * Builds an item for a private folder object. It is the builder that marks
          * isPrivateFolderObject as "true", which isPrivateFolderObject reads back.
          */
         fun getItemModel(file: PrivateFolderObject, sectionName: String, key: String, folderKey: String,sortType:String="" ): ItemModel {
             val isFolder  = file.objectType == "FR"
             val mimeType = file.mimeType
             val mimeSubType = file.mimeSubType

             val additionalInfo = HashMap<String, String>()
             additionalInfo[AdditionalInfo.createdDate] = file.createdDate.toString()
             additionalInfo[AdditionalInfo.fileCreatedDate] = file.fileCreatedDate.toString()
             additionalInfo[AdditionalInfo.fileModifiedDate] = file.lastModifiedDate.toString()
             additionalInfo[AdditionalInfo.lastUpdatedDate] = file.lastUpdatedDate.toString()
             additionalInfo[AdditionalInfo.isFolder] = isFolder.toString()
             mimeType?.let { additionalInfo[AdditionalInfo.mimeType] = it }
             mimeSubType?.let { additionalInfo[AdditionalInfo.subMimeType] = it }
             additionalInfo[AdditionalInfo.fileSize] = (file.sizeInBytes ?: 0L).toString()
             additionalInfo[AdditionalInfo.mObjectStatus] = file.status ?: ""
             additionalInfo[AdditionalInfo.mSourceName] = file.sourceName ?:""
             additionalInfo[AdditionalInfo.sectionName] = sectionName
             additionalInfo[AdditionalInfo.isFavourite] = file.isFavorite().toString()
             additionalInfo[AdditionalInfo.isPaginated] = "true"
             additionalInfo["containerId"] = key
             additionalInfo["kParentFolderKey"] = file.parentObjectKey.toString()
             additionalInfo[AppConstants.OBJECT_KEY] = file.objectKey.toString()
             additionalInfo[AdditionalInfo.isPrivateFolderObject] = true.toString()
             additionalInfo[AdditionalInfo.onlineURL] = file.url.toString()
             additionalInfo[AdditionalInfo.imageTranscodedURL] = file.imageTranscodeUrl.toString()
             additionalInfo[AppConstants.MEDIA_STREAMING_URL_KEY] = file.playbackUrl.toString()
             additionalInfo["kSortType"] = sortType
             additionalInfo[AdditionalInfo.duration] = file.duration.toString()
             // Util turns the coordinates into a location string. Missing coordinates are passed
             // as empty strings, and the location key is stored only when the result is not blank.
             val location = Util.getLocationString(
                 DataRepository.mContext,
                 file.latitude ?: "",
                 file.longitude ?: ""
             )
             if(location.isNotBlank())
                 additionalInfo[AdditionalInfo.location] = location
             file.objectType?.let { additionalInfo[AdditionalInfo.objectType] = it }
             file.objectKey?.let { additionalInfo[AdditionalInfo.objectKey] = it }
             val itemModel = ItemModel()
             itemModel.id = file.objectKey ?: ""
             itemModel.text = file.objectName.toString()
             // The image is set through toString, so an object without a transcode URL gets the
             // text "null" as its image, and getJioFileFromObjectKey will prefer that over the
             // stored URL.
             itemModel.image = file.imageTranscodeUrl.toString()
             itemModel.subtext = ""
             itemModel.itemAdditionalInformation = additionalInfo
            // Plain files with no filter key get "intermediate", and typed files and folders get
            // privatefolderSelection. Both carry cloudFileOptions.
            val typekey = Util.stringKeyForJioFileFilterType(file.objectType)
            if (Util.isEmpty(typekey) && !isFolder) {
                val items = ArrayList<ActionTypes>()
                items.add(ActionTypes.cloudFileOptions)
                itemModel.actionItems =
                    ActionItemModel("intermediate", items)
            } else {
                val items = ArrayList<ActionTypes>()
                items.add(ActionTypes.cloudFileOptions)
                itemModel.actionItems =
                ActionItemModel(ActionTypes.privatefolderSelection.rawValue, items)
            }
            val associatedItems = file.objectKey?.let { associatedItemId ->
                Util.getAssociatedItemIdForKey(
                    associatedItemId
                )
            } ?: arrayListOf()

            itemModel.associatedItemId = associatedItems
            itemModel.relationShipId = Util.getMetaDataDataForRelationShipID(key, sectionName, folderKey)
            return itemModel
        }
         /**
          * Builds an item for an object inside a share link. The share-level values come from the
          * caller and are the same for every item of one response: shareKey, whether the share was
          * made by someone else, and the share's name, which is stored as parentName.
          */
         fun getItemModel(file: SharedFileObject, sectionName: String, key: String, folderKey: String, sortType:String="", shareKey:String, isExternalShare:Boolean, shareName: String ): ItemModel {
             val mimeType = file.mimeType
             val mimeSubType = file.mimeSubType
             val isFolder  = file.objectType == "FR"

             val additionalInfo = HashMap<String, String>()
             additionalInfo[AdditionalInfo.createdDate] = file.createdDate.toString()
             additionalInfo[AdditionalInfo.fileModifiedDate] = file.lastUpdatedDate.toString()
             additionalInfo[AdditionalInfo.lastUpdatedDate] = file.lastUpdatedDate.toString()
             // Expiry and password-protection state belong to the link, not the file, but are
             // copied onto every item so each row can show them.
             additionalInfo[AdditionalInfo.expiryDate] = file.expiryDate.toString()
             additionalInfo[AdditionalInfo.isPassProtected] = file.isProtected.toString()

             additionalInfo[AdditionalInfo.isFolder] = isFolder.toString()
             mimeType?.let { additionalInfo[AdditionalInfo.mimeType] = it }
             mimeSubType?.let { additionalInfo[AdditionalInfo.subMimeType] = it }
             additionalInfo[AdditionalInfo.fileSize] = ( file.sizeInBytes ?: 0L).toString()
             additionalInfo[AdditionalInfo.mSourceName] = file.sourceName ?:""
             additionalInfo[AdditionalInfo.sectionName] = sectionName
             additionalInfo[AdditionalInfo.isPaginated] = "true"
             additionalInfo["containerId"] = key
             additionalInfo["kParentFolderKey"] = file.parentObjectKey.toString()
             additionalInfo[AdditionalInfo.parentName] = shareName
             additionalInfo[AdditionalInfo.onlineURL] = file.url.toString()
             additionalInfo[AppConstants.MEDIA_STREAMING_URL_KEY] = file.playbackUrl.toString()
             additionalInfo[AdditionalInfo.imageTranscodedURL] = file.imageTranscodeUrl.toString()
             additionalInfo["kSortType"] = sortType
             additionalInfo[AdditionalInfo.objectType] = file.objectType
             additionalInfo[AdditionalInfo.objectKey] = file.objectKey
             additionalInfo[AdditionalInfo.shareKey] = shareKey
             additionalInfo[AdditionalInfo.externalShareLink] = isExternalShare.toString()
             val itemModel = ItemModel()
             itemModel.id = file.objectKey ?: ""
             itemModel.text = file.objectName ?:""
             itemModel.subtext = ""
             itemModel.image = file.imageTranscodeUrl
             itemModel.itemAdditionalInformation = additionalInfo

             // Plain files with no filter key get "intermediate", and typed files and folders get
             // shareFolderSelection. Both carry sharedLinkScreenOptions.
             val typekey = Util.stringKeyForJioFileFilterType(file.objectType)
             if (Util.isEmpty(typekey) && !isFolder) {
                 val items = ArrayList<ActionTypes>()
                 items.add(ActionTypes.sharedLinkScreenOptions)
                 itemModel.actionItems =
                     ActionItemModel("intermediate",items)
             } else {
                 val items = ArrayList<ActionTypes>()
                 items.add(ActionTypes.sharedLinkScreenOptions)
                 itemModel.actionItems =
                     ActionItemModel(ActionTypes.shareFolderSelection.rawValue, items)
             }

             val associatedItems = file.objectKey?.let { associatedItemId  ->
                 Util.getAssociatedItemIdForKey(
                     associatedItemId
                 )
             } ?: arrayListOf()

             itemModel.associatedItemId = associatedItems
             itemModel.relationShipId =
                 Util.getMetaDataDataForRelationShipID(key, sectionName, folderKey)

             return itemModel
         }

         /**
          * Builds an item for one share link entry in the shared-links list. The id is the shared
          * object's key, and the text is the share name. isSharedLink is set to "true" to tell
          * these rows apart from file rows.
          */
         fun getItemModel(file: UniversalLink, key: String): ItemModel {
             val itemModel = ItemModel()
             val additionalInfo = HashMap<String, String>()
             val isFolder = file.objectType == "FR"
             val shareKey = file.shareKey

             additionalInfo[AdditionalInfo.shareKey] = shareKey

             additionalInfo[AdditionalInfo.shareLink] = file.shareURL
             additionalInfo[AdditionalInfo.createdDate] = file.createdDate.toString()
             additionalInfo[AdditionalInfo.expiryDate] = file.expiryDate.toString()
             additionalInfo[AdditionalInfo.status] = file.status
             additionalInfo[AdditionalInfo.status] = file.status
             additionalInfo[AdditionalInfo.shareName] = file.shareName
             additionalInfo[AdditionalInfo.isPassProtected] = file.isPassProtected.toString()
             additionalInfo[AdditionalInfo.objectKey] = file.objectKey
             additionalInfo[AdditionalInfo.mimeType] = file.mimeType
             file.mimeSubType?.let { additionalInfo[AdditionalInfo.subMimeType] = it }
             additionalInfo[AdditionalInfo.objectType] = file.objectType
             additionalInfo[AdditionalInfo.shareCategory] = file.shareCategory
             additionalInfo[AdditionalInfo.storageId] = file.storageId.toString()
             additionalInfo[AdditionalInfo.isFolder] = isFolder.toString()
             additionalInfo[AdditionalInfo.isSharedLink] = true.toString()

             itemModel.id = file.objectKey ?: ""
             itemModel.text = file.shareName
             itemModel.subtext = ""
             itemModel.image = file.imageTranscodeUrl
             itemModel.itemAdditionalInformation = additionalInfo

             // Every link gets sharedLinkOptions under shareLinkSelection, whatever the object
             // type.
             val items = ArrayList<ActionTypes>()
             items.add(ActionTypes.sharedLinkOptions)
             itemModel.actionItems =
                 ActionItemModel(ActionTypes.shareLinkSelection.rawValue, items)
             // The container key serves as both container and section, with an empty folder key,
             // because links are listed in a single section.
             itemModel.relationShipId =
                 Util.getMetaDataDataForRelationShipID(key, key, "")
             return itemModel
         }
     }
    /**
     * Replaces the whole content of the target container with a single "emptyErrorScreen"
     * component. The target is the folder key when it is non-empty, otherwise the type's rawValue.
     * Any items already shown in that container are therefore gone after this dispatch.
     */
    private fun emptyErrorScreen(errorMessage: String, contentType: FileListType, icon: String? = null, errorType:String? = null){
        val compListModel = ComponentDataListModel()
        var containerKey = contentType.rawValue
        contentType.folderKey?.let {
            if(it.isNotEmpty()){
                containerKey = it
            }
        }
        compListModel.allComponentData["emptyErrorScreen"] = getEmptyErrorScreenComponentDataModel(errorMessage, icon, errorType,contentType.shareKey)
        val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
        actionDispatcher.dispatch(loadDataModel)
    }

    /**
     * Starts from Util's generic error item and, for the two password error codes, turns it into a
     * share link password screen whose id is the share key. A null share key becomes the text
     * "null" as the id. Any other error type, or none, leaves the generic item unchanged.
     */
    fun getEmptyErrorScreenComponentDataModel(error: String, icon: String?, errorType:String? = null,shareKey: String?): ComponentDataModel {
        val itemModel = Util.getEmptyErrorScreen(error, icon)

        errorType?.let {
            if (it == AppConstants.SSOM_ERROR_CODE_0110) {
                itemModel.kind = ItemKind.sharelinkPasswordScreen
                itemModel.id = shareKey.toString()
                itemModel.actionItems = ActionItemModel(
                    ActionTypes.sharelinkPasswordScreen.rawValue,
                    null
                )
            } else
                if (it == AppConstants.SSOM_ERROR_CODE_0123) {
                    itemModel.kind = ItemKind.sharelinkPasswordScreen
                    itemModel.id = shareKey.toString()
                    // Only the incorrect-password code tags the item with an "Error" entry. The
                    // tag is added only when the item already has an additional-information map.
                    itemModel.itemAdditionalInformation?.let { addInfo -> addInfo.put(
                        "Error", AppConstants.SSOM_ERROR_CODE_0123) }
                    itemModel.actionItems = ActionItemModel(
                        ActionTypes.sharelinkPasswordScreen.rawValue,
                        null
                    )
                }

        }

        val items = ArrayList<ItemModel>()
        items.add(itemModel)
        // The component is always keyed "emptyErrorScreen" with a count of 0, matching the key
        // under which emptyErrorScreen stores it.
        return ComponentDataModel("emptyErrorScreen", ComponentDataModelKind.emptyErrorScreen, items, 0)
    }

    /**
     * Builds the empty-folder component. When a folder key is given it is resolved with
     * FileListType.valueOf, so it must be a name valueOf accepts; callers in this class pass
     * contentType.toString(). The type's rawValue and sort order are then attached as containerId
     * and kSortType. A null key gives a component with an empty additional-information map.
     */
    override fun getEmptyScreenComponentDataModel(folderKey: String?): ComponentDataModel {
        val itemModel = Util.createItemModelForEmptyScreen(DataRepository.mContext, folderKey, stringProvider)
        val items = ArrayList<ItemModel>()
        items.add(itemModel)
        val additionalInfo = HashMap<String, String>()
        if(folderKey!=null) {
            val contentType = FileListType.valueOf(folderKey)
            additionalInfo["containerId"] = contentType.rawValue
            additionalInfo["kSortType"] = contentType.sortType.name
        }
        return ComponentDataModel("emptyScreens", ComponentDataModelKind.emptyScreens, items, 0, additionalInfo)
    }

    private fun setJioFileObject(key: String, fileObject: JioFileObject) {
        mSearchReponseMap[key] = fileObject
    }

    /**
     * Adds one page of search files to the query's accumulated object and pushes the whole grouped
     * result to filesDataStore. The first page for a query creates a new object with folder key
     * "suggestions". An empty or null list still triggers a push, which lets error and empty
     * responses refresh the view.
     */
    private fun updateSearchFiles(key: String, searchList: ArrayList<FileObject>?) {
        val fileObject = getJioFileObject(key)
        val jioFiles = Util.getJioFileListFromFileObjects(searchList)
        val response = fileObject ?: JioFileObject().also { it.mFolderKey = "suggestions" }

        response.addFiles(jioFiles)
        // All added files are regrouped into one flat section after each page, so the view always
        // receives the complete list for the query, not just the newest page.
        response.groupFlatListIntoOneSection()

        setJioFileObject(key, response)

        filesDataStore.itemsUpdated(response)
    }

    private fun getJioFileObject(key: String): JioFileObject? {
        return mSearchReponseMap[key]
    }

    /**
     * Only delete and copy are handled. Delete returns null and reports its result by dispatching
     * state, copy returns the repository's raw result, and any other operation returns null
     * without calling the repository.
     */
    override suspend fun perfromOperation(
        paginatedContentType: FileListType,
        objectIDs: ArrayList<Any>,
        operationType: FileEntry.FileOperation,
        metadata: HashMap<String, String>
    ): Any? {
        when (operationType) {
            FileEntry.FileOperation.OPERATION_DELETE -> {
                // For a delete, each entry of objectIDs must be a map holding the deleted object's
                // key under "objectKey". Entries without it add an empty key to the removal set.
                val deletedObjects = objectIDs as ArrayList<HashMap<String, String>>
                var deletedKeys: ArrayList<String> = arrayListOf()
                val res = paginatedRepo.perfromOperation(
                    paginatedContentType.rawValue,
                    objectIDs,
                    operationType,
                    metadata
                ) as DeleteObjectsResponse?

                if (res != null) {
                    // Only a response without errorResponse updates state. A response that carries
                    // an error ends the call without a dispatch or a banner, while a null response
                    // shows the generic failure overlay below.
                    if (res.errorResponse == null) {

                        deletedKeys = ArrayList(deletedObjects.map {
                            return@map it["objectKey"] ?: ""
                        })
                        var containerKey = paginatedContentType.rawValue
                        // The folder key is the container only when it is set and differs from the
                        // rawValue, which keeps deletes in a sub-folder from touching the root
                        // list.
                        if (!paginatedContentType.folderKey.isNullOrEmpty() && paginatedContentType.rawValue != paginatedContentType.folderKey) {
                            paginatedContentType.folderKey?.let {
                                containerKey = it
                            }
                        }
                        // The empty-screen model travels with the update, so the reducer has
                        // something to show if removing these keys empties the container.
                        val errorMesage = getEmptyScreenComponentDataModel(paginatedContentType.toString())
                        val msg = UpdateItemModelsForComponentData(
                            containerID = containerKey,
                            deletedItems = deletedKeys.toHashSet(),
                            isPaginated = true,
                            emptyComponentModel = errorMesage
                        )
                        actionDispatcher.dispatch(msg)

                        // A banner is shown only for the share-with-me container. The count picks
                        // the string: one deleted item uses item_delete_success, and for example
                        // three use items_delete_success formatted with 3.
                        if (containerKey == AppConstants.SHARE_WITH_ME_KEY && deletedObjects.isNotEmpty()) {
                            val overlayTxt: String
                            if (deletedObjects.size == 1) {
                                overlayTxt = "${
                                    stringProvider.getString(
                                        "item_delete_success"
                                    ).format(deletedObjects.size)
                                }"
                            } else {
                                overlayTxt = "${
                                    stringProvider.getString(
                                        "items_delete_success"
                                    ).format(deletedObjects.size)
                                }"
                            }
                            showOverlay(overlayTxt)
                        }
                    }
                } else {
                    val errorMessage =
                        stringProvider.getString("something_went_wrong")
                    showOverlay(errorMessage)
                }
            }
            FileEntry.FileOperation.OPERATION_COPY -> {
                return paginatedRepo.perfromOperation(
                    paginatedContentType.rawValue,
                    objectIDs,
                    operationType,
                    metadata
                )
            }
            else -> {
                return null
            }
        }
        return null
    }

    /**
     * Asks the repository to create the folder and, on success, inserts the new folder item into
     * its parent's container. The returned response is passed back even on failure, so callers
     * must check errorResponse themselves.
     */
    override suspend fun createNewFolder(
        containerID: String,
        folderName: String,
        shareKey: String,
        folderKey: String,
        sortType: String
    ): PaginatedFileObject? {
        val response = paginatedRepo.createFolder(folderName, shareKey, folderKey)
        if (response != null && response.errorResponse == null) {
            // SortOrder.valueOf requires sortType to be an exact SortOrder constant name, or it
            // throws before anything is dispatched. The resulting type is used only to build the
            // header.
            val contentType = FileListType.fromRawValue(containerID, true, SortOrder.valueOf(sortType), folderKey, shareKey, hashMapOf())
            // The response is a PaginatedFileObject, so the first getItemModel overload builds the
            // item, in the "Folders" section.
            val item = getItemModel(response, "Folders",
                containerID, folderKey, sortType)
            item.itemAdditionalInformation?.let { additionalInfo -> additionalInfo[AdditionalInfo.isPaginated] = "true" }
            item.itemAdditionalInformation?.let{ additionalInfo -> additionalInfo["containerId"] = containerID}
            item.itemAdditionalInformation?.let {additionalInfo -> additionalInfo["kSortType"] = sortType}
            val headerModel = Util.getHeaderComponentDataModel(contentType)
            val parentObjectKey = response.parentObjectKey!!
            // The update targets the container named by the response's parentObjectKey, not
            // containerID, and places the item under the folders label so it appears among the
            // folders.
            val addModel = UpdateItemModelsForComponentData(
                containerID = parentObjectKey,
                insertedItems = hashSetOf(item.id),
                deletedItems = hashSetOf(response.objectKey!!),
                isPaginated = true,
                headerComponentModel = headerModel,
                itemModelDict = hashMapOf(AppConstants.FOLDERS_LABEL to arrayListOf(item))
            )

            actionDispatcher.dispatch(addModel)
        }
        return response
    }

    override fun loadFilesData(
        containerID: String,
        containerDataID: String,
        dataSourceUpdate: Boolean,
        cacheUpdate: Boolean,
        isPagination: Boolean,
        direction: String
    ) {
        TODO("Not yet implemented")
    }

    override suspend fun readFolderData(folderKey: String) {
        TODO("Not yet implemented")
    }

    override fun resetFilesContainerData(containerKey: String, dataSourceUpdate: Boolean) {
        TODO("Not yet implemented")
    }

    override fun itemsUpdated(fileObj: JioFileObject) {
        TODO("Not yet implemented")
    }

    override suspend fun readDataModel(key: String): ComponentDataModel? {
        TODO("Not yet implemented")
    }

    suspend fun save(dataModels: ComponentDataListModel): ComponentDataListModel? {
        TODO("Not yet implemented")
    }

    override fun setSortOption(sortType: ActionTypes, aditionalInfo: String?) {
        TODO("Not yet implemented")
    }

    override fun loadIntermediateFiles(
        containerID: String,
        containerDataID: String,
        files: List<JioFile>,
        cacheUpdate: Boolean
    ) {
        TODO("Not yet implemented")
    }

    override fun fetchFilesBySection(
        containerID: String,
        containerDataID: String,
        sectionName: String,
        isAPICall: Boolean
    ) {
        TODO("Not yet implemented")
    }

    fun updateLastFileDict(
        containerID: String,
        containerDataID: String,
        fileIds: List<String>
    ) {
    }

    /**
     * Fetches one page for the given type and dispatches the matching state. A null response from
     * the repository dispatches nothing. This method can call itself again after a share link
     * password is found or a share session is renewed, so it may make several network calls before
     * it returns.
     */
    override suspend fun fetchData(paginatedContentType: FileListType) {
        var contentType = paginatedContentType
        // A search started without loadMore drops every accumulated query result, so pages of an
        // earlier query never mix with the new one.
        if (!paginatedContentType.loadMore &&
            paginatedContentType.rawValue == FileListType.search.rawValue
        ) {
            mSearchReponseMap.clear()
        }
        val response = paginatedRepo.fetchData(contentType)
        if (response != null) {
            if (response.errorResponse != null) {
                // Search and suggestion errors have their own handling in processSearchResponse
                // and never reach the error screens below.
                if (response is SearchResponse || response is SuggestionResponse) {
                    processSearchResponse(contentType, response)
                } else{
                    var errorMessage: String
                    var errorIcon: String? = null
                    var errorType: String? = null
                    val isNetworkConnected = DataRepository.isNetworkConnected()
                    // When offline, a non-network banner is dispatched to the overlay first, then
                    // the no_connectivity error screen replaces the container, and the method
                    // returns without looking at the error code.
                    if (!isNetworkConnected) {
                        val msg = stringProvider.getString("no_internet_connecton")
                        val items = ArrayList<String>()
                        val additionalInfo = HashMap<String, String>()

                        val itemModel = ItemModel(
                                "messageOverlay",
                                msg,
                                "",
                                null,
                                ArrayList(),
                                actionItems = ActionItemModel(null, null, null, null),
                                kind = ItemKind.nonNetworkBanner,
                            itemAdditionalInformation = additionalInfo,
                            associatedItemId = items
                        )
                        val state = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", itemModel)
                        overlayActionDispatcher.dispatch(state)
                    }
                    if (!isNetworkConnected) {
                        errorMessage = stringProvider.getString("no_connectivity")
                        emptyErrorScreen(errorMessage, contentType, errorIcon, errorType)
                        return
                    } else {

                        // This generic message stays in use for every response type except
                        // GetShareKeyInfoResponse, whose error codes pick more specific messages,
                        // icons and error types.
                        errorMessage = stringProvider.getString("empty_screen_suggestion_text_api_fail")
                        if (response is GetShareKeyInfoResponse) {
                            response.errorResponse?.let {
                                if (it.code == AppConstants.SSOM_ERROR_CODE_0117) {
                                    errorMessage = stringProvider.getString("empty_screen_link_deleted")
                                    errorIcon = AdditionalInfo.DELETED

                                } else if (it.code == AppConstants.SCLN_ERROR_CODE) {
                                    errorMessage = stringProvider.getString("empty_screen_link_expired")
                                    errorIcon = AdditionalInfo.INFO

                                } else if (it.code == AppConstants.SSOM_ERROR_CODE_0110) {
                                    errorMessage = stringProvider.getString("empty_screen_link_password_required")
                                    errorIcon = AdditionalInfo.INFO
                                    errorType = AppConstants.SSOM_ERROR_CODE_0110
                                    // The password is fetched only when contentType carries a
                                    // shareKey. The password screen is shown when no call is made,
                                    // or it returns an errorResponse or no password. Otherwise the
                                    // request is repeated with the password that was found.
                                    var shareLinkPasword : GetShareLinkPasswordResponse? = null

                                    contentType.shareKey?.let{
                                        shareLinkPasword = paginatedRepo.getShareLinkPassword(it) }
                                    // If no password request was made, shareLinkPasword stays
                                    // null. The safe calls then give false for the error test and
                                    // true for isNullOrEmpty, so the password screen is shown.
                                    if(shareLinkPasword?.errorResponse != null || shareLinkPasword?.password.isNullOrEmpty()) {
                                        emptyErrorScreen(errorMessage, contentType, errorIcon, errorType)
                                        return
                                    }
                                    // Retry the request with the share link password
                                    val passwordInfo = HashMap<String, String>()
                                    shareLinkPasword?.password?.let { password ->
                                        passwordInfo[AppConstants.SHARED_PASSWORD_KEY] = password
                                    }
                                    // The retry carries only the password map. Whatever
                                    // additionalInfo the type held before is replaced, not merged.
                                    contentType.additionalInfo = passwordInfo
                                    fetchData(contentType)
                                    return
                                }else if (it.code == AppConstants.SSOM_ERROR_CODE_0123) {
                                    errorMessage = stringProvider.getString("incorrect_password")
                                    errorIcon = AdditionalInfo.INFO
                                    errorType = AppConstants.SSOM_ERROR_CODE_0123
                                }
                                else if (it.code == AppConstants.SSOM_ERROR_CODE_0111){
                                    // Renew the share session, then retry the request
                                    val shareDataSessionResponse = paginatedRepo.getShareSession(contentType)
                                    // A null session response leaves the screen as it was and
                                    // returns. A session error shows the error screen with the
                                    // generic message and no icon.
                                    shareDataSessionResponse?.let {
                                        when(it.errorResponse){
                                            null->{
                                                fetchData(contentType)

                                            } else-> {
                                                emptyErrorScreen(errorMessage, contentType)
                                            }
                                        }

                                    }
                                    return
                                }
                            }
                            }
                            // Reached for offline-free errors whose code was not handled above:
                            // the error screen is shown with the message, icon and error type
                            // chosen so far.
                            emptyErrorScreen(errorMessage, contentType, errorIcon, errorType)
                            return

                    }
                }
            } else {
                // Successful responses are routed by their concrete type. A type not listed here
                // is dropped without any dispatch.
                if (response is PaginatedAPIResponse) {
                    updateDataToComponentModel(response.objects, contentType)
                } else if(response is SearchResponse || response is SuggestionResponse){
                    processSearchResponse(contentType, response)
                }else if (response is AllSharedUniversalLinkResponse) {
                    // A successful links response with null shareLinks dispatches nothing.
                    response.shareLinks?.let {
                        processSharedLinksResponse(contentType, it)
                    }
                } else {
                    if (response is GetShareKeyInfoResponse){
                        processGetSharedLinkInfoResponse(response,contentType)
                    }else if(response is ListPrivateFolderMetaDataResponse){
                        processPrivateFolderMetaDataResponse(response, contentType, stringProvider)
                    }else if (response is ListTeamFoldersResponse){
                        processListTeamFoldersResponse(response, contentType, stringProvider)
                    }else if (response is GetTeamFolderMetaDataResponse){
                        processTeamFolderMetaDataResponse(response.objects, contentType )
                    }
                }
            }
        }
    }

    /**
     * Two modes exist. The copy pickers list only the folders of a team folder, in a container
     * prefixed with "copy_". Any other type lists folders and files in their own sections under
     * the folder's key, replacing the container on a first page and appending on loadMore.
     */
    private fun processTeamFolderMetaDataResponse(objects: ArrayList<TeamFolderFileObject>?, contentType:FileListType){
        if (contentType == FileListType.teamfolderCopy || contentType == FileListType.copyFilesInTeamFolder){
            var containerKey = contentType.rawValue
            contentType.folderKey?.let {
                if(it.isNotEmpty()){
                    // For example, a folder key of "abc" gives the container "copy_abc", which
                    // keeps the picker's state apart from the normal listing of the same folder.
                    containerKey = "copy_${it}"
                }
            }
            val folders = arrayListOf<TeamFolderFileObject>()
            objects?.let {
                objects.forEach { item ->
                    if (item.objectType == "FR") {
                        folders.add(item)
                    }
                }
            }

            // In copy mode, an empty folder list shows the empty screen even on a loadMore page.
            if(folders.isNotEmpty()){
                val items = makeTeamFolderItemModels(folders, AppConstants.FOLDERS_LABEL, contentType.rawValue, contentType.folderKey
                    ?: contentType.rawValue,contentType.sortType.name)
                val compListModel = makeComponentDataModelListForItemModels(contentType, AppConstants.FOLDERS_LABEL, items, ComponentDataModelKind.foldersSection)
                val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
                actionDispatcher.dispatch(loadDataModel)
            }else{
                val compListModel = ComponentDataListModel()
                compListModel.allComponentData["emptyScreens"] = getEmptyScreenComponentDataModel(contentType.toString())
                val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
                actionDispatcher.dispatch(loadDataModel)
            }
        }else{
            val compListModel = ComponentDataListModel()
            var containerKey = contentType.rawValue
            contentType.folderKey?.let {
                if(it.isNotEmpty()){
                    containerKey = it
                }
            }

            val folders = arrayListOf<TeamFolderFileObject>()
            val files = arrayListOf<TeamFolderFileObject>()
            objects?.let {
                objects.forEach { item ->
                    if (item.objectType == "FR") {
                        folders.add(item)
                    } else {
                        files.add(item)
                    }
                }
            }

            // An empty first page shows the empty screen. An empty loadMore page falls through to
            // the else branch and appends only a header, leaving the items already loaded in
            // place.
            val isEmpty =   (folders.size == 0 && files.size == 0)
            if(isEmpty && !contentType.loadMore){
                compListModel.allComponentData["emptyScreens"] = getEmptyScreenComponentDataModel(contentType.toString())
                val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
                actionDispatcher.dispatch(loadDataModel)

            } else {

                // Folders come before files. The section builder passes 1 for folders and 2 for
                // files as the fourth ComponentDataModel argument.
                val sections = arrayListOf("Folders", "Files")


                val compListModelObjects     = makeTFComponentDataModelList(contentType.rawValue, containerKey, sections, files, folders, contentType.sortType.name)
                val headerModel = Util.getHeaderComponentDataModel(contentType)
                compListModel.allComponentData["header"] = headerModel
                compListModel.allComponentData.putAll(compListModelObjects.allComponentData)

                // A first page replaces the whole container state. A later page is appended to it.
                // The header is added in both cases, so the size check passes whenever this code
                // runs.
                if (!contentType.loadMore) {
                    if (compListModel.allComponentData.size > 0) {
                        val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
                        actionDispatcher.dispatch(loadDataModel)
                    }
                } else {
                    compListModel.allComponentData.putAll(compListModelObjects.allComponentData)
                    if (compListModel.allComponentData.size > 0) {
                        val appendModel =    AppendItemModelsForComponentData(
                            containerKey, compListModel, containerKey, null, null, null, true )
                        actionDispatcher.dispatch(appendModel)
                    }
                }
            }

        }
    }
    /**
     * Lists a private folder's content in Folders and Files sections, or only its folders for the
     * move picker. Empty results are shown differently at the root and inside a sub-folder, and an
     * empty loadMore page dispatches nothing.
     */
    private fun processPrivateFolderMetaDataResponse(
        response: ListPrivateFolderMetaDataResponse,
        contentType: FileListType,
        stringProvider: StringProvider
    ){
        val compListModel = ComponentDataListModel()

        val files = arrayListOf<PrivateFolderObject>()
        val folders = arrayListOf<PrivateFolderObject>()
        response.objects?.let {
            response.objects?.forEach { item ->
                if (item.objectType == "FR") {
                    folders.add(item)
                } else {
                    files.add(item)
                }
            }
        }
        var containerKey = contentType.rawValue
        contentType.folderKey?.let {
            if(it.isNotEmpty()){
                containerKey = it
                // For the move picker the container is "move_" plus the folder key, for example
                // "move_abc", kept apart from the normal listing of that folder.
                if(contentType == FileListType.privatefolderMove)
                    containerKey = "move_$it"
            }
        }

        // For the move picker, files do not count: a page with only files is treated as empty.
        val isEmpty = folders.size == 0 && (files.size == 0 || contentType.rawValue == FileListType.privatefolderMove.rawValue)
        if(isEmpty){
            if (!contentType.loadMore) {
                // Inside a sub-folder an empty page shows the empty screen. At the root it shows
                // the empty_private_folder message as an error screen instead.
                if (!contentType.folderKey.isNullOrEmpty()) {
                    compListModel.allComponentData["emptyScreens"] = getEmptyScreenComponentDataModel(contentType.toString())
                    val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
                    actionDispatcher.dispatch(loadDataModel)
                } else {
                    emptyErrorScreen(
                        stringProvider.getString("empty_private_folder"),
                        contentType
                    )
                }
            }

        } else {

            // Only a container key equal to the literal "privatefolderMove", which means no folder
            // key was given, builds the folders-only list. In that case files are dropped from the
            // output.
            if(containerKey == "privatefolderMove"){
                val keys = arrayListOf("Folders")
                val compListModelObjects     = makePFComponentDataModelList(contentType.rawValue, containerKey, keys, ArrayList(), folders, contentType.sortType.name)
                val headerModel = Util.getHeaderComponentDataModel(contentType)
                compListModel.allComponentData["header"] = headerModel
                compListModel.allComponentData.putAll(compListModelObjects.allComponentData)

                if (!contentType.loadMore) {
                    if (compListModel.allComponentData.size > 0) {
                        val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
                        actionDispatcher.dispatch(loadDataModel)
                    }
                } else {
                    compListModel.allComponentData.putAll(compListModelObjects.allComponentData)
                    if (compListModel.allComponentData.size > 0) {
                        val appendModel =    AppendItemModelsForComponentData(
                            containerKey, compListModel, containerKey, null, null, null, true )
                        actionDispatcher.dispatch(appendModel)
                    }
                }

            }else {
                val sections = arrayListOf("Folders", "Files")

                val compListModelObjects     = makePFComponentDataModelList(contentType.rawValue, containerKey, sections, files, folders, contentType.sortType.name)
                val headerModel = Util.getHeaderComponentDataModel(contentType)
                compListModel.allComponentData["header"] = headerModel
                compListModel.allComponentData.putAll(compListModelObjects.allComponentData)

                if (!contentType.loadMore) {
                    if (compListModel.allComponentData.size > 0) {
                        val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
                        actionDispatcher.dispatch(loadDataModel)
                    }
                } else {
                    compListModel.allComponentData.putAll(compListModelObjects.allComponentData)
                    if (compListModel.allComponentData.size > 0) {
                        val appendModel =    AppendItemModelsForComponentData(
                            containerKey, compListModel, containerKey, null, null, null, true )
                        actionDispatcher.dispatch(appendModel)
                    }
                }
            }

        }
    }
    /**
     * Lists the team folders themselves in one Folders section and attaches the total team folder
     * count as metadata. It also pushes the share permissions from jcEntInfo into jioController,
     * which happens only when both flags are present.
     */
    private fun processListTeamFoldersResponse(response: ListTeamFoldersResponse, contentType:FileListType, stringProvider: StringProvider){
        if(response.jcEntInfo?.allowExtPrivateShare != null && response.jcEntInfo?.allowPublicShare != null){
            DataRepository.jioController.updateSharePermissions(response.jcEntInfo?.allowPublicShare,response.jcEntInfo?.allowExtPrivateShare)
        }
        val compListModel = ComponentDataListModel()

        var containerKey = contentType.rawValue
        contentType.folderKey?.let {
            if(it.isNotEmpty()){
                containerKey = it
            }
        }

        // Only a non-null empty list counts as empty. A null objects list falls to the else branch
        // and builds a header with no folder section.
        val isEmpty = response.objects?.isEmpty() == true
        if(isEmpty){
            if(!contentType.loadMore) {
                // With a folder key, an empty list shows the empty screen. Without one, it shows
                // the empty_team_folder message as an error screen. An empty loadMore page
                // dispatches nothing.
                if (!contentType.folderKey.isNullOrEmpty()) {
                    compListModel.allComponentData["emptyScreens"] =
                        getEmptyScreenComponentDataModel(contentType.toString())
                    val loadDataModel =
                        LoadedFilesContainerState(containerKey, compListModel, true)
                    actionDispatcher.dispatch(loadDataModel)
                } else {
                    emptyErrorScreen(
                        stringProvider.getString("empty_team_folder"),
                        contentType
                    )
                }
            }
        } else {

            val compListModelObjects     = makeTeamFolderComponentDataModelList(contentType.rawValue, containerKey, response.objects ?: ArrayList(), contentType.sortType.name)
            val headerModel = Util.getHeaderComponentDataModel(contentType)
            compListModel.allComponentData["header"] = headerModel
            compListModel.allComponentData.putAll(compListModelObjects.allComponentData)
            val additionalInfo = HashMap<String, String>()
            // The count is sent as Int text under "kTeamFolderCount" with both the load and the
            // append. A response without a count sends an empty metadata map.
            val teamFolderCount = response.teamFolderCount?.let {
                it.toInt().toString()
            }
            teamFolderCount?.let {
                additionalInfo.put(
                    "kTeamFolderCount",
                    teamFolderCount
                )
            }
            if (!contentType.loadMore) {
                if (compListModel.allComponentData.size > 0) {
                    val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true,
                        metaData = additionalInfo)
                    actionDispatcher.dispatch(loadDataModel)
                }
            } else {
                compListModel.allComponentData.putAll(compListModelObjects.allComponentData)
                if (compListModel.allComponentData.size > 0) {
                    val appendModel =    AppendItemModelsForComponentData(
                        containerKey, compListModel, containerKey, null, null, null, true,
                        metaData = additionalInfo )
                    actionDispatcher.dispatch(appendModel)
                }
            }
        }
    }
    /**
     * Lists the contents of a share link in Folders and Files sections and attaches share metadata
     * (creator, key, name, days to expire) to the dispatched state. An empty first page at the
     * link's root reports the link as deleted.
     */
    private fun processGetSharedLinkInfoResponse(response: GetShareKeyInfoResponse, contentType:FileListType){
        val compListModel = ComponentDataListModel()

        val files = arrayListOf<SharedFileObject>()
        val folders = arrayListOf<SharedFileObject>()
        response.objects?.let {
            response.objects?.forEach { item ->
                if (item.objectType == "FR") {
                    folders.add(item)
                } else {
                    files.add(item)
                }
            }
        }
        // The share counts as external when its creator differs from the current user's title. If
        // the user details cannot be read, the comparison is against null, so any non-null creator
        // makes the share external.
        val isExternalShare =  (response.shareCreatedBy != JioUtils.fetchUserDetails(DataRepository.mContext)?.title)
        var containerKey = contentType.rawValue
        contentType.folderKey?.let {
            if(it.isNotEmpty()){
                containerKey = it
            }
        }

        val isEmpty = folders.size == 0 && (files.size == 0)
        if(isEmpty && !contentType.loadMore){

            val folderKey = contentType.folderKey
            // An empty sub-folder of the link shows the plain empty screen. An empty link root,
            // meaning no folder key or the shared-link key, shows the link-deleted error screen
            // with the DELETED icon.
            if (!folderKey.isNullOrEmpty() && folderKey != AppConstants.SHARED_LINK_KEY) {
                compListModel.allComponentData["emptyScreens"] = getEmptyScreenComponentDataModel(contentType.toString())
                val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
                actionDispatcher.dispatch(loadDataModel)
            } else {
                emptyErrorScreen(
                    stringProvider.getString("empty_screen_link_deleted"),
                    contentType,
                    AdditionalInfo.DELETED
                )
            }

        } else {

            val sections = arrayListOf("Folders", "Files")

            val compListModelObjects     = makeSharedLinkComponentDataModelList(contentType.rawValue, containerKey, sections, files, folders, contentType.sortType.name, shareKey=response.shareKey, isExternalShare =  isExternalShare, shareName= response.shareName)
            val headerModel = Util.getHeaderComponentDataModel(contentType)
            compListModel.allComponentData["header"] = headerModel
            compListModel.allComponentData.putAll(compListModelObjects.allComponentData)

            // Null values are filtered out before the map is dispatched. daysToExpire goes through
            // toString first, so a missing value arrives as the text "null" and is kept.
            val additionalInfo      = HashMap<String, String?>()
            additionalInfo["kShareCreatedBy"] = response.shareCreatedBy
            additionalInfo["shareKey"] = response.shareKey
            additionalInfo["shareName"] = response.shareName
            additionalInfo["daysToExpire"] = response.daysToExpire.toString()
            if (!contentType.loadMore) {
                if (compListModel.allComponentData.size > 0) {
                    val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true,
                        metaData = HashMap(additionalInfo.filterValues { it != null } as Map<String, String>))
                    actionDispatcher.dispatch(loadDataModel)
                }
            } else {
                compListModel.allComponentData.putAll(compListModelObjects.allComponentData)
                if (compListModel.allComponentData.size > 0) {
                    val appendModel =    AppendItemModelsForComponentData(
                        containerKey, compListModel, containerKey, null, null, null, true,
                        metaData = HashMap(additionalInfo.filterValues { it != null } as Map<String, String>) )
                    actionDispatcher.dispatch(appendModel)
                }
            }
        }
    }
    /**
     * Sends search results to one of two places. When isFromSearch is "true", items go to the
     * "search" component as a new load or as an append. Otherwise the files accumulate per query
     * through updateSearchFiles. Suggestions always go to the search component.
     */
    private fun processSearchResponse(contentType: FileListType, response: PaginatedBaseAPIResponse){
        val searchValue = contentType.additionalInfo.get("searchQuery").orEmpty()
        // The flag defaults to false when absent, and toBoolean accepts only "true" in any letter
        // case, so any other text also means false.
        val isFromSearch: Boolean = (contentType.additionalInfo.get("isFromSearch") ?: "false").toBoolean()

        if (response is SearchResponse){
            if(response.errorResponse != null){
                // Outside the search screen, an error still pushes an empty page, so
                // filesDataStore is notified. On the search screen, an error dispatches nothing.
                if(!isFromSearch)
                {updateSearchFiles(searchValue, ArrayList())}
            } else
                if(response.objects.isNullOrEmpty()) {
                        if (!isFromSearch)
                        {updateSearchFiles(searchValue, ArrayList())}
                        else{
                    // An empty result on the search screen shows an empty-search item for the
                    // query as the whole result, even on a loadMore page.
                    val msg = Util.getEmptyScreenSearch(searchValue)
                    val action = LoadedSearchModel("search", "emptyScreenSearch", searchValue , arrayListOf(msg))
                    actionDispatcher.dispatch(action)
                        }
                }else{
                        if(isFromSearch){
                            val searchList = itemModelForSearch(response)
                            if(!contentType.loadMore) {
                                val action = LoadedSearchModel("search", "searchResult", searchValue, searchList)
                                actionDispatcher.dispatch(action)
                            }else{
                                val action = AppendSearchItemModels("search", "searchResult", searchList)
                                actionDispatcher.dispatch(action)
                            }
                        }else{
                            // Each page is added to the query's accumulated files, so loadMore
                            // pages build on earlier ones until fetchData clears the map.
                            updateSearchFiles(
                                searchValue,
                                response.objects)
                        }
                    }
        }else if (response is SuggestionResponse){
            if(response.errorResponse != null){
                // Suggestion errors are ignored
            } else{
                val searchList = itemModelForSuggestions(response)
                if(!contentType.loadMore) {
                    val action = LoadedSearchModel("search", "searchResult", searchValue, searchList)
                    actionDispatcher.dispatch(action)
                }else{
                    val action = AppendSearchItemModels("search", "searchResult", searchList)
                    actionDispatcher.dispatch(action)
                }
            }

        }
    }
    /**
     * Lists the user's share links in a single section keyed by the type's rawValue; folder keys
     * are not used. An empty list shows the empty screen even on a loadMore page.
     */
    private fun processSharedLinksResponse(contentType: FileListType, response: ArrayList<UniversalLink>){
        val compListModel = ComponentDataListModel()
        var containerKey = contentType.rawValue
        if(response.isEmpty()){
            compListModel.allComponentData["emptyScreens"] = getEmptyScreenComponentDataModel(contentType.toString())
            val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
            actionDispatcher.dispatch(loadDataModel)
        } else {
            val compListModelObjects     = makeComponentDataModelList(containerKey, response)
            val headerModel = Util.getHeaderComponentDataModel(contentType)
            compListModel.allComponentData["header"] = headerModel
            compListModel.allComponentData.putAll(compListModelObjects.allComponentData)
            if (!contentType.loadMore) {
                if (compListModel.allComponentData.size > 0) {
                    val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
                    actionDispatcher.dispatch(loadDataModel)
                }
            } else {
                compListModel.allComponentData.putAll(compListModelObjects.allComponentData)
                if (compListModel.allComponentData.size > 0) {
                    val appendModel =    AppendItemModelsForComponentData(
                        containerKey, compListModel, containerKey, null, null, null, true )
                    actionDispatcher.dispatch(appendModel)
                }
            }
        }
    }

    /**
     * Builds the folder view for paginated shared content. In the copy pickers, every object
     * returned is listed under the folders label in a "copy_" container, with no folder filtering.
     * In any other view, objects are split into folders and files, and only objects marked shared
     * are kept.
     */
    private fun updateDataToComponentModel(fileList: ArrayList<PaginatedFileObject>?, contentType: FileListType) {
 if (contentType == FileListType.shareWithMeCopy || contentType == FileListType.copyFilesInFolder){
     var containerKey = contentType.rawValue
     contentType.folderKey?.let {
         if(it.isNotEmpty()){
             containerKey = "copy_${it}"
         }
     }
     val folders = arrayListOf<PaginatedFileObject>()

     if(!fileList.isNullOrEmpty()){
         // The folder key, or the rawValue when there is none, is passed on as the items' folder
         // key for their relationship ids.
         val items = makeItemModels(fileList, AppConstants.FOLDERS_LABEL, contentType.rawValue, contentType.folderKey
             ?: contentType.rawValue,contentType.sortType.name)
         val compListModel  = makeComponentDataModelListForItemModels(contentType, AppConstants.FOLDERS_LABEL, items, ComponentDataModelKind.foldersSection)
         val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
         actionDispatcher.dispatch(loadDataModel)
     }else{
         val compListModel = ComponentDataListModel()
         compListModel.allComponentData["emptyScreens"] = getEmptyScreenComponentDataModel(contentType.toString())
         val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
         actionDispatcher.dispatch(loadDataModel)
     }
 }else{
     val compListModel = ComponentDataListModel()
             var containerKey = contentType.rawValue
             contentType.folderKey?.let {
                 if(it.isNotEmpty()){
                     containerKey = it
                 }
             }

        val folders = arrayListOf<PaginatedFileObject>()
        val files = arrayListOf<PaginatedFileObject>()
        fileList?.let {
            // Objects whose isShared is false or null are dropped, so a page that holds only
            // unshared objects counts as empty and, on a first page, shows the empty screen.
            fileList.forEach { item ->
                if (item.objectType == "FR" && item.isShared == true) {
                    folders.add(item)
                } else if (item.objectType != "FR" && item.isShared == true ){
                    files.add(item)
                }
            }
        }

        val isEmpty =   (folders.size == 0 && files.size == 0)
        if(isEmpty && !contentType.loadMore){
            compListModel.allComponentData["emptyScreens"] = getEmptyScreenComponentDataModel(contentType.toString())
            val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
            actionDispatcher.dispatch(loadDataModel)

        } else {

            val sections = arrayListOf("Folders", "Files")
            val compListModelObjects     = makeComponentDataModelList(contentType.rawValue, containerKey, sections, files, folders, contentType.sortType.name)
            val headerModel = Util.getHeaderComponentDataModel(contentType)
            compListModel.allComponentData["header"] = headerModel
            compListModel.allComponentData.putAll(compListModelObjects.allComponentData)

            if (!contentType.loadMore) {
                if (compListModel.allComponentData.size > 0) {
                    val loadDataModel = LoadedFilesContainerState(containerKey, compListModel, true)
                    actionDispatcher.dispatch(loadDataModel)
                }
            } else {
                compListModel.allComponentData.putAll(compListModelObjects.allComponentData)
                if (compListModel.allComponentData.size > 0) {
                    val appendModel =    AppendItemModelsForComponentData(
                        containerKey, compListModel, containerKey, null, null, null, true )
                    actionDispatcher.dispatch(appendModel)
                }
            }
        }
     }
    }

    /**
     * Puts every link into one filesSection component stored under the given key. The component is
     * built even when the list is empty.
     */
    private fun makeComponentDataModelList(key: String, fileList: ArrayList<UniversalLink>): ComponentDataListModel {
        val componentListModel = ComponentDataListModel()

        val items = makeItemModels(fileList, key)
        val componentDataModel = ComponentDataModel(key, ComponentDataModelKind.filesSection, items)

        componentListModel.allComponentData[key] = componentDataModel
        return componentListModel
    }


    /**
     * Builds at most one component, keyed and identified by componentID, with the type's rawValue
     * as containerId. An empty item list gives an empty component map, which callers still
     * dispatch as a replacing load.
     */
    private fun makeComponentDataModelListForItemModels(paginatedContentType: FileListType,
                                           componentID: String,
                                           items: ArrayList<ItemModel>, componentDataModelKind: ComponentDataModelKind): ComponentDataListModel {
        val key = paginatedContentType.rawValue
        val componentListModel = ComponentDataListModel()

        val additionalInfo = hashMapOf<String, String>()
        additionalInfo["containerId"] = key
        if(items.size > 0) {
            val componentDataModel = ComponentDataModel(
                componentID,
                componentDataModelKind,
                items,
                0,
                additionalInfo
            )
            componentListModel.allComponentData[componentID] = componentDataModel
        }

        return componentListModel
    }

    /**
     * Builds one component per section name, in the order given. Only "Files" maps to the file
     * list and filesSection; any other name maps to the folder list and foldersSection. Sections
     * with no objects are left out, and a null container id falls back to key as the items' folder
     * key.
     */
    private fun makeTFComponentDataModelList(key: String, containerDataID: String?, sections: ArrayList<String>, fileList: List<TeamFolderFileObject>, folders: List<TeamFolderFileObject>, sortType:String=""): ComponentDataListModel {
        val modelList = ComponentDataListModel()

        for (sectionName in sections) {

            val isFilesSection     = sectionName == "Files"
            val componentsModelKey = if (isFilesSection) ComponentDataModelKind.filesSection else ComponentDataModelKind.foldersSection
            val files              = if (isFilesSection) fileList else folders
            val count              = if (isFilesSection) 2 else 1

            val additionalInfo = HashMap<String, String>()
            additionalInfo["containerId"] = key
            additionalInfo["kSortType"] = sortType

            if(files.isNotEmpty()) {
                val files = makeTeamFolderItemModels(
                    ArrayList<TeamFolderFileObject>().apply { addAll(files) },
                    sectionName, key, containerDataID ?: key, sortType=sortType)
                val components = ComponentDataModel(
                    sectionName,
                    componentsModelKey,
                    files,
                    count,
                    additionalInfo
                )
                modelList.allComponentData[sectionName] = components
            }
        }

        return modelList
    }

    /**
     * Same section rules as the team folder builder, for private folder objects. Here the folder
     * key is passed to the items unchanged, and the callers pass the already adjusted container
     * key, such as "move_abc".
     */
    fun makePFComponentDataModelList(key: String, folderKey: String, sections: ArrayList<String>, files: List<PrivateFolderObject>, folders: List<PrivateFolderObject>, sortType:String=""): ComponentDataListModel {
        val modelList = ComponentDataListModel()

        for (sectionName in sections) {

            val isFilesSection     = sectionName == "Files"
            val componentsModelKey = if (isFilesSection) ComponentDataModelKind.filesSection else ComponentDataModelKind.foldersSection
            val objects            = if (isFilesSection) files else folders
            val count              = if (isFilesSection) 2 else 1

            val additionalInfo = HashMap<String, String>()
            additionalInfo["containerId"] = key
            additionalInfo["kSortType"] = sortType

            if(objects.isNotEmpty()) {
                val items = makePrivateFolderItemModels(
                    ArrayList<PrivateFolderObject>().apply { addAll(objects) },
                    sectionName, key, folderKey, sortType=sortType)
                val components = ComponentDataModel(
                    sectionName,
                    componentsModelKey,
                    items,
                    count,
                    additionalInfo
                )
                modelList.allComponentData[sectionName] = components
            }
        }

        return modelList
    }

    /**
     * Puts all team folders into a single "Folders" component with count 1, or returns an empty
     * map when the list is empty.
     */
    private fun makeTeamFolderComponentDataModelList(key: String, containerDataID: String?, folders: ArrayList<TeamFolderObject>, sortType:String=""): ComponentDataListModel {
        val modelList = ComponentDataListModel()


        val additionalInfo = hashMapOf<String, String>()
        additionalInfo["containerId"] = key
        additionalInfo["kSortType"] = sortType

        if(folders.size > 0) {
            val items = makeItemModelsForTeamFolder(
                folders,
                "Folders", key, containerDataID ?: key, sortType = sortType)
            val components = ComponentDataModel(
                "Folders",
                ComponentDataModelKind.foldersSection,
                items,
                1,
                additionalInfo
            )
            modelList.allComponentData["Folders"] = components
        }

        return modelList
    }

    /**
     * Same section rules as the other section builders, for paginated shared objects. A null
     * folder key falls back to key for the items' relationship ids.
     */
    private fun makeComponentDataModelList(key: String, folderKey: String?, sections: ArrayList<String>, fileList: List<PaginatedFileObject>, folders: List<PaginatedFileObject>, sortType:String=""): ComponentDataListModel {
        val modelList = ComponentDataListModel()

        for (sectionName in sections) {

            val isFilesSection     = sectionName == "Files"
            val componentsModelKey = if (isFilesSection) ComponentDataModelKind.filesSection else ComponentDataModelKind.foldersSection
            val files              = if (isFilesSection) fileList else folders
            val count              = if (isFilesSection) 2 else 1

            val additionalInfo = HashMap<String, String>()
            additionalInfo["containerId"] = key
            additionalInfo["kSortType"] = sortType

            if(files.isNotEmpty()) {
                val files = makeItemModels(
                    ArrayList<PaginatedFileObject>().apply { addAll(files) },
                    sectionName, key, folderKey ?: key, sortType=sortType)
                val components = ComponentDataModel(
                    sectionName,
                    componentsModelKey,
                    files,
                    count,
                    additionalInfo
                )
                modelList.allComponentData[sectionName] = components
            }
        }

        return modelList
    }

    /**
     * Same section rules as the other section builders. The share key, external flag and share
     * name are passed unchanged to every item, whichever section it lands in.
     */
    private fun makeSharedLinkComponentDataModelList(key: String, folderKey: String?, sections: ArrayList<String>, fileList: List<SharedFileObject>, folders: List<SharedFileObject>, sortType:String="",shareKey:String,isExternalShare: Boolean, shareName: String): ComponentDataListModel {
        val modelList = ComponentDataListModel()

        for (sectionName in sections) {

            val isFilesSection     = sectionName == "Files"
            val componentsModelKey = if (isFilesSection) ComponentDataModelKind.filesSection else ComponentDataModelKind.foldersSection
            val files              = if (isFilesSection) fileList else folders
            val count              = if (isFilesSection) 2 else 1

            val additionalInfo = HashMap<String, String>()
            additionalInfo["containerId"] = key
            additionalInfo["kSortType"] = sortType

            if(files.isNotEmpty()) {
                val files = makeItemModelsForSharedLink(
                    ArrayList<SharedFileObject>().apply { addAll(files) },
                    sectionName, key, folderKey ?: key, sortType=sortType,shareKey = shareKey, isExternalShare = isExternalShare, shareName= shareName)
                val components = ComponentDataModel(
                    sectionName,
                    componentsModelKey,
                    files,
                    count,
                    additionalInfo
                )
                modelList.allComponentData[sectionName] = components
            }
        }

        return modelList
    }

    /**
     * Maps each link to its item, in list order.
     */
    private fun makeItemModels(fileList: ArrayList<UniversalLink>, key: String): ArrayList<ItemModel> {
        val itemModelList = ArrayList<ItemModel>()
        for (item in fileList) {
                itemModelList.add(getItemModel(item, key))
        }
        return itemModelList
    }

    /**
     * Maps each object to its item, in list order. A null list gives an empty result.
     */
    private fun makeItemModels(
        fileList: ArrayList<PaginatedFileObject>?,
        sectionName: String,
        key: String,
        folderKey:String,
        sortType:String=""
    ): ArrayList<ItemModel> {
        val itemModelList = ArrayList<ItemModel>()
        if (fileList != null) {
            for (item in fileList) {
                itemModelList.add(getItemModel(item, sectionName, key, folderKey, sortType = sortType))
            }
        }
        return itemModelList
    }

    private fun makePrivateFolderItemModels(
        fileList: ArrayList<PrivateFolderObject>?,
        sectionName: String,
        key: String,
        folderKey: String,
        sortType: String=""
    ): ArrayList<ItemModel> {
        val itemModelList = ArrayList<ItemModel>()
        if (fileList != null) {
            for (item in fileList) {
                itemModelList.add(getItemModel(item, sectionName, key, folderKey, sortType))
            }
        }
        return itemModelList
    }

    private fun makeItemModelsForTeamFolder(
        fileList: ArrayList<TeamFolderObject>?,
        sectionName: String,
        key: String,
        folderKey: String,
        sortType: String=""
    ): ArrayList<ItemModel> {
        val itemModelList = ArrayList<ItemModel>()
        if (fileList != null) {
            for (item in fileList) {
                itemModelList.add(getItemModel(item, sectionName, key, folderKey, sortType))
            }
        }
        return itemModelList
    }

    private fun makeTeamFolderItemModels(
        fileList: ArrayList<TeamFolderFileObject>?,
        sectionName: String,
        key: String,
        folderKey: String,
        sortType: String=""
    ): ArrayList<ItemModel> {
        val itemModelList = ArrayList<ItemModel>()
        if (fileList != null) {
            for (item in fileList) {
                itemModelList.add(getItemModel(item, sectionName, key, folderKey, sortType))
            }
        }
        return itemModelList
    }

    private fun makeItemModelsForSharedLink(
        fileList: ArrayList<SharedFileObject>?,
        sectionName: String,
        key: String,
        folderKey:String,
        sortType:String="",
        shareKey:String,
        isExternalShare: Boolean, shareName: String
    ): ArrayList<ItemModel> {
        val itemModelList = ArrayList<ItemModel>()
        if (fileList != null) {
            for (item in fileList) {
                itemModelList.add(getItemModel(item, sectionName, key, folderKey, sortType = sortType,shareKey=shareKey, isExternalShare = isExternalShare, shareName = shareName))
            }
        }
        return itemModelList
    }

    /**
     * Passes straight through to the repository and returns its response without updating any
     * state; callers must dispatch any resulting changes.
     */
    override suspend fun addShareObjectsToRepo(objectKeys: ArrayList<String>,shareKey:String,destinationFolderKey:String): AddShareObjectsToRepoResponse?{
        return paginatedRepo.addShareObjectsToRepo(objectKeys,shareKey, destinationFolderKey)
    }

    override suspend fun deleteUniversalLink(shareKey:String):DeleteUniversalLinkResponse?{
        return paginatedRepo.deleteUniversalLink(shareKey)
    }

    /**
     * Dispatches a message banner to the overlay component under the fixed "messageOverlay" id, so
     * each new message replaces the one before it.
     */
    private fun showOverlay(message:String) {
        val items = ArrayList<String>()
        val additionalInfo = HashMap<String, String>()

        val itemModel = ItemModel(
            "messageOverlay",
            message,
            "",
            null,
            ArrayList(),
            actionItems = ActionItemModel(null, null, null, null),
            kind = ItemKind.messageOverlayBanner,
            itemAdditionalInformation = additionalInfo,
            associatedItemId = items
        )
        val state = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", itemModel)
        overlayActionDispatcher.dispatch(state)
    }
}
