/*
 * Marks files for offline access or unmarks them, choosing between a screen route, a banner or a
 * repository call based on storage permission, connectivity and how the files split. start() loads
 * JioFile records for fileIds and splits them in two with Util.getLocalAndCloudFiles. When marking
 * offline without the needed storage permission, it routes to an external activity screen.
 * Otherwise, with no network it shows a non-network banner. If the first list of the split is
 * non-empty, it presents the action intermediate screen and gives an ActionOperationObject to
 * actionStore. In the remaining case it calls setOfflineAccess and, when marking, shows a count
 * banner. Repository faults raise an alert through AlertAction.
 */
package com.galsavik.coresdk.usecases.operations

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.OverlayMessageType
import com.galsavik.coresdk.R
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionOperationObject
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.ResultCallback
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import unnamed.AlertAction
import unnamed.RepositoryApi
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.RoutingEvent
import com.privilix.StringProvider
import unnamed.Starter

/**
 * isOffline is true to mark files and false to unmark them. It gates the permission check and the
 * count banner, and is forwarded to setOfflineAccess. source is only copied into the external
 * screen's extras.
 */
public class FileOfflineUseCase(
    val routingActionDispatcher: ActionDispatcher,
    val overlayDispatcher: ActionDispatcher,
    val actionStore: ActionStore,
    val dataRepository: RepositoryApi,
    val fileIds: ArrayList<String>,
    val isOffline: Boolean,
    val stringProvider: StringProvider, val source: String
) : Starter{
    fun showAlert(
        title: String,
        message: String,
        alertTitleType: AlertTitleType,
        alertMsgType: AlertMessageType
    ) {
        // The two types are stored as their raw values under ALERT_TITLE_TYPE and ALERT_MSG_TYPE,
        // and the alert is built with no actions.
        val extras: MutableMap<String, String> =
            HashMap()
        extras["ALERT_TITLE_TYPE"] = alertTitleType.rawValue
        extras["ALERT_MSG_TYPE"] = alertMsgType.rawValue
        val alertBoxUseCase = AlertAction(
            routingActionDispatcher,
            title,
            message, ArrayList<ActionTypes>(),
            extras
        )
        // showAlert returns at once, and the alert starts about 100 ms later on an IO coroutine.
        GlobalScope.launch(Dispatchers.IO) {
            delay(100)
            alertBoxUseCase.start()
        }
    }

    /**
     * Builds the item directly with empty dynamic data and no associated ids. The kind defaults to
     * messageOverlayBanner.
     */
    fun showOverlayBanner(
        message: String, itemKind: ItemKind =
            ItemKind.messageOverlayBanner

    ) {
        val hashMap = HashMap<String, String>()
        val associatedItemIds = ArrayList<String>()
        val stubItem = ItemModel(
            "messageOverlay", message, "",
            null, ArrayList<String>(), null,
            ActionItemModel(null, null, null, null), null,
            null, itemKind, hashMap, associatedItemIds, null, null, false
        )
        val overlayItemAction = LoadedItemModelForOverlayComponent(
            "messageOverlay",
            "messageOverlay", stubItem
        )
        overlayDispatcher.dispatch(overlayItemAction)
    }

    private fun openExternalActivityScreen() {
        // The routing model carries fileIds both in its constructor and in the "files_list" extra,
        // next to the "source" extra.
        var routingModel: RoutingModel =
            RoutingModel(
                "externalActivityScreen",
                NavigationType.show_external_activity,
                "mark_offline",
                null,
                fileIds
            )
        routingModel.extras = Bundle()
        routingModel.extras.putStringArrayList("files_list", fileIds)
        routingModel.extras.putString("source", source)
        var action =
            RoutingEvent(
                routingModel
            )
        routingActionDispatcher.dispatch(action)
    }

    override suspend fun start() {
        val sdkInt = Build.VERSION.SDK_INT
        // Both the split below and the permission check run before any connectivity check.
        var jioFiles = dataRepository.fetchJioFilesForFileIds(fileIds)
        // The first list of the pair decides whether the intermediate-screen path runs. Both lists
        // go into the ActionOperationObject in pair order.
        val markOfflineAndUnmarkList: Pair<ArrayList<JioFile>, ArrayList<JioFile>> =
            Util.getLocalAndCloudFiles(jioFiles)
        // When marking offline, the external screen opens if write permission is missing below
        // API R, or if all-files access is missing on API R and later.
        if (isOffline && (ContextCompat.checkSelfPermission(
                DataRepository.mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED && sdkInt < Build.VERSION_CODES.R
            || (sdkInt >= Build.VERSION_CODES.R) && !Environment.isExternalStorageManager())
        ) {

            openExternalActivityScreen()

        } else {

            //code is for invoking action intermediate screen
            if (!dataRepository.isNetworkConnected()) {
                // The banner is tagged with OVERLAY_MSG_TYPE set to nonNetworkBanner, and the
                // return skips every offline-access change.
                val overlayMessage: String =
                    stringProvider.getString(R.string.no_internet_connection_overlay)!!
                val dynamicData = HashMap<String, String>()
                dynamicData["OVERLAY_MSG_TYPE"] = OverlayMessageType.nonNetworkBanner.rawValue
                val dynamicScreenJSON =
                    Util.getOverlayItemModel(
                        overlayMessage,
                        dynamicData,ItemKind.nonNetworkBanner
                    )
                val action =
                    LoadedItemModelForOverlayComponent(
                        "messageOverlay",
                        "messageOverlay",
                        dynamicScreenJSON
                    )
                overlayDispatcher.dispatch(action)
                return
            } else {
                // The route is dispatched before the action items are added to actionStore. Both
                // happen on the calling thread.
                if (markOfflineAndUnmarkList.first.size > 0) {
                    var model = RoutingModel(
                        "actionIntermediateScreen",
                        NavigationType.present,
                        "actionIntermediateScreen",
                        null,
                        fileIds,
                        HashMap<String, Any?>()
                    )
                    var action =
                        RoutingEvent(model)
                    routingActionDispatcher.dispatch(action)
                    var actionPayload = ActionOperationObject(
                        ActionTypes.markOffline,
                        markOfflineAndUnmarkList.first, markOfflineAndUnmarkList.second,
                        ArrayList<JioFile>(), ArrayList<JioFile>(), dataRepository, dataRepository
                            .appRootFolderKey()
                    )
                    actionStore.addActionItems(actionPayload)
                } else {

                    // Only faults surface to the user, as a something_went_wrong alert. The count
                    // banner below is dispatched right after the request is made, not from
                    // onResult.
                    val callback: ResultCallback<JioFile> =
                        object : ResultCallback<JioFile> {

                            override fun onFault(error: String?) {

                                var error_message =
                                    stringProvider.getString(R.string.something_went_wrong)
                                var title = stringProvider.getString(R.string.error)
                                showAlert(
                                    title,
                                    error_message, AlertTitleType.error,
                                    AlertMessageType.something_went_wrong
                                )
                            }

                            override fun onResult(result: JioFile?) {

                            }

                        }


                    var fileIDs: ArrayList<String>? = fileIds
                    var allSharedFileIds = false
                    // The pair may be null, which the safe calls below carry into sharedFileIds
                    // and unSharedFileIds.
                    val sharedUnSharedFilePair = Util.getSharedAndUnsharedFilesList(
                        dataRepository,
                        fileIds
                    )
                    val sharedFileIds = sharedUnSharedFilePair?.first

                    val unSharedFileIds = sharedUnSharedFilePair?.second
                    // With the network up and at least one shared id, every id in fileIds is sent.
                    // Otherwise only the unshared ids are sent. For example, with ids [a, b, c]
                    // and shared [b], all three are sent; with no shared ids, only the unshared
                    // list is sent.
                    if (dataRepository.isNetworkConnected() && sharedFileIds!!.size > 0) {
                        allSharedFileIds = true
                    } else if (!dataRepository.isNetworkConnected() && sharedFileIds!!.size > 0) {
                        val overlayMessage: String =
                            stringProvider.getString(R.string.no_internet_connection_overlay)!!
                        showOverlayBanner(overlayMessage)
                    }

                    fileIDs = if (allSharedFileIds) fileIds else unSharedFileIds
                    // When the selected list is null, no request is made, but the count banner
                    // below can still be shown.
                    fileIDs?.let { dataRepository.setOfflineAccess(it, isOffline, callback) }
                    if (isOffline) {
                        val hashMap =
                            HashMap<String, String>()
                        var overlayText =
                            stringProvider.getString(R.string.mark_offline_single_banner_text)
                        hashMap["OVERLAY_MSG_TYPE"] =
                            OverlayMessageType.offline.rawValue
                        // The count comes from fileIds, not from the filtered list. For example, 3
                        // ids give "3 " followed by the multiple-file text, tagged
                        // offlineMultiple, while 1 id gives "1 " followed by the single-file text,
                        // tagged offline.
                        if (fileIds.size > 1) {
                            overlayText =
                                stringProvider.getString(R.string.mark_offline_multiple_banner_text)
                            hashMap["OVERLAY_MSG_TYPE"] =
                                OverlayMessageType.offlineMultiple.rawValue
                        }
                        val bannerItem = Util.getOverlayItemModel(
                            fileIds.size.toString() + " " + overlayText,
                            hashMap, ItemKind.messageOverlayBanner
                        )
                        overlayDispatcher.dispatch(
                            LoadedItemModelForOverlayComponent(
                                "messageOverlay",
                                "messageOverlay",
                                bannerItem
                            )
                        )
                    }
                }
            }
        }
    }
}
