package com.galsavik.filesdk.dependencies.containers.scopes

import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.Header
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.fragments.IntermediateFragment
import com.galsavik.filesdk.fragments.SearchFragment
import com.galsavik.filesdk.navigation.ActionHandler
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import unnamed.FileCategory2
import unnamed.FileStore2
import unnamed.FilesContainerDelegateProvider
import unnamed.AnalyticsLogger2
import unnamed.LogUtils
import unnamed.MultiSelectListener
import unnamed.Navigator2
import unnamed.PageRoute
import unnamed.RecentSearch
import unnamed.TeamFolderObjectStore

@StabilityInferred(parameters = 0)
class UIDependencyContainer : FilesContainerDelegateProvider {

    private lateinit var stringProvider: StringProvider
    private lateinit var iAnalyticsManager: AnalyticsLogger2
    private lateinit var actionHandler: ActionHandler
    private lateinit var navigator: Navigator2

    companion object{
        /**
         * This lives in the companion object, so it is shared by every instance. It holds the
         * FilterFragment that last turned multi-select mode on from a long click, and stays null
         * until that has happened.
         */
        private var filterFragment: ComponentFragment? = null
    }


    fun navigateToShareIntermediateScreen(paginatedFileObject: PaginatedFileObject) {
        val itemModel = PaginatedFilesDataStore.getItemModel(paginatedFileObject, "", "", "", "")
        // The object is stored before either branch navigates, so folders and files both have it
        // stored.
        FileStore2.putFileObject(paginatedFileObject)
        // Folders open the share-folder container. Files open the intermediate screen under the
        // shareWithMe container, at index 0 and unselected.
        if (itemModel.isFolder) {
            val containerList = ArrayList<String>()
            containerList.add(AppConstants.shareFolderKey)
            navigator.navigate(NavigationLink.fromUrl(deeplinkRootComponent + PageRoute.shareFolderContainer), "", containerList, metadata = hashMapOf(
                    AppConstants.keyLabel to AppConstants.shareFolderKey,
                    "kItemID" to "sharefiles_fixed",
                    "fromContainer" to false,
                    "kIsDeeplinkFlow" to "true",
                    "kContainerID" to "share",
                    "screenTitle" to  (paginatedFileObject.objectName?:"Shared With Me"),
                    "kFileObject" to paginatedFileObject
            ))
        } else {
            val map = HashMap<String, Any>().apply {
                put("kItemID", paginatedFileObject.objectKey ?: "")
                put("kContainerID", AppConstants.shareWithMeKey)
                put("kContainerDataID", AppConstants.shareWithMeKey)
                put("kIsDeeplinkFlow", true)
                put("kCurrentIndex", 0)
                put("kMultiSelectStatus", MultiSelectStatus.unSelected.toString())
                put("kComponentID", "Files")
                put(AdditionalInfo.isPaginated, "true")
                put("mimeType", itemModel.mimeType() ?: "")
                itemModel.relationShipId = "shareWithMe.shareWithMe.Files"
                // The edit right is added as its string form only when both the recipient rights
                // and canEdit are non-null.
                paginatedFileObject.recipientsObjRights?.canEdit?.run {
                    put(AdditionalInfo.canShareFileEdit, toString())
                }
            }
            val containerList = ArrayList<String>().apply {
                add(PageRoute.intermediateScreen.page)
            }
            makeNavigator().navigate(NavigationLink.fromUrl(deeplinkRootComponent + PageRoute.show_activity.page),
                    null, containerList, null, map)
        }
    }

    fun navigateToShareLinkScreen(itemModel: ItemModel, addPasswordScope: Boolean) {
        if (addPasswordScope) {
            // With password scope, the stack is dismissed to root and the password screen is reset
            // before the share link screen is pushed.
            filesDependencyProvider.dismissToRoot()
            filesDependencyProvider.resetShareLinkPasswordScreen()
        }
        FileStore2.putItemModel(itemModel)
        val containerList = ArrayList<String>()
        containerList.add(AppConstants.sharedLinkKey)
        navigator.navigate(NavigationLink.fromUrl(deeplinkRootComponent + PageRoute.shareLinkContainer), "", containerList, metadata = hashMapOf(
                AppConstants.keyLabel to AppConstants.sharedLinkKey,
                "kItemID" to "sharefiles_fixed",
                "fromContainer" to false,
                "kContainerID" to "sharedLink",
                "screenTitle" to itemModel.text,
                "kItemModel" to itemModel
        ))
    }


    fun navigateToTFIntermediateScreen(fileObject: TeamFolderFileObject) {
        JioLog.d("asass", "navigateToTFIntermediateScreen $fileObject ")

        val itemModel = PaginatedFilesDataStore.getItemModel(fileObject, "", "", "", "")
        TeamFolderObjectStore.putFileObject(fileObject)

        // Folders open the team folder container. Files open the intermediate screen with the same
        // keys as a shared file.
        if (itemModel.isFolder) {
            val containerList = ArrayList<String>()
            containerList.add("teamfolder")
            navigator.navigate(NavigationLink.fromUrl(deeplinkRootComponent + PageRoute.teamfolder), "", containerList, metadata = hashMapOf(
                    AppConstants.keyLabel to "teamfolder",
                    "kItemID" to "teamFolder_fixed",
                    "fromContainer" to false,
                    "kContainerID" to "teamFolder",
                    "screenTitle" to (fileObject.objectName ?: "Team Folders"),
                    "kFileObject" to fileObject
            ))
        } else {
            val map = HashMap<String, Any>().apply {
                put("kItemID", fileObject.objectKey ?: "")
                put("kContainerID", AppConstants.shareWithMeKey)
                put("kContainerDataID", AppConstants.shareWithMeKey)
                put("kIsDeeplinkFlow", true)
                put("kCurrentIndex", 0)
                put("kMultiSelectStatus", MultiSelectStatus.unSelected.toString())
                put("kComponentID", "Files")
                put(AdditionalInfo.isPaginated, "true")
                put("mimeType", itemModel.mimeType() ?: "")
                itemModel.relationShipId = "shareWithMe.shareWithMe.Files"
                // The edit right is added only when both userRight and canEdit are non-null.
                fileObject.userRight?.canEdit?.run {
                    put(AdditionalInfo.canShareFileEdit, toString())
                }
            }
            val containerList = ArrayList<String>().apply {
                add(PageRoute.intermediateScreen.page)
            }
            makeNavigator().navigate(NavigationLink.fromUrl(deeplinkRootComponent + PageRoute.show_activity.page),
                    null, containerList, null, map)
        }
    }

    fun navigateToTeamFolderScreen() {
        val containerList = ArrayList<String>()
        containerList.add("teamfolder")
        navigator.navigate(NavigationLink.fromUrl(deeplinkRootComponent + PageRoute.teamfolder), "", containerList,
                metadata = hashMapOf(
                        "screenTitle" to stringProvider.getString("team_folder_title"),
                        AppConstants.keyLabel to "teamfolder",
                        "kItemID" to "teamFolder_fixed"))
    }


    override fun processAudioItem(metaData: HashMap<String, Any>) {
        actionHandler.processAction(ActionTypes.intermediate, null, metaData,  null )
    }

    override fun processHomeScreenFilesForIntermediate(jioFiles: List<JioFile>, metadata: HashMap<String, Any>) {
        val containerDataId = metadata.get("kContainerDataID") as? String ?: ""
        // Only a mimeType of exactly "audio" selects the audio intermediate screen. A missing or
        // other value uses "intermediateScreen".
        val intermediateScreenType = if ((metadata.get("mimeType") as? String ?: "") == "audio") {
            AppConstants.audioIntermediateScreen
        } else {
            "intermediateScreen"
        }
        filesDependencyProvider.filesCacheDataStore.loadIntermediateFiles(intermediateScreenType, containerDataId, jioFiles, true)

    }

    fun processOnLongClick(actionType: String?, itemModel: ItemModel?, metaData: HashMap<String, Any>?, sourceFragment: ComponentFragment) {
        // Long click does nothing on the team folder root list unless that root was opened from a
        // deep link.
        if (sourceFragment is TeamFolderFragment && sourceFragment.isRootFolder && !sourceFragment.isDeepLinkRoot) { //this is to disable the long click for the team folder items.
            return
        }
        val actionsList = ArrayList<String?>().apply {
            ActionTypes.values().forEach {
                add(it.name)
            }
        }
        // Only names of ActionTypes entries count as three-dot actions.
        val isFromThreeDot = actionsList.contains(actionType)
        // Precondition: itemModel, its relationShipId and metaData must all be non-null, and the
        // id must have at least three dot-separated parts, or this throws. For example,
        // "shareWithMe.shareWithMe.Files" gives container "shareWithMe", data "shareWithMe" and
        // component "Files".
        val relationshipId = itemModel!!.relationShipId?.split(".")
        metaData!!["kContainerID"] = relationshipId!![0]
        metaData["kContainerDataID"] = relationshipId[1]
        metaData["kComponentID"] = relationshipId[2]
        metaData["kItemID"] = itemModel.id
        metaData["kMultiSelectStatus"] = itemModel.multiSelectStatus.toString()
        LogUtils.debug("processOnLongClick", "MultiSelectItemsList.hasHeaderStateChanged(): ${MultiSelectItemsList.hasHeaderStateChanged()}")
        if (sourceFragment is FilterFragment){

            if (MultiSelectItemsList.hasHeaderStateChanged()) {
                (sourceFragment as FilterFragment).updateHeaders()
            }


            val isMultiSelectMode = (sourceFragment as FilterFragment).getCurrentMultiSelectMode()
            if (isMultiSelectMode == MultiSelectMode.Off) {
                if (isFromThreeDot || isFromThreeDot) {
                    actionHandler.processAction(ActionTypes.multiSelectModeOn, itemModel, metaData, sourceFragment)
                }
                if (sourceFragment is MultiSelectListener){
                    (sourceFragment as MultiSelectListener)?.run {
                        didChangeMultiSelectMode(MultiSelectMode.On)
                        // Remembered here so that later three-dot actions on selectable items go
                        // to this fragment rather than to the fragment that was clicked.
                        filterFragment = sourceFragment
                    }
                }
            }

        }
    }

    fun processOnClick(actionType: String?, itemModel: ItemModel?, metaData: HashMap<String, Any>, sourceFragment: ComponentFragment) {
        actionType?.let {
            val actionsList = ArrayList<String>().apply {
                ActionTypes.values().forEach {
                    add(it.name)
                }
            }
            // Only names of ActionTypes entries count as three-dot actions. This keeps
            // ActionTypes.valueOf(actionType) further down from receiving a name it would reject
            // with IllegalArgumentException.
            val isFromThreeDot = actionsList.contains(actionType)
            val relationshipId = itemModel?.relationShipId?.split(".")

            // Multi-select counts as active only for sources that implement MultiSelectListener
            // and report mode On.
            val isMultiSelectMode = (sourceFragment is MultiSelectListener) && (sourceFragment as FilterFragment).let {
                it.getCurrentMultiSelectMode() == MultiSelectMode.On
            }
            // When file-picker mode is on, folders skip the selection toggle and fall through to
            // navigation.
            val isFolderFilePicker = (itemModel != null && itemModel.isFolder) && (MultiSelectItemsList.isFilePickerModeEnabled())

            if (isMultiSelectMode && !isFolderFilePicker) {
                // Item toggle: selected or partly selected becomes unselected, unselected becomes
                // selected, and a null or other status becomes unselected.
                val statusAfterClick = when (itemModel?.multiSelectStatus) {
                    MultiSelectStatus.selected, MultiSelectStatus.selectedSome ->
                        MultiSelectStatus.unSelected
                    MultiSelectStatus.unSelected ->
                        MultiSelectStatus.selected
                    else -> MultiSelectStatus.unSelected
                }
                // In multi-select mode the item must have a relationShipId. Ids with fewer than
                // three parts leave the existing container keys in place.
                if (relationshipId!!.size >= 3) {
                    metaData["kContainerID"] = relationshipId[0]
                    metaData["kContainerDataID"] = relationshipId[1]
                    metaData["kComponentID"] = relationshipId[2]
                }

                if (MultiSelectItemsList.hasHeaderStateChanged() && sourceFragment is FilterFragment) {
                    (sourceFragment as FilterFragment).updateHeaders()
                }
                itemModel?.id?.let {
                    metaData["kItemID"] = it
                }
                itemModel?.itemAdditionalInformation?.get("mimeType")?.let {
                    metaData["mimeType"] = it
                }
                metaData["kMultiSelectStatus"] = statusAfterClick.toString()
                if (isFromThreeDot) {
                    actionHandler.processAction(ActionTypes.valueOf("multiSelectStateChangeOnItem"), itemModel, metaData, sourceFragment)
                }
            } else {
                relationshipId?.let {
                    if (relationshipId.size >= 3) {
                        metaData["kContainerID"] = relationshipId[0]
                        metaData["kContainerDataID"] = relationshipId[1]
                        metaData["kComponentID"] = relationshipId[2]
                    }
                }
                itemModel?.run {
                    metaData["kItemID"] = id
                    metaData["kMultiSelectStatus"] = multiSelectStatus.toString()
                }
                itemModel?.itemAdditionalInformation?.get("mimeType")?.let {
                    metaData["mimeType"] = it
                }
                if (isFromThreeDot) {
                    // Items with any known selection status route the action to the stored
                    // filterFragment. Delete goes there only when that fragment is an
                    // IntermediateFragment. Everything else goes to the fragment that was clicked.
                    val sourceFrag = if((itemModel?.multiSelectStatus ==  MultiSelectStatus.selected) ||
                            (itemModel?.multiSelectStatus ==  MultiSelectStatus.selectedSome) ||
                            (itemModel?.multiSelectStatus ==  MultiSelectStatus.unSelected)){
                        filterFragment
                    }
                    else if(actionType == ActionTypes.delete.rawValue) {
                        if(filterFragment is IntermediateFragment)
                            filterFragment
                        else sourceFragment
                    }
                    else {
                        sourceFragment
                    }
                    actionHandler.processAction(ActionTypes.valueOf(actionType), itemModel, metaData, sourceFrag)
                } else {
                    itemModel?.let { itemModel ->
                        itemModel.link?.run {
                            val webLink = web
                            app?.let {
                                var appLink = it
                                // When file-picker mode is on, folders open in the file picker
                                // route instead of their own app link.
                                if (isFolderFilePicker) {
                                    appLink = "files:brateRiaFilePicker"
                                }
                                navigate(appLink, itemModel.associatedItemId, webLink, itemModel.text, metaData)

                                if(sourceFragment is SearchFragment){
                                    // The click time is stored with the recent-search entry.
                                    val timeMilli = System.currentTimeMillis()
                                    if (sourceFragment.isAdvancedSearchOn()) {
                                        var insert = true
                                        // Opening a result from the recent-search results
                                        // container still runs the use case, but with insert set
                                        // to false.
                                        if(metaData["kContainerDataID"] == "recentSearchResults"){
                                            insert = false
                                        }
                                        val insertionUseCase = filesDependencyProvider.makeInsertRecentSearchUsecase(
                                                RecentSearch(itemModel.text, itemModel.id, FileCategory2.FOLDER.rawValue, timeMilli), insert)
                                        FilesUseCase(insertionUseCase, iAnalyticsManager,sourceFragment.tag).start()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun processMultiSelectActionForHeader(headerModel: Header?, sourceFragment: ComponentFragment) {
        val headerIdSplit = headerModel!!.id?.split(".")

        // Header toggle differs from the item toggle. Only selected becomes unselected; unselected
        // and any other status, such as selectedSome, become selected.
        val status = when(headerModel.multiSelectStatus) {
            MultiSelectStatus.selected -> {
                MultiSelectStatus.unSelected
            }
            MultiSelectStatus.unSelected -> {
                MultiSelectStatus.selected
            }
            else ->{
                MultiSelectStatus.selected
            }
        }
        val map: HashMap<String, Any?> = hashMapOf<String, Any?>()
        headerIdSplit?.run {
            // The keys are filled only when the header id has exactly three parts. Otherwise the
            // map carries just the header metadata.
            if (headerIdSplit.size == 3) {
                map["kContainerID"] = headerIdSplit[0]
                map["kContainerDataID"] = headerIdSplit[1]
                map["kComponentID"] = headerIdSplit[2]
                map["kMultiSelectStatus"] = status.toString()
            }
        }
        makeActionHandler().processAction(ActionTypes.multiSelectStateChangeOnSection, null,
                map.apply {
                    // putAll runs after the split keys are set, so header metadata with the same
                    // key names overrides them.
                    putAll(headerModel.metadata)
                },
                sourceFragment)
    }




    override fun processEndDisplayingCell(action: String, sourceFragment: ComponentFragment?, metaData: HashMap<String, Any>) {
        // A missing key yields the string "null". That splits into one part, so the size check
        // leaves the existing keys untouched.
        val relationShipId:List<String> = metaData["kRelationshipId"].toString().split(".")
        // The map is changed in place, so the caller sees the filled keys even when the action
        // below is not forwarded.
        if (relationShipId.size >= 3 ){
            metaData["kContainerID"] = relationShipId[0]
            metaData["kContainerDataID"] = relationShipId[1]
            metaData["kComponentID"] = relationShipId[2]
        }
        // Only stopVideo is forwarded. Other actions just get the split keys written into
        // metaData.
        if (action == ActionTypes.stopVideo.rawValue)
            actionHandler.processAction(ActionTypes.stopVideo, null, metaData, sourceFragment)

    }

    override fun processScrollEnd(action: String, sourceFragment: ComponentFragment?, metaData: HashMap<String, Any>) {

        // A missing key yields the string "null", which splits into one part, so no keys are
        // overwritten.
        val relationShipId:List<String> = metaData["kRelationshipId"].toString().split(".")
        if (relationShipId.size >= 3 ){
            metaData["kContainerID"] = relationShipId[0]
            metaData["kContainerDataID"] = relationShipId[1]
            metaData["kComponentID"] = relationShipId[2]
        }
        // Only updateCurrentItem is forwarded to the action handler.
        if (action == ActionTypes.updateCurrentItem.rawValue)
            actionHandler.processAction(ActionTypes.updateCurrentItem, null, metaData, sourceFragment)

    }

}
