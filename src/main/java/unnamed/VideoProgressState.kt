/*
 * Builds a video progress cell from string entries in an item's additional information map,
 * through the fromItem method of the FACTORY companion.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.AppConstants

/**
 * Video progress state built from an item's additional information.
 */
class VideoProgressState(
    val videoPosition: String,
    val videoDuration: String,
    val videoProgress: Float,
    val isVideoPlaying: Boolean
) : CellModel("TYPE_VIDEO_PROGRESS") {
    
    companion object FACTORY {
        /**
         * A missing map or key gives "0" for position and duration and "0.0" for progress.
         * Progress goes through toFloat, so "0.5" gives 0.5f, while a non-numeric value throws
         * NumberFormatException. Playing is true only for exactly "playing".
         */
        fun fromItem(item: ItemModel): VideoProgressState {
            return VideoProgressState(
                videoPosition = item.itemAdditionalInformation?.get("kCurrentTime") ?: "0",
                videoDuration = item.itemAdditionalInformation?.get("kTotalTime") ?: "0",
                videoProgress = (item.itemAdditionalInformation?.get(AppConstants.MEDIA_PROGRESS_VALUE_KEY) ?: "0.0")!!.toFloat(),
                isVideoPlaying = item.itemAdditionalInformation?.get("kPlayerState") == "playing"
            )
        }
    }
}
