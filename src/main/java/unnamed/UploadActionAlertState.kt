/*
 * Builds an upload alert cell model from an ItemModel's text, subtext, progress and action items.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class UploadActionAlertState(
    val alertTitle:String,
    val subTitle:String,
    val progress:Int,
    val actionItems: ActionItemModel?
): CellModel("TYPE_CUSTOM_UPLOAD_ACTION_ALERT") {
    companion object {
        fun fromItemModel(item: ItemModel): UploadActionAlertState {
            // Progress comes from the kUploadProgress entry, and a missing map or entry gives 0.
            return UploadActionAlertState(
                alertTitle = item.text,
                subTitle = item.subtext,
                progress=item.itemAdditionalInformation?.get("kUploadProgress")?.toInt()?:0,
                actionItems =item.actionItems
            )
        }
    }
}
