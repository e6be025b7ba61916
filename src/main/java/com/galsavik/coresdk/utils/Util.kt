package com.galsavik.coresdk.utils

import android.content.Context
import android.location.Geocoder
import android.net.Uri
import com.galsavik.coresdk.OverlayMessageType
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ContainerAppearanceModule
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.RemoteContainerListModule
import com.galsavik.coresdk.subsystems.state.model.RemoteFileJsonModel
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper
import org.json.JSONObject
import com.galsavik.coresdk.subsystems.state.model.Header
import com.galsavik.coresdk.subsystems.state.model.HeaderKind
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.Link
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.subsystems.state.model.StringModule
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeRemoteModule
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.google.gson.Gson
import com.privilix.StringProvider
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.networkRetrofit.model.FileObject
import com.vallelia.jio.jiosdk.networkRetrofit.model.SummaryItem
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.FileFilterTypeList
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.Utility
import java.io.File
import java.util.Locale
import jio.cloud.drive.log.JioLog
import unnamed.EmptySection
import unnamed.FileFilterType
import unnamed.FileListType
import unnamed.MediaItem
import unnamed.RecentSearch
import unnamed.RepositoryApi
import unnamed.SortOrder

/**
 * Helpers of the files store and screens: offline state of a file, the overlay and empty-screen
 * items, container keys to filter types and sort orders, and the bundled JSON definitions.
 * Helpers that other classes already hold (ImageUtil.getGlideURL, ImageUtil.getFileType,
 * ImageUtil.canPlayFromLocal, Utility.jioFileFilterTypeForStringKey) are called there by their
 * callers.
 */
class Util {
    companion object {

        private const val TAG = "Util"
        private const val TEMP_SUFFIX = ".temp"

        fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

        fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

        /** The downloaded copy of the file with this key in the offline folder, if there is one. */
        fun getFileOfflinePath(id: String): String? {
            if (id.isEmpty()) return null
            val dir = JioUtils.getOfflineDirectory(DataRepository.mContext)
            return dir.listFiles { _, name -> name.contains(id) && !name.contains(TEMP_SUFFIX) }
                ?.firstOrNull()?.absolutePath
        }

        fun getFileOfflineStatus(context: Context?, id: String): JioFile.DownloadState {
            val status = JioUtils.getFileOfflineStatus(context, JioFile().apply { fileKey = id })
            return JioFile.DownloadState.values().firstOrNull { it.value == status } ?: JioFile.DownloadState.DEFAULT
        }

        /** A media position or duration in milliseconds as m:ss, or h:mm:ss from an hour on. */
        fun getTimeString(millis: Long): String {
            val totalSeconds = (millis / 1000).coerceAtLeast(0)
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60
            return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
            else String.format(Locale.US, "%d:%02d", minutes, seconds)
        }

        /** "report.pdf" gives "pdf"; a name without a dot, or ending in one, gives null. */
        fun extractFileExtension(name: String): String? {
            val dot = name.lastIndexOf('.')
            return if (dot < 0 || dot == name.length - 1) null else name.substring(dot + 1)
        }

        /** The mime filter the files of a container are fetched with. */
        fun mimeType(containerDataID: String): String = when (containerDataID) {
            "photos" -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_IMAGE
            "videos" -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_VIDEO
            "audios" -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_AUDIO
            "documents" -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_DOCUMENTS
            "photosAndVideos" -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_IMAGE_AND_VIDEO
            "offline" -> FileFilterTypeList.QUERY_FILTER_LIST.FILTER_BY_OFFLINE
            "favourite" -> FileFilterType.FILTER_BY_FAVOURITE
            "myscans" -> FileFilterType.FILTER_BY_MYSCANS
            else -> FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_ALL
        }.toString()

        fun getSortTypeForAction(sortType: ActionTypes, containerID: String): SortOrder {
            val shareRoot = containerID == AppConstants.SHARE_BY_ME_KEY || containerID == AppConstants.SHARE_WITH_ME_KEY
            return when (sortType) {
                ActionTypes.sortByAtoZ -> SortOrder.SORT_BY_NAME
                ActionTypes.sortByObjectName -> SortOrder.SORT_BY_OBJECT_NAME
                ActionTypes.sortByDateTaken -> SortOrder.SORT_BY_DATE_CREATED
                ActionTypes.sortByDateUploaded -> SortOrder.SORT_BY_DATE_MODIFIED
                ActionTypes.sortByCreatedDate ->
                    if (shareRoot) SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SCD else SortOrder.SORT_BY_DATE_CREATED
                ActionTypes.sortByLastModifiedDate ->
                    if (shareRoot) SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD else SortOrder.SORT_FOR_SHARE_INNER_FOLDER_LMD
                else -> SortOrder.SORT_BY_DATE_MODIFIED
            }
        }

        fun getAssociatedItemIdForKey(key: String): ArrayList<String> = arrayListOf(key)

        private const val FOLDERS_SECTION = "Folders"

        /** The container key of a fixed folder ("photosfiles_fixed" is "photos"); "" for any other. */
        fun stringKeyForJioFileFilterType(type: String?): String = when (type) {
            "photosfiles_fixed" -> "photos"
            "videosfiles_fixed" -> "videos"
            "audiofiles_fixed" -> "audios"
            "othersfiles_fixed" -> "documents"
            "favouritefiles_fixed" -> "favourite"
            "offlinefiles_fixed" -> "offline"
            "allfiles_fixed" -> "allfiles"
            "myScans_fixed" -> "myscans"
            "teamFolder_fixed" -> "teamfolder"
            // The private folder's entry goes through its password check, which opens the folder (DeepLinkNavigator).
            "privateFolder_fixed" -> "validatePassphrase"
            else -> ""
        }

        /**
         * The section a file is listed under in the given order: folders first in their own
         * section, then files by month ("MMM yyyy") for the date orders, by first letter ("#" for
         * digits and signs) for the name order.
         */
        fun getSectionNameOfJioFile(sortType: SortOrder, file: JioFile): String = when {
            file.isFolderObj -> FOLDERS_SECTION
            sortType == SortOrder.SORT_BY_NAME || sortType == SortOrder.SORT_BY_OBJECT_NAME ->
                (file.filePath ?: "").firstOrNull()?.let { Utility.separateNumbersAndLettersForHeader(it).uppercaseChar().toString() } ?: "#"
            sortType == SortOrder.SORT_BY_DATE_CREATED -> Utility.convertTimeStampToDateFormat(file.fileCreatedDate)
            else -> Utility.convertTimeStampToDateFormat(file.modifiedDate!!)
        }

        /** The list item of a file of the files screens, in the section it is listed under. */
        fun getItemModel(file: JioFile, sectionName: String, containerID: String): ItemModel {
            val isFolder = file.isFolderObj
            val info = HashMap<String, String>()
            info[AdditionalInfo.createdDate] = file.createdDate.toString()
            info[AdditionalInfo.fileCreatedDate] = file.fileCreatedDate.toString()
            info[AdditionalInfo.fileModifiedDate] = file.modifiedDate.toString()
            info[AdditionalInfo.isFolder] = isFolder.toString()
            file.mimeType?.let { info[AdditionalInfo.mimeType] = it }
            file.mimeSubType?.let { info[AdditionalInfo.subMimeType] = it }
            info[AdditionalInfo.fileSize] = (file.fileSize ?: 0L).toString()
            info[AdditionalInfo.folderChildCount] = file.folderChildCount.toString()
            info[AdditionalInfo.fileWidth] = file.width.toString()
            info[AdditionalInfo.fileHeight] = file.height.toString()
            info[AdditionalInfo.sectionName] = sectionName
            info[AdditionalInfo.brateriaFileType] = file.brateRiaFileType.toString()
            info[AdditionalInfo.isOffline] = file.isOffline.toString()
            info[AdditionalInfo.isFavourite] = file.isFavourite.toString()
            file.localPath?.takeIf { it.isNotEmpty() }?.let { info[AdditionalInfo.localPath] = it }
            file.imageTranscodeUrl?.let { info[AdditionalInfo.imageTranscodedURL] = it }
            file.playBackUrl?.let { info[AdditionalInfo.playBackURL] = it }
            if (file.duration != 0L) info[AdditionalInfo.duration] = file.duration.toString()
            file.shareLink?.let { info[AdditionalInfo.shareLink] = it }
            file.objectType?.let { info[AdditionalInfo.objectType] = it }
            info["containerId"] = containerID
            info["kParentFolderKey"] = file.parentKey ?: ""
            return ItemModel(
                id = file.fileKey,
                text = file.filePath ?: "",
                image = file.imageTranscodeUrl ?: file.thumbnailUrl,
                itemAdditionalInformation = info,
                actionItems = if (isFolder || stringKeyForJioFileFilterType(file.objectType).isNotEmpty())
                    ActionItemModel(ActionTypes.shareFolderSelection.rawValue, arrayListOf(ActionTypes.cloudFileOptions))
                else ActionItemModel("intermediate"),
                associatedItemId = getAssociatedItemIdForKey(file.fileKey),
                // The list is stored under containerID (a folder, or a filter screen such as "documents"), not the file's parent.
                relationShipId = getMetaDataDataForRelationShipID(containerID, sectionName, containerID),
            )
        }

        /** The ids split by whether their file is shared (holds a share key): shared first, the rest second. */
        fun getSharedAndUnsharedFilesList(
            dataRepository: RepositoryApi, fileIds: List<String>
        ): Pair<ArrayList<String>, ArrayList<String>> {
            val (shared, unshared) = fileIds.partition { !dataRepository.getJioFileFromObjectKey(it)?.shareKey.isNullOrEmpty() }
            return Pair(ArrayList(shared), ArrayList(unshared))
        }

        /**
         * The boards the selected files can be added to, one item each: name, cover, file count,
         * whether shared, and up to three recent members as (first name, last name, picture).
         */
        fun getItemModelListForBoardFiles(
            boards: List<JioBoard>?, key: String, members: HashMap<String, List<JioBoardMember>>
        ): ArrayList<ItemModel> = ArrayList(boards.orEmpty().map { board ->
            val boardKey = board.getBoardKey() ?: ""
            val recent = members[boardKey].orEmpty().take(3).map { Triple(it.firstName ?: "", it.lastName ?: "", it.profilePic ?: "") }
            ItemModel(
                id = boardKey,
                text = board.getBoardName(),
                image = board.getCoverPicUrl(),
                itemAdditionalInformation = hashMapOf(
                    "sectionName" to key,
                    AdditionalInfo.fileCount to board.getFilesCount().toString(),
                    AdditionalInfo.isShared to board.isShareAlbum.toString(),
                    AdditionalInfo.recentBoardMemberList to Gson().toJson(recent)
                ),
                relationShipId = getMetaDataDataForRelationShipID(key, key, key)
            )
        })

        /** A recent search as a list item of that kind, or null when its file is no longer held. */
        fun getRecentItemModel(recentSearch: RecentSearch, kind: ItemKind): ItemModel? =
            recentSearch.objectKey?.let { DataRepository.getJioFileFromObjectKey(it) }?.let { file ->
                getItemModel(file, "recentSearchResults", "recentSearchResults").apply { this.kind = kind }
            }

        /** A shared link opened from outside: its text is the link. */
        fun getItemModel(shareText: String): ItemModel = ItemModel(
            id = shareText,
            text = shareText,
            itemAdditionalInformation = hashMapOf(AdditionalInfo.shareLink to shareText, AdditionalInfo.isSharedLink to "true")
        )

        /** Splits files into those held only on the device (waiting for upload) and those in the cloud. */
        fun getLocalAndCloudFiles(files: List<JioFile>): Pair<ArrayList<JioFile>, ArrayList<JioFile>> {
            val (local, cloud) = files.partition { it.isPending }
            return Pair(ArrayList(local), ArrayList(cloud))
        }

        fun getItemModelList(files: List<JioFile>, containerID: String, sectionName: String, context: Context?): ArrayList<ItemModel> =
            ArrayList(files.map { getItemModel(it, sectionName, containerID) })

        /**
         * Adds a page of files to the sections of model: each file to the section of its name,
         * creating the section when the page opens it. A section known from the empty-section
         * list keeps that list's place; a new one goes after the known ones.
         */
        fun groupListIntoSections(
            files: ArrayList<JioFile>, sortType: SortOrder, containerDataID: String, model: ComponentDataListModel,
            emptySections: Map<String, Any>, direction: String
        ) {
            val known = emptySections.keys.toList()
            files.forEach { file ->
                val sectionName = getSectionNameOfJioFile(sortType, file)
                val section = model.allComponentData.getOrPut(sectionName) {
                    val index = known.indexOf(sectionName).takeIf { it >= 0 } ?: (known.size + model.allComponentData.size)
                    ComponentDataModel(sectionName, ComponentDataModelKind.filesSection, arrayListOf(), index,
                        hashMapOf(),
                        Header(id = sectionName, text = sectionName))
                }
                section.items.add(getItemModel(file, sectionName, containerDataID))
            }
            model.allComponentData.values.forEach { section ->
                section.itemsIndexDictionary = HashMap(section.items.withIndex().associate { it.value.id to it.index })
                section.itemModelsDictionary = HashMap(section.items.associateBy { it.id })
            }
        }

        /** The sections a folder will show, empty, with the number of files each will hold. */
        fun groupEmptySections(
            sortType: SortOrder, emptySectionList: List<EmptySection>, folderKey: String, model: ComponentDataListModel,
            withHeaders: Boolean = true
        ) {
            emptySectionList.forEachIndexed { index, emptySection ->
                val name = emptySection.title ?: return@forEachIndexed
                model.allComponentData.getOrPut(name) {
                    ComponentDataModel(name, ComponentDataModelKind.filesSection, arrayListOf(), index,
                        hashMapOf(AdditionalInfo.count to emptySection.count.toString(), "kFolderKey" to folderKey,
                            "kSortType" to sortType.toString()),
                        if (withHeaders) Header(id = name, text = name) else null)
                }
            }
        }

        /** The empty sections by title, in list order. */
        fun convertSectionToHashMapList(emptySectionList: List<EmptySection>): LinkedHashMap<String, EmptySection> =
            LinkedHashMap(emptySectionList.filter { it.title != null }.associateBy { it.title!! })

        /**
         * The item of an empty files screen. Its texts are keys EmptyScreenItem resolves (the
         * resolved strings go along as fallback); EmptyScreenFilterImage picks the picture.
         */
        fun createItemModelForEmptyScreen(context: Context?, folderKey: String?, stringProvider: StringProvider): ItemModel {
            val (type, textKey, additionalKey) = when (folderKey) {
                "photos" -> Triple("EmptyScreenPhoto", "empty_screen_photo_text", "empty_screen_enable_photo")
                "videos" -> Triple("EmptyScreenVideo", "empty_screen_video_text", "empty_screen_enable_video")
                "audios" -> Triple("EmptyScreenAudio", "empty_screen_audio_text", "empty_screen_enable_audio")
                "documents" -> Triple("EmptyScreenDocument", "empty_screen_documents_text", "empty_screen_enable_documents")
                "favourite" -> Triple("EmptyScreenFavourite", "empty_screen_fav_text", null)
                "offline" -> Triple("EmptyScreenOffline", "empty_screen_offline_text", "empty_screen_offlines_subtext")
                "myscans" -> Triple("EmptyScreenMyScan", "empty_screen_myscan_text", "empty_screen_myscan_subtext")
                "allfiles", "myfiles", null, "" -> Triple("EmptyScreenAllFiles", "empty_screen_allfiles_text", "empty_screen_enable_allfiles")
                "shareByMe" -> Triple("EmptyShareScreen", "empty_screen_sharebyme_text", null)
                "shareWithMe" -> Triple("EmptyShareScreen", "empty_screen_sharewithme_text", null)
                "shareWithMeCopy" -> Triple("EmptyShareScreen", "empty_screen_shareWithMeCopy", null)
                "myfilesCopy" -> Triple("EmptyScreenFolder", "empty_screen_myFilesCopy", null)
                "copyFilesInFolder" -> Triple("EmptyScreenFolder", "empty_screen_copyFilesInFolder", null)
                "copyFilesInTeamFolder" -> Triple("EmptyScreenFolder", "empty_screen_copyFilesInTeamFolder", null)
                "sharedFilesInFolder" -> Triple("EmptyScreenShareFolderWriteAccess", "empty_screen_shareWithMeForFolder_text", null)
                "privatefolder" -> Triple("EmptyScreenPrivateFolder", "empty_screen_private_folder", null)
                "teamfolder", "filesInTeamFolder" -> Triple("EmptyScreenFolder", "empty_screen_team_folder", null)
                else -> Triple("EmptyScreenFolder", "empty_screen_subtext", "empty_screen_folder_subtext")
            }
            val info = hashMapOf("EmptyScreenFilterImage" to type, "EMPTY_SCREEN_TEXT" to textKey, "kContainerID" to (folderKey ?: ""))
            additionalKey?.let {
                info["EMPTY_SCREEN_ADDITIONAL_TEXT"] = it
                info["EmptyScreenAdditionalMessage"] = stringProvider.getString(it)
            }
            return ItemModel(id = "emptyScreen", text = stringProvider.getString(textKey), kind = ItemKind.emptyScreen,
                itemAdditionalInformation = info)
        }

        /**
         * The My Files tiles: one item per fixed folder of the counts cache (id "photosfiles_fixed"
         * etc.), its title, its file count as subtext (the tiles read it as a number) and a link to
         * its files screen.
         */
        fun getMyFilesItemModelList(files: List<JioFile?>, stringProvider: StringProvider): ArrayList<ItemModel> =
            ArrayList(files.filterNotNull().map { file ->
                ItemModel(
                    id = file.fileKey,
                    text = file.filePath ?: "",
                    subtext = file.folderChildCount.toString(),
                    image = file.imageTranscodeUrl,
                    link = Link(deeplinkRootComponent + stringKeyForJioFileFilterType(file.fileKey), null),
                    // A tap sends the tile's key (GridItemCellModel, which names its analytics screen by it);
                    // being no ActionTypes name, UIDependencyContainer.processOnClick follows the link, opening
                    // the screen on its own key as FilesContainerFragment.navigateToScreen does.
                    actionItems = ActionItemModel(file.fileKey),
                    associatedItemId = getAssociatedItemIdForKey(stringKeyForJioFileFilterType(file.fileKey)),
                    itemAdditionalInformation = hashMapOf(
                        AdditionalInfo.folderChildCount to file.folderChildCount.toString(),
                        AdditionalInfo.isFolder to "true"
                    )
                )
            })

        /**
         * The header row of a files list (sort option, and the grid/list toggle outside the media
         * and fixed lists), keyed "header".
         */
        fun getHeaderSectionComponentModel(sortType: SortOrder, containerID: String): ComponentDataModel {
            val sortOnly = containerID in listOf("photos", "videos", "documents", "image", "offline", "favourite", "myscans")
            val actionItem = ActionItemModel(
                null, if (sortOnly) null else listOf(ActionTypes.gridLayout), listOf(ActionTypes.showSortOption)
            )
            val item = ItemModel(
                id = "AllFilesHeader", actionItems = actionItem, index = 0, kind = ItemKind.cellWithTwoButtons,
                itemAdditionalInformation = hashMapOf("kSortType" to sortType.name, "kFolderKey" to containerID)
            )
            return ComponentDataModel("header", ComponentDataModelKind.headerSection, arrayListOf(item), 0)
        }

        /**
         * The header row of a paginated (shared, team, private folder) list: it also carries isPaginated and the share
         * key, which its tap (FolderClickCallback) hands the sort sheet, so the sheet's rows sort the paginated list.
         */
        fun getHeaderComponentDataModel(contentType: FileListType): ComponentDataModel =
            getHeaderSectionComponentModel(contentType.sortType, contentType.folderKey?.takeIf { it.isNotEmpty() } ?: contentType.rawValue).apply {
                items.single().itemAdditionalInformation?.putAll(mapOf(AdditionalInfo.isPaginated to "true", AdditionalInfo.shareKey to (contentType.shareKey ?: "")))
            }

        /** A search or suggestion result as a JioFile, with the fields the server sends. */
        fun getJioFileFromFileObject(fileObject: FileObject): JioFile = JioFile().apply {
            fileKey = fileObject.objectKey
            filePath = fileObject.objectName
            objectType = fileObject.objectType
            mimeType = fileObject.mimeType
            mimeSubType = fileObject.mimeSubType
            imageTranscodeUrl = fileObject.imageTranscodeUrl
            fileCreatedDate = fileObject.fileCreatedDate
            isFavourite = fileObject.isFavorite == "Y"
            isFolder = fileObject.objectType == "FR"
        }

        /** A files-screen list item back as a JioFile: the fields getItemModel put in it. */
        fun getJioFile(itemModel: ItemModel): JioFile = JioFile().apply {
            val info = itemModel.itemAdditionalInformation.orEmpty()
            fileKey = itemModel.id
            filePath = itemModel.text
            mimeType = info[AdditionalInfo.mimeType]
            mimeSubType = info[AdditionalInfo.subMimeType]
            objectType = info[AdditionalInfo.objectType]
            imageTranscodeUrl = info[AdditionalInfo.imageTranscodedURL]
            thumbnailUrl = itemModel.image
            parentKey = info["kParentFolderKey"]
            localPath = info[AdditionalInfo.localPath]
            shareLink = info[AdditionalInfo.shareLink]
            playBackUrl = info[AdditionalInfo.playBackURL]
            info[AdditionalInfo.fileSize]?.toLongOrNull()?.let { fileSize = it }
        }

        fun getJioFileListFromFileObjects(fileObjects: List<FileObject>?): ArrayList<JioFile> =
            ArrayList(fileObjects.orEmpty().map { getJioFileFromFileObject(it) })

        /** The list item of a search or suggestion result. */
        fun getItemModelForSearch(fileObject: FileObject, sectionName: String, containerID: String, context: Context?): ItemModel =
            getItemModel(getJioFileFromFileObject(fileObject), sectionName, containerID).also {
                it.itemAdditionalInformation?.put(AdditionalInfo.isFavourite, (fileObject.isFavorite == "Y").toString())
            }

        /** A summary row of the suggestions (a place, a date...): its key, and its count as subtext. */
        fun getSummaryItemModel(summaryItem: SummaryItem, context: Context?): ItemModel = ItemModel(
            id = summaryItem.key,
            text = summaryItem.key,
            subtext = summaryItem.count.toString(),
            kind = ItemKind.summaryItem,
            actionItems = ActionItemModel(ActionTypes.summaryItemSelection.rawValue),
            itemAdditionalInformation = hashMapOf(AdditionalInfo.objectType to summaryItem.type, AdditionalInfo.onlineURL to summaryItem.url)
        )

        /** The first address line at these coordinates; "" when they are missing or nothing is found. */
        fun getLocationString(context: Context?, latitude: String, longitude: String): String {
            val lat = latitude.trim().toDoubleOrNull()
            val lon = longitude.trim().toDoubleOrNull()
            if (context == null || lat == null || lon == null) return ""
            return try {
                @Suppress("DEPRECATION")
                Geocoder(context, Locale.getDefault()).getFromLocation(lat, lon, 1)?.firstOrNull()?.getAddressLine(0) ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        /** The screen definitions of the files part: every container module, and the option section module. */
        class AllContainersResult(val module: RemoteContainerListModule, val optionSection: ContainerAppearanceModule)

        private const val OPTION_SECTION_MODULE = "filesAccessories"

        /**
         * Splits the files definitions (the server's answer, or the bundled files_bulk.json) into
         * its modules. The text is an object whose "modules" array holds one module per screen
         * ({moduleName, screenName, appName, client, major, minor, json}); the module with
         * screenName "filesAccessories" is the option section, every other one a container whose
         * json is {id, title, components}. Text that does not parse gives no modules.
         */
        fun getAllContainerModel(json: String): AllContainersResult {
            val containers = ArrayList<RemoteMainModelWrapper>()
            var optionSection = ContainerAppearanceModule()
            try {
                val modules = JSONObject(json).getJSONArray("modules")
                for (i in 0 until modules.length()) {
                    val module = modules.getJSONObject(i)
                    if (module.optString("screenName") == OPTION_SECTION_MODULE) {
                        optionSection = Gson().fromJson(module.toString(), ContainerAppearanceModule::class.java)
                    } else {
                        containers.add(Gson().fromJson(module.toString(), RemoteMainModelWrapper::class.java))
                    }
                }
            } catch (e: Exception) {
                JioLog.e(TAG, "getAllContainerModel: ${e.message}")
            }
            return AllContainersResult(RemoteContainerListModule(containers), optionSection)
        }

        /** A stored container definition as the container model of the state. */
        fun mapContainerModel(remoteFileModel: RemoteFileJsonModel): ContainerModel = ContainerModel(
            id = remoteFileModel.id,
            title = remoteFileModel.title,
            components = ArrayList(remoteFileModel.componentsJsonModelList.orEmpty().map {
                ComponentModel(
                    // Gson leaves a key the definition lacks null, whatever the declared type.
                    id = (it.id as String?) ?: "", index = it.index, kind = it.kind, overlayPosition = it.overlayPosition,
                    overlayDisplay = it.overlayDisplay, text = (it.text as String?) ?: "", header = it.header, footer = it.footer,
                    columns = it.columns ?: "0.0", margin = it.margin ?: "0.0", padding = it.padding ?: "0.0",
                    position = it.position, visibleItems = it.visibleItems, shouldHideFooter = it.shouldHideFooter
                )
            })
        )

        /** The items of the upload screen: one per media file of the device, under its tab's section. */
        fun getItemModelListForLocalFiles(
            files: ArrayList<MediaItem>, sectionName: String, containerID: String, parentKey: String
        ): ArrayList<ItemModel> = ArrayList(files.map { media ->
            val info = hashMapOf(
                AdditionalInfo.sectionName to sectionName,
                AdditionalInfo.isFolder to "false",
                AdditionalInfo.fileSize to media.fileSize.toString(),
                AdditionalInfo.createdDate to media.time.toString(),
                AdditionalInfo.fileModifiedDate to media.modified.toString(),
                "containerId" to containerID,
                "kParentFolderKey" to parentKey
            )
            media.path?.let { info[AdditionalInfo.localPath] = it }
            media.mimeType?.let { info[AdditionalInfo.mimeType] = it }
            ItemModel(id = media.id.toString(), text = media.name ?: "", image = media.path, itemAdditionalInformation = info)
        })

        /**
         * A team folder item after a change made on its info, members or settings screen: the
         * changed values come in the "additionalInfo" object of the operation ("fileName" renames
         * the item, every other value replaces the item's value under the same key).
         */
        fun updateTeamFolderItemModel(operationInfo: JSONObject, itemModel: ItemModel): ItemModel {
            val changes = operationInfo.optJSONObject(AppConstants.ADDITIONAL_INFO_KEY) ?: return itemModel
            val info = itemModel.itemAdditionalInformation ?: HashMap<String, String>().also { itemModel.itemAdditionalInformation = it }
            changes.keys().forEach { key ->
                val value = changes.optString(key)
                if (key == "fileName") {
                    if (value.isNotEmpty()) itemModel.text = value
                } else {
                    info[key] = value
                }
            }
            return itemModel
        }

        /**
         * container.parent.section: the relationship id the screens split at "." again into kContainerID,
         * kContainerDataID (the key the list holding the item is stored under) and kComponentID (its section).
         */
        fun getMetaDataDataForRelationShipID(containerKey: String, sectionName: String, parentKey: String): String =
            "$containerKey.$parentKey.$sectionName"

        /** The item's details, its associated ids and relationship id, as action metadata. */
        fun metaDataFromItemModel(itemModel: ItemModel): HashMap<String, Any> {
            val meta = HashMap<String, Any>()
            itemModel.itemAdditionalInformation?.let { meta.putAll(it) }
            meta["kAssociatedItemIds"] = itemModel.associatedItemId
            itemModel.relationShipId?.let { meta["kRelationshipId"] = it }
            meta["kItemID"] = itemModel.id
            return meta
        }

        fun getOverlayItemModel(
            message: String,
            params: HashMap<String, String>,
            kind: ItemKind = ItemKind.messageOverlayBanner
        ): ItemModel = ItemModel(
            id = "messageOverlay",
            text = message,
            kind = kind,
            itemAdditionalInformation = HashMap(params)
        )

        /**
         * The overlay of a finished copy for its status code (AppConstants.CODE_C, CODE_P, CODE_F,
         * CODE_I, anything else as an error): first holds the text as OVERLAY_MSG_PARAM1 and the
         * OVERLAY_MSG_TYPE; second tells whether the overlay offers the view-folder action (some
         * items were copied).
         */
        fun copyOverlayMessage(
            stringProvider: StringProvider,
            itemIds: List<String>,
            statusCode: String
        ): Pair<HashMap<String, String>, Boolean> {
            val single = itemIds.size == 1
            val (key, type) = when (statusCode) {
                AppConstants.CODE_C -> if (single) "single_file_copy_banner_text" to OverlayMessageType.itemCopied
                    else "multiple_files_copy_banner_text" to OverlayMessageType.itemsCopied
                AppConstants.CODE_P -> if (single) "copy_single_item_PartialSuccess" to OverlayMessageType.someItemCopied
                    else "copy_multiple_items_PartialSuccess" to OverlayMessageType.someItemsCopied
                AppConstants.CODE_F -> if (single) "copy_single_item_failure" to OverlayMessageType.noItemCopied
                    else "copy_multiple_items_failure" to OverlayMessageType.noItemsCopied
                AppConstants.CODE_I -> if (single) "single_file_copy_inprogress_text" to OverlayMessageType.copyingItem
                    else "multiple_file_copy_inprogress_text" to OverlayMessageType.copyingItems
                else -> "something_went_wrong" to OverlayMessageType.something_went_wrong
            }
            val text = String.format(stringProvider.getString(key), itemIds.size)
            val info = hashMapOf("OVERLAY_MSG_PARAM1" to text, "OVERLAY_MSG_TYPE" to type.rawValue)
            return info to (statusCode == AppConstants.CODE_C || statusCode == AppConstants.CODE_P)
        }

        fun getEmptyScreenSearch(searchQuery: String): ItemModel = ItemModel(
            id = "emptyScreenSearch",
            text = searchQuery,
            kind = ItemKind.emptyScreen
        )

        fun getEmptyErrorScreen(error: String, icon: String?): ItemModel = ItemModel(
            id = "emptyErrorScreen",
            text = error,
            image = icon,
            kind = ItemKind.emptyScreen
        )

        fun ClearHistoryHeader(): Header = Header(id = "recentSearchResults", kind = HeaderKind.clearHistoryHeader)

        fun deepCopy(dict: HashMap<String, ArrayList<ItemModel>>): HashMap<String, ArrayList<ItemModel>> =
            HashMap(dict.mapValues { (_, items) ->
                ArrayList(items.map { it.copy(itemAdditionalInformation = it.itemAdditionalInformation?.let(::HashMap)) })
            })

        fun getArrayOfHashMapFromJSONString(json: String): ArrayList<HashMap<String?, String?>?>? =
            Gson().fromJson(json, ArrayOfHashMapTypeToken().type)

        fun prepareURIList(paths: List<String>): ArrayList<Uri> = ArrayList(paths.map { Uri.parse("file://$it") })

        fun readJSONFromAsset(context: Context?, fileName: String): String? = try {
            context?.assets?.open(fileName)?.bufferedReader()?.use { it.readText() }
        } catch (e: Exception) {
            JioLog.e(TAG, "readJSONFromAsset $fileName: ${e.message}")
            null
        }

        fun getThemeRemoteModule(context: Context?, fileName: String): ThemeRemoteModule? =
            readJSONFromAsset(context, fileName)?.let { Gson().fromJson(it, ThemeRemoteModule::class.java) }

        fun getThemeModel(context: Context?): ThemeModel? =
            getThemeRemoteModule(context, "themes_bulk.json")?.let {
                Gson().fromJson(Gson().toJson(it.json), ThemeModel::class.java)
            }

        fun getStringModuleFromLocal(context: Context?, fileName: String): StringModule? =
            readJSONFromAsset(context, fileName)?.let { Gson().fromJson(it, StringModule::class.java) }

        fun logStatsInfo(context: Context?, message: String) {
            JioLog.i(TAG, message)
        }
    }
}
