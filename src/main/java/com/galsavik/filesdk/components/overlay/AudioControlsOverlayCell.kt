/*
 * Binds an audio playback overlay (play or pause, previous, next, shuffle, repeat, a seek bar and
 * two time labels) to an AudioControlsOverlayState. That state carries playback details as string
 * entries in its item model's itemAdditionalInformation map. updateModel is the entry point: each
 * call reads those entries, refreshes the icons, seek bar and labels, and installs new click
 * listeners that capture the model passed in. Play and pause taps go to clickHandlerWithMetaData
 * with metadata built from the item model, while repeat and shuffle taps go to clickHandler with
 * an action string chosen from the current state. Theme colors stored by applyThemeChange later
 * decide whether next and previous get tinted, so applying a theme before updateModel lets those
 * icons receive their active or inactive colors.
 */
package com.galsavik.filesdk.components.overlay

import jio.cloud.drive.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.service.RepeatMode
import com.galsavik.coresdk.service.ShuffleState
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.AudioControlsOverlayState
import unnamed.CellItem
import unnamed.CellModel
import androidx.annotation.ColorRes
import unnamed.FileUtil2
import unnamed.LogUtils
import unnamed.ResourceStrings
import unnamed.DynamicFontSizes
import unnamed.ViewIds
import unnamed.LayoutIds2

/**
 * Inflates layout_audio_control_overlay with the container as parent for layout parameters but
 * with attachToRoot false, so the view is not added to the container here.
 */
class AudioControlsOverlayCell(
    val container: ViewGroup,
) : ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.layout_audio_control_overlay,
        container,
        false
    )
) {
    /**
     * Receives repeat and shuffle taps, in this class always with a null item and the action
     * string from getActionType or getActionTypeforShuffle; while it is null those taps do
     * nothing.
     */
    var clickHandler: ((CellItem?, String) -> Unit)? = null
    /**
     * Receives play and pause taps as pauseSong or playSong, plus metadata built from the item
     * model when tapped; while it is null those taps do nothing.
     */
    var clickHandlerWithMetaData: ((action: String?, metaData: Any) -> Unit)? = null
    /**
     * Stays null until applyThemeChange gets a non-null theme; setNextAndPreviousButtonState tints
     * next and previous only when this and its backgroundBasePrimaryColor are set.
     */
    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    /**
     * Each view is found on first access and then reused, so rootView must already hold the
     * inflated layout when these are first read.
     */
    val icon_shuffle by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_shuffle) }
    val icon_repeat by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_repeat) }
    val icon_next by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_next) }
    val icon_previous by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_previous) }
    val icon_previous_parent by lazy { rootView.findViewById<RelativeLayout>(ViewIds.icon_previous_parent) }
    val icon_shuffle_parent by lazy { rootView.findViewById<RelativeLayout>(ViewIds.icon_shuffle_parent) }
    val icon_next_parent by lazy { rootView.findViewById<RelativeLayout>(ViewIds.icon_next_parent) }
    val icon_repeat_parent by lazy { rootView.findViewById<RelativeLayout>(ViewIds.icon_repeat_parent) }
    val icon_play_parent by lazy { rootView.findViewById<FrameLayout>(ViewIds.icon_play_parent) }
    val textRepeat by lazy { rootView.findViewById<TextView>(ViewIds.tv_repeat) }
    val textMinTime by lazy { rootView.findViewById<TextView>(ViewIds.tv_minTime) }
    val textMaxTime by lazy { rootView.findViewById<TextView>(ViewIds.tv_maxTime) }
    val progressBar by lazy { rootView.findViewById<SeekBar>(ViewIds.progress_bar) }
    val playPauseButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_play) }
    /**
     * Uses the same view id as textRepeat, so both names refer to one TextView; the methods here
     * use this one.
     */
    val repeatText by lazy { rootView.findViewById<TextView>(ViewIds.tv_repeat) }


    // Shows the icon for the current repeat state and returns the action that moves to the next state.
    private fun getActionType(model: CellModel): String {
        // Stays empty only if the model is not an AudioControlsOverlayState, which the calls made
        // from updateModel never pass.
        var actionType = ""
        if (model is AudioControlsOverlayState) {
            // The state is compared as a string against the enum names, so a missing or
            // unrecognized value falls to the final else and is handled like RepeatOFF.
            var repeatState = model.itemModel.itemAdditionalInformation?.get("kRepeatState")
            // The order as coded: RepeatOFF asks for albumRepeatOn, RepeatON asks for
            // albumRepeatOnce, and RepeatSingle asks for albumRepeatOff.
            if (repeatState == RepeatMode.RepeatOFF.toString()) {
                icon_repeat.setIconText(icon_repeat.context.resources.getString(ResourceStrings.icon_audio_repeat))
                icon_repeat.setIconColor(
                    ContextCompat.getColorStateList(
                        view.rootView.context,
                        R.color.icon_repeat_active
                    )
                )
                actionType = ActionTypes.albumRepeatOn.toString()
                repeatText.visibility = View.VISIBLE
            } else if (repeatState == RepeatMode.RepeatSingle.toString()) {
                icon_repeat.setIconText(icon_repeat.context.resources.getString(ResourceStrings.icon_audio_repeat))
                icon_repeat.setIconColor(
                    ContextCompat.getColorStateList(
                        view.rootView.context,
                        R.color.icon_repeat_inactive
                    )
                )
                actionType = ActionTypes.albumRepeatOff.toString()
                repeatText.visibility = View.GONE
            } else if (repeatState == RepeatMode.RepeatON.toString()) {
                // Only this branch switches to the repeat-once glyph, and it leaves the icon color
                // as it was set earlier.
                icon_repeat.setIconText(icon_repeat.context.resources.getString(ResourceStrings.icon_repeat_once))
                actionType = ActionTypes.albumRepeatOnce.toString()
                repeatText.visibility = View.GONE
            } else {
                icon_repeat.setIconText(icon_repeat.context.resources.getString(ResourceStrings.icon_audio_repeat))
                icon_repeat.setIconColor(
                    ContextCompat.getColorStateList(
                        view.rootView.context,
                        R.color.icon_repeat_active
                    )
                )
                actionType = ActionTypes.albumRepeatOn.toString()
                repeatText.visibility = View.VISIBLE
            }
        }
        return actionType
    }

    // Shows the icon for the current shuffle state and returns the action that toggles it.
    private fun getActionTypeforShuffle(model: CellModel): String {
        var actionType = ""
        if (model is AudioControlsOverlayState) {
            // The glyph is the same in all three branches; only the color and the returned action
            // differ. For example, ShuffleON gives the inactive color and albumShuffleOff, and a
            // missing or unknown value is treated like ShuffleOFF.
            var shuffleState = model.itemModel.itemAdditionalInformation?.get("kShuffleState")
            if (shuffleState == ShuffleState.ShuffleOFF.toString()) {
                icon_shuffle.setIconText(icon_repeat.context.resources.getString(ResourceStrings.icon_audio_shuffle))
                actionType = ActionTypes.albumShuffleOn.toString()
                icon_shuffle.setIconColor(
                    ContextCompat.getColorStateList(
                        view.rootView.context,
                        R.color.icon_repeat_active
                    )
                )
            } else if (shuffleState == ShuffleState.ShuffleON.toString()) {
                icon_shuffle.setIconText(icon_repeat.context.resources.getString(ResourceStrings.icon_audio_shuffle))
                actionType = ActionTypes.albumShuffleOff.toString()
                icon_shuffle.setIconColor(
                    ContextCompat.getColorStateList(
                        view.rootView.context,
                        R.color.icon_repeat_inactive
                    )
                )
            } else {
                icon_shuffle.setIconText(icon_repeat.context.resources.getString(ResourceStrings.icon_audio_shuffle))
                actionType = ActionTypes.albumShuffleOn.toString()
                icon_shuffle.setIconColor(
                    ContextCompat.getColorStateList(
                        view.rootView.context,
                        R.color.icon_repeat_active
                    )
                )
            }
        }
        return actionType
    }

    /**
     * Disables next or previous only when its key is present and its value does not parse as true.
     * String.toBoolean ignores case, so "TRUE" keeps the button enabled, "no" disables it, and a
     * missing key leaves it clickable.
     */
    private fun setNextAndPreviousButtonState(state: AudioControlsOverlayState) {
        if (state.itemModel.itemAdditionalInformation?.get(AppConstants.IS_NEXT_ITEM_PRESENT_KEY) != null && !state.itemModel.itemAdditionalInformation?.get(
                AppConstants.IS_NEXT_ITEM_PRESENT_KEY
            )!!.toBoolean()
        ) {
            icon_next_parent.isClickable = false
            // With no theme colors, null is passed instead of a color state list, so the active
            // and inactive colors appear only after applyThemeChange.
            icon_next.setIconColor(
                if (dynamicColors != null &&
                    dynamicColors?.backgroundBasePrimaryColor != null
                ) ContextCompat.getColorStateList(
                    view.rootView.context,
                    R.color.icon_repeat_inactive
                ) else null
            )
        } else {
            icon_next_parent.isClickable = true
            icon_next.setIconColor(
                if (dynamicColors != null &&
                    dynamicColors?.backgroundBasePrimaryColor != null
                ) ContextCompat.getColorStateList(
                    view.rootView.context,
                    R.color.icon_repeat_active
                ) else null
            )
        }
        // Applies the same rule as for next, read from IS_PREVIOUS_ITEM_PRESENT_KEY.
        if (state.itemModel.itemAdditionalInformation?.get(AppConstants.IS_PREVIOUS_ITEM_PRESENT_KEY) != null && !state.itemModel.itemAdditionalInformation?.get(
                AppConstants.IS_PREVIOUS_ITEM_PRESENT_KEY
            )!!.toBoolean()
        ) {
            icon_previous_parent.isClickable = false
            icon_previous.setIconColor(
                if (dynamicColors != null &&
                    dynamicColors?.backgroundBasePrimaryColor != null
                ) ContextCompat.getColorStateList(
                    view.rootView.context,
                    R.color.icon_repeat_inactive
                ) else null
            )
        } else {
            icon_previous_parent.isClickable = true
            icon_previous.setIconColor(
                if (dynamicColors != null &&
                    dynamicColors?.backgroundBasePrimaryColor != null
                ) ContextCompat.getColorStateList(
                    view.rootView.context,
                    R.color.icon_repeat_active
                ) else null
            )
        }
    }


    /**
     * A null theme changes nothing and earlier colors stay. Each non-null theme rebuilds both
     * helpers; the repeat text takes themePrimaryColor and the play icon takes whiteColor, each
     * only when that color is non-null.
     */
    override fun applyThemeChange(model: ThemeModel?) {
        if (model != null) {
            dynamicColors = AppThemeColors(model)
            dynamicFontSizes = DynamicFontSizes(model)
            dynamicColors?.let {
                it.themePrimaryColor?.let { color ->
                    repeatText.apply {
                        setTextColor(
                            color
                        )
                    }
                }
            }
            dynamicColors?.let {
                it.whiteColor?.let { color ->
                    playPauseButton.apply {
                        setIconColor(
                            color
                        )
                    }
                }
            }
        }
    }


    /**
     * It is public, so callers can hide the controls outside updateModel too, but the next
     * updateModel may show them again.
     */
    fun hideControls() {
        // The play control stays visible. updateModel makes these four controls visible again
        // when the hide flag is not set, outside private and team folders.
        icon_shuffle_parent?.visibility = View.GONE
        icon_repeat_parent?.visibility = View.GONE
        icon_next_parent?.visibility = View.GONE
        icon_previous_parent?.visibility = View.GONE
    }

    /**
     * Returns false and changes nothing for any other model type; otherwise it refreshes
     * everything and returns true. Listeners are replaced on each call, so a tap acts on the model
     * from the latest update.
     */
    override fun updateModel(model: CellModel): Boolean {
        if (model is AudioControlsOverlayState) {
            LogUtils.debug(
                "overlayissue",
                "AudioControlsOverlayCell updateModel"
            )
            val state = model as AudioControlsOverlayState
            // Only an explicit true shows the pause glyph; false or null shows play, and a tap
            // then requests playSong.
            if (state.itemModel.isAudioPlaying() == true) {
                playPauseButton?.apply { setIconText(playPauseButton.context.resources.getString(ResourceStrings.icon_pause)) }
                icon_play_parent.setOnClickListener {
                    // The metadata is built at tap time, from the item model captured by this
                    // update.
                    clickHandlerWithMetaData?.invoke(
                        ActionTypes.pauseSong.toString(),
                        Util.metaDataFromItemModel(model.itemModel)
                    )
                }
            } else {
                playPauseButton?.apply { setIconText(playPauseButton.context.resources.getString(ResourceStrings.icon_new_play_filled)) }
                icon_play_parent.setOnClickListener {
                    clickHandlerWithMetaData?.invoke(
                        ActionTypes.playSong.toString(),
                        Util.metaDataFromItemModel(model.itemModel)
                    )
                }
            }

            // The value must be a decimal integer string, since toInt throws NumberFormatException
            // otherwise. A missing key gives 0, and "42" is parsed twice to give 42.
            progressBar.progress = if (state.itemModel.itemAdditionalInformation?.get(
                    AppConstants.MEDIA_PROGRESS_VALUE_KEY
                )?.let { it -> it.toInt() } != null
            ) state.itemModel.itemAdditionalInformation?.get(
                AppConstants.MEDIA_PROGRESS_VALUE_KEY
            )!!.toInt() else 0
            // The raw map values, which may be null, are passed to formatDuration.
            textMaxTime.text =
                FileUtil2.formatDuration(state.itemModel.itemAdditionalInformation?.get("kTotalTime"))
            textMinTime.text =
                FileUtil2.formatDuration(state.itemModel.itemAdditionalInformation?.get("kCurrentTime"))

            // The next repeat action is worked out at tap time. getActionType also updates the
            // repeat icon and label then, before clickHandler runs, from the state captured by
            // this update.
            icon_repeat_parent.setOnClickListener {
                clickHandler?.invoke(
                    null,
                    getActionType(model) as String
                )
            }


            // Works the same way as repeat: the shuffle icon color and the requested action come
            // from the shuffle state captured by this update.
            icon_shuffle_parent.setOnClickListener {
                clickHandler?.invoke(
                    null,
                    getActionTypeforShuffle(model) as String
                )
            }
            // This is an exact, case-sensitive match with "true", unlike the toBoolean checks for
            // next and previous, so "TRUE" does not hide the controls.
            if ("true" == state.itemModel.itemAdditionalInformation?.get(
                    AppConstants.HIDE_CONTROLS_KEY
                )
            ) {
                hideControls()
            } else if (state.itemModel.itemAdditionalInformation?.get("containerId") !in listOf("privatefolder", "teamfolder")) {
                // Private and team folders keep them hidden, as the cell model's config does.
                icon_shuffle_parent?.visibility = View.VISIBLE
                icon_repeat_parent?.visibility = View.VISIBLE
                icon_next_parent?.visibility = View.VISIBLE
                icon_previous_parent?.visibility = View.VISIBLE
            }
            LogUtils.debug(
                "overlayissue",
                "AudioControlsOverlayCell updateModel repeatstate " + state.itemModel.itemAdditionalInformation?.get(
                    "kRepeatState"
                )
            )
            // Runs after any label change that getActionType made on an earlier tap, so each
            // update sets the label from the latest state and shows it only for RepeatON. equals
            // on a null value gives false, so a missing key hides it.
            if (state.itemModel.itemAdditionalInformation?.get("kRepeatState").equals(RepeatMode.RepeatON.toString())) {
                repeatText.visibility = View.VISIBLE
            } else {
                repeatText.visibility = View.GONE
            }
            // Runs last, so next and previous match the current item's neighbour flags and the
            // current dynamicColors.
            setNextAndPreviousButtonState(state)
            return true
        }
        return false
    }
}
