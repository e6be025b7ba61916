/*
 * Describes a full-screen video cell tagged with cell type "TYPE_FULL_SCREEN_VIDEO". fromItemModel
 * copies the item's text, image and action items. It reads player state, current time, duration,
 * streaming URL and source from itemAdditionalInformation. It also builds metadata from a copy of
 * the item.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import java.util.HashMap

@StabilityInferred(parameters = 0)
public class FullScreenVideoItem(
    val item: ItemModel,
    val text: String? = "",
    val image: String? = "",
    val playerState: String?,
    val progressVal: String?,
    val videoDuration: String?,
    val streaminUrl: String?,
    val actionItems: ActionItemModel?,
    val metaData: HashMap<String, Any>,
    val playerSource:String?
): CellModel(cellType = "TYPE_FULL_SCREEN_VIDEO"){
    companion object{
        /**
         * Every field read through itemAdditionalInformation is null when that map is null.
         * progressVal comes from the "kCurrentTime" entry, not a separate progress key. metaData
         * is built from item.makeCopy() rather than from item itself.
         */
        public fun fromItemModel(item: ItemModel): FullScreenVideoItem {
            return FullScreenVideoItem(
                item= item,
                text = item.text,
                image =item.image,
                playerState = item.itemAdditionalInformation?.get("kPlayerState"),
                progressVal = item.itemAdditionalInformation?.get("kCurrentTime"),
                videoDuration = item.itemAdditionalInformation?.get(AppConstants.VIDEO_DURATION_KEY),
                actionItems = item.actionItems,
                streaminUrl = item.itemAdditionalInformation?.get(AppConstants.MEDIA_STREAMING_URL_KEY),
                playerSource = item.itemAdditionalInformation?.get(AppConstants.MEDIA_SOURCE_KEY),
                metaData = Util.metaDataFromItemModel(item.makeCopy())
            )
        }
    }
}
