/*
 * Routes to DefaultScreen with the given file ids, except when the folder key is privatefolder and
 * the repository reports no network. In that case it shows an offline banner overlay instead and
 * does not route. start writes the file ids and a fixed folder name into the caller's
 * additionalInfo map, which the RoutingModel then carries. showOverlayMessage wraps text in a
 * fixed-id ItemModel and sends it through the separate overlay dispatcher.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.repository.DataRepository

class FileListRoutingAction(
    val routingActionDispatcher: ActionDispatcher,
    val fileIds: ArrayList<String>,
    val additionalInfo: HashMap<String, Any?>,
    val dataRepository : DataRepository,
    private val stringProvider: StringProvider,
    val overlayActionDispatcher : ActionDispatcher
) : Startable {

    private fun showOverlayMessage(input: String, message: ItemKind) {
        val itemData = HashMap<String, Any>()
        val parentIds = arrayListOf<String>()
        // Only text and itemkind vary. The id, the empty subtitle, the empty parent list and the
        // all-null action items are the same for every overlay.
        val item = ItemModel(
            itemid = "messageOverlay",
            text = input,
            subTitle = "",
            trailingIcon = null,
            parentis = parentIds,
            actionItems = ActionItemModel(null, null, null, null),
            itemkind = message,
            data = itemData,
            sublist = arrayListOf()
        )
        val itemVo =
            LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", item)
        overlayActionDispatcher.dispatch(itemVo)
    }
    override suspend fun start() {
        // Read before the writes below. Those writes land in the caller's own map and happen even
        // when the offline branch returns early.
        val kfolderKey = additionalInfo?.get("kFolderKey")
        additionalInfo!!["kObjectIDs"] = fileIds
        additionalInfo["kFolderName"] = "All files"
        if (kfolderKey == "privatefolder" && kfolderKey == "privatefolder" && !dataRepository.isNetworkConnected()){
            showOverlayMessage(stringProvider.getString("no_internet_connection_overlay"),ItemKind.nonNetworkBanner)
            return
        }
        val model = RoutingModel(
            "DefaultScreen",
            NavigationType.show_activity,
            NavigationType.show_activity.type,
            "",
            arrayListOf("moveRootScreen"),
            additionalInfo
        )
        val routingEvent = RoutingEvent(model)
        routingActionDispatcher.dispatch(event = routingEvent)
    }

}
