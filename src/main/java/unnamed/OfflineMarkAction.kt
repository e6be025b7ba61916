/*
 * Sets offline access for a list of file ids, passing status through as the flag, and reports
 * progress through the routing and overlay dispatchers. start fetches the files and takes exactly
 * one branch, checked in this order. It routes to an external activity when storage access is
 * missing, or shows a no-network banner. If the first list from Util.getLocalAndCloudFiles is
 * non-empty, it queues an action-store operation behind an intermediate screen; otherwise it calls
 * setOfflineAccess directly. The private helpers only build alert and overlay payloads.
 */
package unnamed

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionOperationObject
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.galsavik.coresdk.OverlayMessageType
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import kotlinx.coroutines.GlobalScope

/**
 * fileIds is the one list reused for routing, repository calls and banner text; status goes
 * straight to setOfflineAccess and also gates the pre-R permission check and the success banner.
 */
class OfflineMarkAction(
    val routingActionDispatcher: ActionDispatcher,
    val overlayDispatcher: ActionDispatcher,
    val actionStore: ActionStore,
    val dataRepository: RepositoryApi,
    val fileIds: ArrayList<String>,
    val status: Boolean,
    val source: String,
    val stringProvider: StringProvider
) : Startable {

    private fun showAlertOverlay(
        title: String, message: String,
        snackBarMessage: SnackBarMessage, messageKey: MessageKey
    ) {
        val infoMap = HashMap<String, String>()
        infoMap["ALERT_TITLE_TYPE"] = snackBarMessage.rawValue
        infoMap["ALERT_MSG_TYPE"] = messageKey.rawValue
        // The two enums reach the alert only as rawValue strings in infoMap; title and message
        // pass through as given.
        val action = AlertAction(routingActionDispatcher, title, message, arrayListOf<ActionTypes>(), infoMap)
        // Shows the alert after a short delay
        GlobalScope.launch(AppDispatchers.io) {
            // Running on GlobalScope, this returns to the caller before the alert starts and is
            // not cancelled with any caller scope.
            delay(100)
            action.start()
        }
    }

    private fun showMessageOverlay(message: String, kind: ItemKind = ItemKind.messageOverlayBanner) {
        val messageItem = ItemModel(
            id = "messageOverlay", text = message, "", null, arrayListOf(),
            actionItems = ActionItemModel(),
            kind = kind, itemAdditionalInformation = HashMap()
        )
        // Both component ids and the item id are the fixed string messageOverlay, the same
        // component ids used by the overlays dispatched in start.
        val overlayItem =
            LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", messageItem)
        overlayDispatcher.dispatch(overlayItem)
    }

    fun routeToExternalActivity() {
        val routingModel = RoutingModel(
            "externalActivityScreen",
            NavigationType.show_external_activity, "mark_offline", null, fileIds
        )
        // The ids reach the external screen twice, in the RoutingModel constructor and under
        // files_list in the extras, next to source.
        routingModel.extras = Bundle()
        routingModel.extras?.putStringArrayList("files_list", fileIds)
        routingModel.extras?.putString("source", source)
        val routingEvent = RoutingEvent(routingModel)
        routingActionDispatcher.dispatch(routingEvent)
    }

    override suspend fun start() {
        val fetchedFiles = dataRepository.fetchJioFilesForFileIds(fileIds)
        val localAndCloudFiles = Util.getLocalAndCloudFiles(fetchedFiles)
        // Below API 30 (R) the route is taken only when status is true and WRITE_EXTERNAL_STORAGE
        // is not granted; from R on it is taken whenever the app is not the external storage
        // manager, whatever status is. So status false on API 29 without the permission falls
        // through.
        if ((status && ContextCompat.checkSelfPermission(
                DataRepository.mContext, WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager())
        ) {
            routeToExternalActivity()
        } else if (!dataRepository.isNetworkConnected()) {
            // Nothing is marked here; only the no-internet banner is dispatched.
            val errorMsg = stringProvider.getString("no_internet_connection_overlay")
            val map = HashMap<String, String>()
            map["OVERLAY_MSG_TYPE"] = OverlayMessageType.nonNetworkBanner.rawValue
            val itemModel = Util.getOverlayItemModel(errorMsg, map, ItemKind.nonNetworkBanner)
            val overlayItem = LoadedItemModelForOverlayComponent(
                "messageOverlay",
                "messageOverlay", itemModel
            )
            overlayDispatcher.dispatch(overlayItem)
        } else if (localAndCloudFiles.first.size > 0) {
            // The screen is dispatched before the operation is queued; it receives all fileIds,
            // while the operation gets both lists from getLocalAndCloudFiles and the app root
            // folder key.
            val routingModel = RoutingModel(
                "actionIntermediateScreen",
                NavigationType.present, "actionIntermediateScreen", null, fileIds, HashMap()
            )
            val routingEvent = RoutingEvent(routingModel)
            routingActionDispatcher.dispatch(routingEvent)
            val actionOperationObject = ActionOperationObject(
                ActionTypes.markOffline, localAndCloudFiles.first,
                localAndCloudFiles.second, arrayListOf(), arrayListOf(), dataRepository, dataRepository.appRootFolderKey()
            )
            actionStore.addActionItems(actionOperationObject)
        } else {
            // Success is ignored; only onFault gives feedback, an alert built from the error and
            // something_went_wrong strings.
            val mCallbackForOffline: ResultCallback<JioFile> = object : ResultCallback<JioFile> {
                override fun onResult(newFile: JioFile?) {
                }

                override fun onFault(errorMessage: String?) {
                    val snackBarMessage = stringProvider.getString("something_went_wrong")
                    val result = stringProvider.getString("error")
                    showAlertOverlay(result, snackBarMessage, SnackBarMessage.error, MessageKey.something_went_wrong)
                }
            }

            val sharedAndUnsharedFilesList =
                Util.getSharedAndUnsharedFilesList(dataRepository, fileIds)
            val sharedList = sharedAndUnsharedFilesList.first
            val unsharedList = sharedAndUnsharedFilesList.second
            // Shared ids count only when online. Example with 1 shared and 2 unshared ids: online,
            // fileIds is passed whole; offline, the no-internet banner shows and only the 2
            // unshared are passed. With no shared ids the unshared list is used either way.
            val containsSharedItems = if (dataRepository.isNetworkConnected()
                    && sharedList.size > 0) {
                true
            } else {
                if (!dataRepository.isNetworkConnected() && sharedList.size > 0) {
                    showMessageOverlay(stringProvider.getString("no_internet_connection_overlay"))
                }
                false
            }
            val fileIdsNeedToBeMarked = when (containsSharedItems) {
                true -> {
                    fileIds
                }

                else -> {
                    unsharedList
                }
            }
            // The banner below does not depend on the callback, so a fault can show both that
            // banner and an error alert.
            dataRepository.setOfflineAccess(
                fileIdsNeedToBeMarked, status,
                mCallbackForOffline
            )
            // Only when status is true; the count is fileIds.size, so 1 id gives the single text
            // with type offline, and 3 ids give "3 " plus the multiple text with type
            // offlineMultiple.
            if (status) {
                val infoMap = HashMap<String, String>()
                infoMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.offline.rawValue
                var finalText = stringProvider.getString("mark_offline_single_banner_text")
                if (fileIds.size > 1) {
                    finalText = stringProvider.getString("mark_offline_multiple_banner_text")
                    infoMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.offlineMultiple.rawValue
                }
                val itemModel = Util.getOverlayItemModel(
                    "${fileIds.size} $finalText", infoMap, ItemKind.messageOverlayBanner
                )
                overlayDispatcher.dispatch(
                    LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", itemModel)
                )
            }
        }
    }
}
