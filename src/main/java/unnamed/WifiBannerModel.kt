/*
 * Banner cell model with cell type TYPE_WIFI_BANNER, built from a generic ItemModel.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

data class WifiBannerModel(
	var text: String,
	var pendingFileMessage: String,
	var backupStatus: String?,
	var backupCount: String?,
	var actionItems: ActionItemModel? = null,
) : CellModel("TYPE_WIFI_BANNER") {
	companion object {
		/**
		 * Maps subtext to pendingFileMessage. backupStatus and backupCount come from the
		 * additional-information map and are null when either the map or the key is absent.
		 */
		fun fromItemModel(item: ItemModel) =
			WifiBannerModel(
				text = item.text,
				pendingFileMessage = item.subtext,
				backupStatus = item.itemAdditionalInformation?.get("backupStatus"),
				backupCount = item.itemAdditionalInformation?.get("backupCount"),
				actionItems = item.actionItems,
			)
	}
}
