/*
 * Copies the items in associatedItemIds to the destination described by the metadata map, then
 * navigates back and shows a result banner. start() either shows a message for a return from the
 * web flow, or builds a params map from metadata, picks a TransferType from the source and
 * destination container ids, checks the network, and sends the copy to the team folder service or
 * to the share repository. The type of response decides how the result code (CODE_E, CODE_C,
 * CODE_P or CODE_F) is derived, whether a force sync runs, and which flags reach
 * copyOverlayMessage. destinationFolderKey is set in start() and read later when the banner's
 * view-folder target is built.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.network.implementations.CopyStatusResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.CopyTeamFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.privilix.StringProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.ActionDispatcher
import unnamed.ContentUseCaseFactory
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.FileEntry
import unnamed.FileListType
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.RoutingEvent
import com.galsavik.coresdk.OverlayMessageType
import unnamed.ShareRepository
import unnamed.Starter
import unnamed.TeamFolderService
import unnamed.TransferType

/**
 * Its inputs come in through the constructor: associatedItemIds holds the ids to copy, or, when
 * isFromWebBack is true, a result tag in its first element; metadata supplies keys such as
 * "kFolderKey", "containerId", "srctfKey", "desttfKey" and "folderName".
 */
class CopyFilesUsecase(
  val routingActionDispatcher: ActionDispatcher,
  val actionDispatcher: ActionDispatcher,
  val stringProvider: StringProvider,
  val overlayActionDispatcher: ActionDispatcher,
  var associatedItemIds: List<String>,
  val dataRepository: DataRepository,
  val folderList: ArrayList<String>? = null,
  val paginatedFilesDataStore: ShareRepository,
  var metadata: HashMap<String, String> = HashMap(),
  val isFromWebBack: Boolean = false,
  val containerModelDependencyProvider: ContentUseCaseFactory? = null
) : Starter, KoinComponent {
  /**
   * Resolved lazily through Koin with this use case as the parameter, so it is only created when a
   * team folder copy actually runs.
   */
  val teamFolderRepository: TeamFolderService by inject { parametersOf(this) }

  /**
   * Filled from metadata "kFolderKey" in start() and left empty if that key is absent;
   * showMessageOverlay compares it with the app root folder key to pick the view-folder target.
   */
  var destinationFolderKey: String = ""

  private fun copyOverlayMessage(
    shareKey: String = "",
    isShared: Boolean = false,
    resultCode: String = AppConstants.CODE_E,
    destTfKey: String = "",
    isTeamFolder: Boolean = false,
    isTfFromTf: Boolean = false
  ) {
    // The pair's first element supplies the banner text and type, with a missing key becoming "";
    // its second element decides whether a view-folder action is offered.
    val overlayInfo = Util.copyOverlayMessage(stringProvider, associatedItemIds, resultCode)
    dismissAndShowOverlay(
      message = overlayInfo.first["OVERLAY_MSG_PARAM1"] ?: "",
      overlayType = overlayInfo.first["OVERLAY_MSG_TYPE"] ?: "",
      kind = ItemKind.messageOverlayBanner,
      shareKey = shareKey,
      isShared = isShared,
      resultCode = resultCode,
      showViewFolder = overlayInfo.second,
      destTfKey = destTfKey,
      isTeamFolder = isTeamFolder,
      isTfFromTf = isTfFromTf
    )
  }

  private fun dismissAndShowOverlay(
    message: String = "",
    overlayType: String = "",
    kind: ItemKind = ItemKind.messageOverlayBanner,
    shareKey: String = "",
    isShared: Boolean = false,
    resultCode: String = "",
    showViewFolder: Boolean = false,
    destTfKey: String = "",
    isTeamFolder: Boolean = false,
    isTfFromTf: Boolean = false
  ) {
    // The route targets "FolderScreen" with a dismissToShare navigation, and "allfiles" and null
    // are passed positionally after the named arguments.
    val model = RoutingModel(
      routingDestination = "FolderScreen",
      navigationType = NavigationType.dismissToShare,
      "allfiles",
      null
    )
    val navAction = RoutingEvent(model)
    // The routing event is dispatched before the overlay, so every banner sent through this method
    // follows a navigation back to the folder screen.
    routingActionDispatcher.dispatch(navAction)

    showMessageOverlay(
      message = message,
      overlayType = overlayType,
      kind = kind,
      shareKey = shareKey,
      isShared = isShared,
      resultCode = resultCode,
      showViewFolder = showViewFolder,
      destTfKey = destTfKey,
      isTeamFolder = isTeamFolder,
      isTfFromTf = isTfFromTf
    )
  }

  /**
   * Returns each listed tag unchanged, maps AppConstants.valueError to "storage_full_msg", and
   * maps any other tag to an empty id. For example, "NONE_COPIED" gives "NONE_COPIED" and an
   * unlisted tag gives "". The caller falls back to the default error text when the lookup yields
   * an empty message or throws.
   */
  private fun getResourceId(tag: String) : String {
    var resourceId = ""
    resourceId = when(tag) {
        "PEOPLE_ADDED_SUCCES" -> "PEOPLE_ADDED_SUCCES"
        "PERMISSION_UPDATED_SUCCESS" -> "PERMISSION_UPDATED_SUCCESS"
        "ALL_ITEMS_COPIED_SUCESS" -> "ALL_ITEMS_COPIED_SUCESS"
        "NOT_ENOUGH_FREE_SPACE" -> "NOT_ENOUGH_FREE_SPACE"
        "ALREADY_GRANTED_ACCESS" -> "ALREADY_GRANTED_ACCESS"
        "LOGIN_REQUIRED_SHARELINK" -> "LOGIN_REQUIRED_SHARELINK"
        "OBJECT_KEY_NOT_PART_INPUT_SHARE" -> "OBJECT_KEY_NOT_PART_INPUT_SHARE"
        "CONTACT_SHAREOWNER_REQURED_PERMISSION" -> "CONTACT_SHAREOWNER_REQURED_PERMISSION"
        "SHARE_USER_NOT_MAPPED_SHARELINK" -> "SHARE_USER_NOT_MAPPED_SHARELINK"
        "SHARE_USER_NO_ACCESS" -> "SHARE_USER_NO_ACCESS"
        "GRANT_ACCESS_ERROR" -> "GRANT_ACCESS_ERROR"
        "REQUEST_ACCESS_ERROR" -> "REQUEST_ACCESS_ERROR"
        "SHARE_DEFAULT_ERROR" -> "SHARE_DEFAULT_ERROR"
        "SOME_ITEMS_COPIED_SUCESS" -> "SOME_ITEMS_COPIED_SUCESS"
        "NONE_COPIED" -> "NONE_COPIED"
        AppConstants.valueError -> "storage_full_msg"
        else -> ""
    }
    return resourceId
  }

  private fun showMessageOverlay(
    message: String,
    overlayType: String,
    kind: ItemKind = ItemKind.messageOverlayBanner,
    shareKey: String = "",
    isShared: Boolean = false,
    resultCode: String = "",
    showViewFolder: Boolean = false,
    destTfKey: String = "",
    isTeamFolder: Boolean = false,
    isTfFromTf: Boolean = false
  ) {
    // OVERLAY_MSG_PARAM1 is always the number of associated ids, not the message passed in. For
    // example, three ids give "3".
    val map = HashMap<String, String>()
    map.put("OVERLAY_MSG_TYPE", overlayType)
    val targetKeys = arrayListOf<String>()
    map.put("OVERLAY_MSG_PARAM1", associatedItemIds.size.toString())

    var actions: ArrayList<ActionTypes?>? = null
    // Only a view-folder banner gets an action and target keys; otherwise actions stays null and
    // targetKeys stays empty.
    if (showViewFolder == true) {
      actions = arrayListOf<ActionTypes?>(ActionTypes.viewFolder)

      // A copy into the app root targets "allfiles" and adds no share or team folder flags to the
      // map.
      if (destinationFolderKey == dataRepository.appRootFolderKey()) {
        targetKeys.add("allfiles")

      } else {
        // Shared takes precedence over team folder, and the final branch covers the remaining
        // destinations, including team folder to team folder copies marked by isTfFromTf.
        if (isShared == true) {

          map.put(AdditionalInfo.isShared, "true")
          map.put(AdditionalInfo.shareKey, shareKey)
          // The folder name is added to the map only when metadata has one; the elvis with null
          // changes nothing.
          val folderName = metadata.get("folderName") ?: null
          folderName?.let {
            map.put(AdditionalInfo.objectName, it)
          }
        } else if (isTeamFolder == true) {
          map.put(AdditionalInfo.isTeamFolder, "true")
          map.put("desttfKey", destTfKey)

          val folderName = metadata.get("folderName") ?: null
          folderName?.let {
            map.put(AdditionalInfo.objectName, it)
          }
        } else {

          if (isTfFromTf == true) {
            map.put(AdditionalInfo.isTfFromTf, "true")
          }
          // desttfKey is written even when no team folder key was supplied, in which case it is
          // the default empty string.
          map.put("desttfKey", destTfKey)

          val folderName = metadata.get("folderName") ?: null
          folderName?.let {
            map.put(AdditionalInfo.objectName, it)
          }
        }
        // Any non-root destination uses the folder key itself as the navigation target.
        targetKeys.add(destinationFolderKey)
      }
    }

    val actionModel = ActionItemModel(rightItems = actions)
    val itemModel = ItemModel(
      "messageOverlay",
      text = message,
      subtext = "",
      null,
      images = ArrayList(),
      actionItems = actionModel,
      kind = kind,
      itemAdditionalInformation = map,
      associatedItemId = targetKeys
    )
    val messageOverlayItem = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", itemModel
    )
    overlayActionDispatcher.dispatch(messageOverlayItem)
  }

  /**
   * Unlike showMessageOverlay, this builds the overlay from a map supplied by the caller and
   * dispatches no routing event.
   */
  private fun showMessageOverlayCopy(
    message: String,
    actionTypes: List<ActionTypes?>?,
    map: HashMap<String, String>?,
    kind: ItemKind
  ) {

    var targetKeys = arrayListOf<String>()
    // The only caller in this class passes a map without "kAssociatedItemIds", so targetKeys stays
    // empty there.
    if (map?.get("kAssociatedItemIds") != null) {
      targetKeys = map?.get("kAssociatedItemIds") as ArrayList<String>
    }

    val actionModel = ActionItemModel(
      rightItems = actionTypes
    )
    val itemModel = ItemModel(
      "messageOverlay",
      text = message,
      subtext = "",
      null,
      images = ArrayList(),
      actionItems = actionModel,
      kind = kind,
      itemAdditionalInformation = map,
      associatedItemId = targetKeys
    )
    val messageOverlayItem = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", itemModel
    )
    overlayActionDispatcher.dispatch(messageOverlayItem)
  }

  override suspend fun start() {
    // A return from the web flow performs no copy; it only turns the result tag into a banner.
    if(isFromWebBack)
    {
      //Show copied message
      showMessageOverlay()
    }
    else {
      var type: TransferType = TransferType.none
      var shareKey: String = ""
      var srctfKey: String = ""
      var desttfKey: String = ""
      val params = HashMap<String, String>()
      // The destination folder key goes both into the field used by the banner and into the
      // request params.
      metadata.get("kFolderKey")?.let {
        destinationFolderKey = it
        params.put(AppConstants.DESTINATION_OBJECT_KEY, it)
      }

      var source: String = ""
      // The source is read from CONTAINER_DEST_ID_KEY and the destination from "containerId", and
      // each stays empty when its key is missing.
      if (metadata?.get(AppConstants.CONTAINER_DEST_ID_KEY) != null) {
        source = metadata?.get(AppConstants.CONTAINER_DEST_ID_KEY) as String
      }


      var destination: String = ""
      if (metadata?.get("containerId") != null) {
        destination = metadata?.get("containerId") as String
      }

      // shareKey, srctfKey and desttfKey are forwarded in params only when present, but their
      // local copies default to "" for the banner calls.
      if (metadata?.get(AdditionalInfo.shareKey) != null) {
        shareKey = metadata?.get(AdditionalInfo.shareKey) as String
        params.put("shareKey", shareKey)
      }
      if (metadata?.get("srctfKey") != null) {
        srctfKey = metadata?.get("srctfKey") as String
        params.put("srctfKey", srctfKey)
      }
      if (metadata?.get("desttfKey") != null) {
        desttfKey = metadata?.get("desttfKey") as String
        params.put("desttfKey", desttfKey)
      }
      // Only six source and destination pairs are recognised, and each maps to the type named as
      // it stands. For example, source "teamfolder" with destination ALL_FILES_TAB_KEY gives
      // repoTotf. Any other pair, including an empty value, leaves the type as none.
      if (source == AppConstants.ALL_FILES_TAB_KEY && destination == AppConstants.ALL_FILES_TAB_KEY) {
        type = TransferType.repoToRepo
      } else if (source == AppConstants.ALL_FILES_TAB_KEY && destination == "share") {
        type = TransferType.shareToRepo
      } else if (source == "share" && destination == AppConstants.ALL_FILES_TAB_KEY) {
        type = TransferType.repoToShare
      } else if (source == AppConstants.ALL_FILES_TAB_KEY && destination == "teamfolder") {
        type = TransferType.tfToRepo
      } else if (source == "teamfolder" && destination == AppConstants.ALL_FILES_TAB_KEY) {
        type = TransferType.repoTotf
      } else if (source == "teamfolder" && destination == "teamfolder") {
        type = TransferType.tfTotf
      }
      // The chosen type is sent to the server in string form under COPY_TYPE_KEY.
      params.put(AppConstants.COPY_TYPE_KEY, type.toString())

      // Check internet is available or not
      if (!dataRepository.isNetworkConnected()) {
        // The network check runs before the type check, so an offline device sees the no-network
        // banner even for an unrecognised pair, and no request is made.
        dismissAndShowOverlay(
          message = stringProvider.getString("no_internet_connection_overlay"),
          overlayType = OverlayMessageType.nonNetworkBanner.rawValue,
          kind = ItemKind.nonNetworkBanner
        )
        return
      }

      // An unrecognised pair shows the generic error banner and returns before any request.
      if (type == TransferType.none) {
        dismissAndShowOverlay(
          message = stringProvider.getString("something_went_wrong"),
          overlayType = OverlayMessageType.something_went_wrong.rawValue,
          kind = ItemKind.messageOverlayBanner
        )
        return
      }

      var result: Any? = null

      // The three team folder types go to the team folder service; repoToRepo, shareToRepo and
      // repoToShare go to the share repository.
      if (type == TransferType.tfToRepo || type == TransferType.repoTotf || type == TransferType.tfTotf) {
        result = teamFolderRepository.copy(
          paginatedContentType = FileListType.none,
          objectIDs = associatedItemIds as ArrayList<Any>,
          metadata = params
        )
      } else {
        result = paginatedFilesDataStore.perfromOperation(
          paginatedContentType = FileListType.none,
          objectIDs = associatedItemIds as ArrayList<Any>,
          operationType = FileEntry.FileOperation.OPERATION_COPY,
          metadata = params
        )
      }

      // The result code is derived from the response. An error response gives CODE_E. No
      // unprocessed items gives CODE_C. Some unprocessed items plus at least one copied object
      // gives CODE_P, and unprocessed items with no objects gives CODE_F. For example, two objects
      // and one unprocessed item give CODE_P.
      if (result is PaginatedAPIResponse) {
        var status = AppConstants.CODE_E
        val errorResponse = result.errorResponse
        if (errorResponse == null) {
          // A force sync runs after every successful response of this type.
          dataRepository.performForceSync()
          var code = AppConstants.CODE_C
          val unprocessed = (result as? PaginatedAPIResponse)?.unprocessed ?: null
          if (unprocessed != null && unprocessed.size > 0) {
            // atleast one item not processed
            val objList = result?.objects ?: null
            if (objList != null && objList.size > 0) {
              //some items copied
              code = AppConstants.CODE_P
            } else {
              //No item copied
              code = AppConstants.CODE_F
            }
          }

          status = code
        }

        // The banner is marked as shared only for repoToShare, which also passes the share key
        // through.
        copyOverlayMessage(shareKey, type == TransferType.repoToShare, status)
      } else if (result is CopyTeamFolderResponse) {
        var status = AppConstants.CODE_E
        val errorResponse = result.errorResponse
        // The code is derived the same way as above, but a force sync runs only for tfToRepo.
        if (errorResponse == null) {
          if (type == TransferType.tfToRepo) {
            dataRepository.performForceSync()
          }
          var code = AppConstants.CODE_C
          if (result.unprocessed.size > 0) {
            // atleast one item not processed
            if (result.objects.size > 0) {
              //some items copied
              code = AppConstants.CODE_P
            } else {
              //No item copied
              code = AppConstants.CODE_F
            }
          }

          status = code
        }

        // The banner flags depend on the type: repoTotf marks the destination as a team folder,
        // tfToRepo passes only the key, and tfTotf sets isTfFromTf.
        if (type == TransferType.repoTotf) {
          copyOverlayMessage(
            resultCode = status,
            destTfKey = desttfKey,
            isTeamFolder = true
          )
        } else if (type == TransferType.tfToRepo) {
          copyOverlayMessage(
            resultCode = status,
            destTfKey = desttfKey
          )
        } else if (type == TransferType.tfTotf) {
          // Only the first returned object and the first associated id are checked. When that
          // object's parent is the destination folder, the container item is updated with the
          // source team folder key as its parent.
          if ((!result.objects.isEmpty()) && (associatedItemIds.isNotEmpty())) {
            if ((result.objects[0] as TeamFolderFileObject).parentObjectKey == destinationFolderKey) {
              containerModelDependencyProvider?.updateContainerItem(
                itemID = associatedItemIds.first(),
                parentObjectKey = srctfKey
              )
            }
          }
          copyOverlayMessage(
            resultCode = status,
            destTfKey = desttfKey,
            isTfFromTf = true
          )
        }


      } else if (result is CopyStatusResponse) {
        if (result?.errorResponse == null) {
          // Only a shareToRepo copy triggers a force sync in this branch.
          if (type == TransferType.shareToRepo) {
            dataRepository.performForceSync()
          }
          copyOverlayMessage(shareKey, type == TransferType.repoToShare, result?.status ?: "")
        } else {
          // Any error response is reported as CODE_E.
          copyOverlayMessage(shareKey, type == TransferType.repoToShare, AppConstants.CODE_E)
        }

      }

    }
  }

  /**
   * Used only for the web return path. It reads the result tag from associatedItemIds and, unlike
   * copyOverlayMessage, triggers no navigation.
   */
  private fun showMessageOverlay() {
    var message: String = ""

    if (associatedItemIds.isNotEmpty()) {
      // The first associated item carries the result tag of the web copy
      val tag = associatedItemIds[0]
      if (tag != null) {
        try {
          val resourceId = getResourceId(tag)
          message = stringProvider.getString(resourceId)
          // An unknown tag or a missing string falls back to the SHARE_DEFAULT_ERROR text.
          if (message.length == 0) {
            val resourceId1 = getResourceId("SHARE_DEFAULT_ERROR")
            message = stringProvider.getString(resourceId1)
          }
        } catch (ex: Exception) {
          // If the lookup throws before a message is set, the default error text is fetched here;
          // if this second lookup also throws, the exception propagates out of start().
          if (message.length == 0) {
            val resourceId = getResourceId("SHARE_DEFAULT_ERROR")
            message = stringProvider.getString(resourceId)
          }
          ex.printStackTrace()
        }
      }
    }

    // No banner is shown when there are no associated ids or the message is still empty after the
    // fallback.
    if (message.length > 0) {
      //Show copied message
      val map = HashMap<String, String>()
      // The banner is shown without its info icon.
      map.put(
        AppConstants.SHOW_INFO_ICON_KEY,
        "false"
      )
      // Passing null action types means this banner offers no view-folder button.
      showMessageOverlayCopy(
        message = message,
        actionTypes = null,
        map = map,
        kind = ItemKind.messageOverlayBanner
      )
    }
  }
}
