/*
 * Binds a mini audio player row to its view holder: config copies the title, elapsed and total
 * time, thumbnail, play/pause state and progress from the wrapped item's additional-information
 * map onto a MiniPlayerOverlayCell. It also wires the previous, play/pause, next, close and
 * info-area taps back to the cell's click handlers as action-type strings. Binding does nothing
 * when the holder is another cell type. Apart from the theme and a folder flag the model keeps no
 * state between binds, so each config call sets the row again from the current item.
 */
package com.galsavik.filesdk.components.overlay

import android.view.View
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import unnamed.BaseViewHolder
import unnamed.CellItem
import unnamed.Colors2
import unnamed.LogUtils
import unnamed.MiniPlayerItem
import unnamed.ResourceStrings
import jio.cloud.drive.R

class MiniPlayerOverlayCellModel(
        override val model: MiniPlayerItem,
        var themeModel: ThemeModel?

) : CellItem() {
    init {
        this.id = model.id
        this.sectionName = ""
    }

    override fun config(view: BaseViewHolder) {
        if (view is MiniPlayerOverlayCell) {
            view.clickHandler = clickHandler
            view.clickHandlerWithMetaData = clickHandlerWithMetaData
            view.applyThemeChange(themeModel)
            // Only a changed title is written back, so rebinding the same song leaves the
            // TextView's text alone.
            if (view.audio_title.text != model.itemModel.text) {
                view.audio_title.text = model.itemModel.text
            }

            //Sub title
            view.audio_sub_title.text = model.itemModel.text
            // When the info map exists, the subtitle is replaced by a time string built from the
            // current and total times. A missing entry is passed to getTimeString as "0". Without
            // the map, the subtitle keeps the title text set just above.
            model.itemModel.itemAdditionalInformation?.let { info ->
                val currentDuration = info.get("kCurrentTime") ?: "0"
                val durationInSec = info.get("kTotalTime") ?: "0"
                view.audio_sub_title.text = view.getTimeString(currentDuration, durationInSec)
            }


            //Thumbnail
            LogUtils.debug("AudioOverlayCell config url ", " model url ${model.itemModel.image}")

            val thumbnailLocalPath = model.itemModel.getLocalPath() ?: ""

            // An empty or null local path loads the remote image. Otherwise the local file is
            // used, with the remote image passed as a string, empty when there is none.
            if (thumbnailLocalPath.isEmpty()) {
                view.setImage(model.itemModel.image, thumbnailLocalPath)
            } else {
                view.setLocalAudioImage(thumbnailLocalPath, model.itemModel.image.orEmpty())
            }

            //View pause
            if (model.itemModel.actionItems?.rightItems?.get(1) == ActionTypes.playSong) {
                view.icon_play.setIconText(view.icon_next.context.resources.getString(ResourceStrings.icon_video_filled))
            } else {
                view.icon_play.setIconText(view.icon_next.context.resources.getString(ResourceStrings.icon_neue_pause_filled))
            }
            // The player state string picks the play icon and its label. The comparison is
            // case-sensitive, and a missing map or key counts as not playing, so the row then
            // shows the play icon and the play label.
            if (model.itemModel.itemAdditionalInformation?.get("kPlayerState").equals(PlayerState.playing.toString(), false)) {
                view.icon_play?.setIconText(view.icon_play.context.resources.getString(ResourceStrings.icon_neue_pause_filled))
                view.icon_play.setOnClickListener {
                    clickHandlerWithMetaData?.invoke(
                        ActionTypes.pauseSong.toString(),
                        Util.metaDataFromItemModel(model.itemModel)
                    )
                }
                view.icon_play.contentDescription = view!!.rootView.context.getString(ResourceStrings.pause_audio_label)
            } else {
                view.icon_play?.setIconText(view.icon_play.context.resources.getString(ResourceStrings.icon_video_filled))
                view.icon_play.setOnClickListener {
                    clickHandlerWithMetaData?.invoke(
                        ActionTypes.playSong.toString(),
                        Util.metaDataFromItemModel(model.itemModel)
                    )
                }
                view.icon_play.contentDescription = view!!.rootView.context.getString(ResourceStrings.play_audio_label)
            }

            //Progressbar
            val circularProgressBar = view.circularProgressBar
            circularProgressBar.visibility = View.VISIBLE
            // The progress is read as an integer string; with no info map or no key it is 0, which
            // leaves the ring empty.
            val progressValue = model.itemModel.itemAdditionalInformation?.get(AppConstants.MEDIA_PROGRESS_VALUE_KEY)?.toInt() ?: 0
            circularProgressBar.progress = progressValue

            //Click listeners
            view.icon_previous.setOnClickListener {
                clickHandler?.invoke(this, ActionTypes.prevSong.toString())
            }
            // The state is checked again when the button is tapped, not when the row is bound, so
            // the action sent matches the item's state at tap time. The metadata handler is used
            // when it is set; otherwise the plain handler receives only the action name.
            view.icon_play.setOnClickListener {
                val isPlaying = model.itemModel.itemAdditionalInformation?.get("kPlayerState").equals(PlayerState.playing.toString(), false)
                val action = if (isPlaying) ActionTypes.pauseSong.toString() else ActionTypes.playSong.toString()
                val withMetaData = clickHandlerWithMetaData
                if (withMetaData != null) {
                    withMetaData.invoke(action, Util.metaDataFromItemModel(model.itemModel))
                } else {
                    clickHandler?.invoke(this, action)
                }
            }
            view.icon_next.setOnClickListener {
                clickHandler?.invoke(this, ActionTypes.nextSong.toString())
            }
            view.icon_close.setOnClickListener {
                clickHandler?.invoke(this, ActionTypes.cancelMiniPlayer.toString())
            }
            view.audio_info_layout.setOnClickListener {
                clickHandler?.invoke(this, ActionTypes.audioIntermediate.toString())
            }

           //Next and previous arrow color
            if (model.itemModel.itemAdditionalInformation?.get(AppConstants.IS_NEXT_ITEM_PRESENT_KEY)?.toBoolean() == false) {
                view.icon_next.isClickable = false
                view.icon_next.setIconColor(ContextCompat.getColorStateList(view.rootView.context, unnamed.Colors2.button_disable_color))
            }else {
                view.icon_next.isClickable = true
                view.icon_next.setIconColor(ContextCompat.getColorStateList(view.rootView.context, R.color.paletteCall2ActionRed))
            }

            // The previous arrow follows the same rule: it is greyed out only when the key is
            // present and its value is not "true".
            if (model.itemModel.itemAdditionalInformation?.get(AppConstants.IS_PREVIOUS_ITEM_PRESENT_KEY)?.toBoolean() == false) {
                view.icon_previous.isClickable = false
                view.icon_previous.setIconColor(ContextCompat.getColorStateList(view.rootView.context, unnamed.Colors2.button_disable_color))
            }else {
                view.icon_previous.isClickable = true
                view.icon_previous.setIconColor(ContextCompat.getColorStateList(view.rootView.context, R.color.paletteCall2ActionRed))
            }


        }

    }

    override val type: String get() {
        return model.id
    }

    var isFolder: Boolean = false

    override val aspectRatio: Double get() {
        return -1.0
    }

    /**
     * Combines the model, theme and folder flag using the usual 31 multiplier; a null theme adds
     * 0.
     */
    override fun hashCode(): Int {
        var result = model.hashCode()
        result = 31 * result + (themeModel?.hashCode() ?: 0)
        result = 31 * result + isFolder.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return false
    }
}
