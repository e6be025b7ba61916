/*
 * Binds an audio overlay state to an AudioControlsOverlayCell holder: seek bar, elapsed and total
 * time labels, play/pause glyph, repeat and shuffle icons, and next/previous buttons. config is
 * the entry point; it reads string values from the item's additionalInformation map, sets icons
 * and visibility, then wires listeners that report an action name through clickHandler. Repeat and
 * shuffle clicks work out the action from the state at click time and re-icon the button before
 * reporting. A seek stores the released position in sliderValue before calling the handler, so the
 * handler must read it from this cell. actionItems is chosen on the first config and kept for
 * later binds.
 */
package com.galsavik.filesdk.components.overlay

import jio.cloud.drive.R
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.service.RepeatMode
import com.galsavik.coresdk.service.ShuffleState
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.privilix.StringProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AudioControlsOverlayState
import unnamed.BaseViewHolder
import unnamed.CellItem
import androidx.annotation.ColorRes
import unnamed.ColorResourceIds
import unnamed.FileUtil2
import unnamed.LogUtils
import unnamed.ResourceStrings
import unnamed.SdkModule
import unnamed.StringRepository

/**
 * Both constructing this cell and reading its injected strings need Koin started with a
 * StringRepository binding.
 */
class AudioControlsOverlayCellModel(override val model: AudioControlsOverlayState, var themeModel: ThemeModel?, private val columns: String, private var margin: String, private var padding: String) : CellItem(), KoinComponent {

    /**
     * Stays null until the user first releases the seek bar; onStopTrackingTouch then writes it
     * just before reporting seekAudio.
     */
    var sliderValue: Int? = null

    private val stringRepository : StringRepository by inject()
    /**
     * Built once per cell; config reads the repeat label from it on every bind.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)


    init {
        // The id comes from the cell type alone, so all cells of one type share the same id.
        id = model.cellType
    }

    /**
     * The action sent by the play button. config fills it only while it is null, so later changes
     * to the model's right items do not alter it.
     */
    var actionItems: ActionTypes? = null
    override val type: String
        get() = model.cellType

    override val aspectRatio: Double
        get() {
            return -1.0
        }

    /**
     * An instance is never equal to any object, itself included.
     */
    override fun equals(other: Any?): Boolean {
            return false
    }

    /**
     * Mixes the five constructor values with the usual 31 multiplier; a null theme adds 0.
     */
    override fun hashCode(): Int {
        var result = model.hashCode()
        result = result * 31 + (themeModel?.hashCode() ?: 0)
        result = result * 31 + columns.hashCode()
        result = result * 31 + margin.hashCode()
        result = result * 31 + padding.hashCode()
        return result
    }

    /**
     * Picks the repeat action to send and updates the icon. OFF gives albumRepeatOn, Single gives
     * albumRepeatOff and is the only branch that recolours (paletteOther), ON gives
     * albumRepeatOnce with the repeat-once glyph, and a missing or unknown state gives
     * albumRepeatOn. Any other holder type yields an empty action.
     */
    private fun getActionType(viewHolder: BaseViewHolder): String {
        return if (viewHolder is AudioControlsOverlayCell) {
            val repeatState: String? = model.itemModel.itemAdditionalInformation?.get("kRepeatState")
            if (repeatState == RepeatMode.RepeatOFF.toString()) {
                viewHolder.icon_repeat.setIconText(viewHolder.icon_repeat.context.resources.getString(ResourceStrings.icon_audio_repeat))
                ActionTypes.albumRepeatOn.toString()
            } else if (repeatState == RepeatMode.RepeatSingle.toString()) {
                viewHolder.icon_repeat.setIconText(viewHolder.icon_repeat.context.resources.getString(ResourceStrings.icon_audio_repeat))
                viewHolder.icon_repeat.setIconColor(ColorResourceIds.paletteOther)
                ActionTypes.albumRepeatOff.toString()
            } else if (repeatState == RepeatMode.RepeatON.toString()) {
                viewHolder.icon_repeat.setIconText(viewHolder.icon_repeat.context.resources.getString(ResourceStrings.icon_repeat_once))
                ActionTypes.albumRepeatOnce.toString()
            } else {
                viewHolder.icon_repeat.setIconText(viewHolder.icon_repeat.context.resources.getString(ResourceStrings.icon_audio_repeat))
                ActionTypes.albumRepeatOn.toString()
            }
        } else {
            ""
        }
    }


    /**
     * OFF sends albumShuffleOn and tints active; ON sends albumShuffleOff and tints inactive. A
     * missing or unknown state changes nothing and returns an empty action. The glyph text is
     * looked up through icon_repeat's context.
     */
    private fun getActionTypeforShuffle(viewHolder: AudioControlsOverlayCell): String {
        val shuffleState: String? =
            model.itemModel.itemAdditionalInformation?.get("kShuffleState")
        if (shuffleState == ShuffleState.ShuffleOFF.toString()) {
            viewHolder.icon_shuffle.setIconText(viewHolder.icon_repeat.context.resources.getString(ResourceStrings.icon_audio_shuffle))
            viewHolder.icon_shuffle.setIconColor(
                ContextCompat.getColorStateList(
                    viewHolder.rootView.context,
                    R.color.icon_repeat_active
                )
            )
            return ActionTypes.albumShuffleOn.toString()
        } else if (shuffleState == ShuffleState.ShuffleON.toString()) {
            viewHolder.icon_shuffle.setIconText(viewHolder.icon_repeat.context.resources.getString(ResourceStrings.icon_audio_shuffle))
            viewHolder.icon_shuffle.setIconColor(
                ContextCompat.getColorStateList(
                    viewHolder.rootView.context,
                    R.color.icon_repeat_inactive
                )
            )
            return ActionTypes.albumShuffleOff.toString()
        }
        return ""
    }

    /**
     * The three setters read separate keys and touch separate views, so their order does not
     * matter.
     */
    private fun setFontIcon(viewHolder: BaseViewHolder) {
        setFontIconForRepeat(viewHolder)
        setFontIconForShuffle(viewHolder)
        setFontIconForPlayPause(viewHolder)
    }


    private fun setFontIconForPlayPause(pParentViewHolder: BaseViewHolder) {
        if (pParentViewHolder is AudioControlsOverlayCell) {
            // A playing item shows the pause glyph; anything else shows the filled play glyph.
            if (model.itemModel.isAudioPlaying()) {
                pParentViewHolder.playPauseButton?.setIconText(
                    pParentViewHolder.playPauseButton.context.resources.getString(
                        ResourceStrings.icon_pause
                    )
                )
            } else {
                pParentViewHolder.playPauseButton.setIconText(
                    pParentViewHolder.playPauseButton.context.resources.getString(
                        ResourceStrings.icon_new_play_filled
                    )
                )
            }
        }
    }


    /**
     * Display mapping: OFF and any missing or unknown state show the plain repeat glyph, inactive,
     * label hidden; Single shows the repeat-once glyph, active, with the label visible; ON shows
     * the plain glyph, active, label hidden. The label is visible only for Single, and every
     * branch sets it, so a recycled holder never keeps an old visibility.
     */
    private fun setFontIconForRepeat(pParentViewHolder: BaseViewHolder) {
        if (pParentViewHolder is AudioControlsOverlayCell) {
            val repeatState: String? =
                model.itemModel.itemAdditionalInformation?.get("kRepeatState")
            if (repeatState == RepeatMode.RepeatOFF.toString()) {
                pParentViewHolder.icon_repeat.setIconText(
                    pParentViewHolder.icon_repeat.context.resources.getString(
                        ResourceStrings.icon_audio_repeat
                    )
                )
                pParentViewHolder.icon_repeat.setIconColor(
                    ContextCompat.getColorStateList(
                        pParentViewHolder.rootView.context,
                        R.color.icon_repeat_inactive
                    )
                )
                pParentViewHolder.textRepeat.visibility = View.GONE
            } else if (repeatState == RepeatMode.RepeatSingle.toString()) {
                pParentViewHolder.icon_repeat.setIconText(
                    pParentViewHolder.icon_repeat.context.resources.getString(
                        ResourceStrings.icon_repeat_once
                    )
                )
                pParentViewHolder.icon_repeat.setIconColor(
                    ContextCompat.getColorStateList(
                        pParentViewHolder.rootView.context,
                        R.color.icon_repeat_active
                    )
                )
                pParentViewHolder.textRepeat.visibility = View.VISIBLE
            } else if (repeatState == RepeatMode.RepeatON.toString()) {
                pParentViewHolder.icon_repeat.setIconText(
                    pParentViewHolder.icon_repeat.context.resources.getString(
                        ResourceStrings.icon_audio_repeat
                    )
                )
                pParentViewHolder.icon_repeat.setIconColor(
                    ContextCompat.getColorStateList(
                        pParentViewHolder.rootView.context,
                        R.color.icon_repeat_active
                    )
                )
                pParentViewHolder.textRepeat.visibility = View.GONE
            } else {
                pParentViewHolder.icon_repeat.setIconText(
                    pParentViewHolder.icon_repeat.context.resources.getString(
                        ResourceStrings.icon_audio_repeat
                    )
                )
                pParentViewHolder.icon_repeat.setIconColor(
                    ContextCompat.getColorStateList(
                        pParentViewHolder.rootView.context,
                        R.color.icon_repeat_inactive
                    )
                )
                pParentViewHolder.textRepeat.visibility = View.GONE
            }
        }
    }

    /**
     * Only ShuffleON is tinted active; OFF, missing and unknown states are all inactive. Every
     * branch sets both glyph and colour so recycled holders are fully reset.
     */
    private fun setFontIconForShuffle(pParentViewHolder: BaseViewHolder) {
        if (pParentViewHolder is AudioControlsOverlayCell) {
            val shuffleState: String? =
                model.itemModel.itemAdditionalInformation?.get("kShuffleState")
            if (shuffleState == ShuffleState.ShuffleOFF.toString()) {
                pParentViewHolder.icon_shuffle.setIconText(pParentViewHolder.icon_repeat.context.resources.getString(ResourceStrings.icon_audio_shuffle))
                pParentViewHolder.icon_shuffle.setIconColor(
                    ContextCompat.getColorStateList(
                        pParentViewHolder.rootView.context,
                        R.color.icon_repeat_inactive
                    )
                )
            } else if (shuffleState == ShuffleState.ShuffleON.toString()) {
                pParentViewHolder.icon_shuffle.setIconText(pParentViewHolder.icon_repeat.context.resources.getString(ResourceStrings.icon_audio_shuffle))
                pParentViewHolder.icon_shuffle.setIconColor(
                    ContextCompat.getColorStateList(
                        pParentViewHolder.rootView.context,
                        R.color.icon_repeat_active
                    )
                )
            } else {
                pParentViewHolder.icon_shuffle.setIconText(pParentViewHolder.icon_repeat.context.resources.getString(ResourceStrings.icon_audio_shuffle))
                pParentViewHolder.icon_shuffle.setIconColor(
                    ContextCompat.getColorStateList(
                        pParentViewHolder.rootView.context,
                        R.color.icon_repeat_inactive
                    )
                )
            }
        }
    }


    /**
     * Every bind re-sets handlers, theme, progress, times, icons, visibility and listeners, so a
     * reused holder carries nothing from the previous cell. Other holder types are ignored.
     */
    override fun config(viewHolder: BaseViewHolder) {
        if (viewHolder is AudioControlsOverlayCell) {
            val vh: AudioControlsOverlayCell = viewHolder
            vh.clickHandler = clickHandler
            vh.clickHandlerWithMetaData = clickHandlerWithMetaData
            LogUtils.debug("overlayissue", "AudioControlsOverlayCellModel config")
            vh.applyThemeChange(themeModel)
            val model = this.model
            // The play action is the second right item when there are at least two; otherwise
            // playSong. For example, a list of size 1, or a null list, gives playSong. A null
            // entry at index 1 also falls back to playSong.
            if (actionItems == null) {
                val rightItems = model.itemModel.actionItems?.rightItems
                if (rightItems != null && rightItems.size > 1) {
                    actionItems = model.itemModel.actionItems?.rightItems?.get(1)
                }
                if (actionItems == null) {
                    actionItems = ActionTypes.playSong
                }
            }
            val progressBar: SeekBar = vh.progressBar
            val progressString: String? =
                model.itemModel.itemAdditionalInformation?.get(AppConstants.MEDIA_PROGRESS_VALUE_KEY)
            // The progress string must be a whole number: "42" gives 42, a missing value gives 0,
            // and a value such as "12.5" makes toInt throw NumberFormatException.
            val progress : Int = if (progressString != null) {
                progressString.toInt()
            } else {
                0
            }
            progressBar.progress = progress

            // The raw values, possibly null, go straight to formatDuration; what a missing time
            // looks like depends on that helper.
            vh.textMaxTime.text = FileUtil2.formatDuration(model.itemModel.itemAdditionalInformation?.get("kTotalTime"))
            vh.textMinTime.text = FileUtil2.formatDuration(model.itemModel.itemAdditionalInformation?.get("kCurrentTime"))
            setFontIcon(viewHolder)
            // Read on every bind, so the label follows the provider's current text.
            vh.repeatText.text = stringProvider.getString("repeat_text")

            // Only the exact lowercase string "true" hides the controls. Any other value shows
            // them again, as a recycled holder may have hidden them for an earlier cell.
            if ("true" == model.itemModel.itemAdditionalInformation?.get(
                    AppConstants.HIDE_CONTROLS_KEY)){
                hideControls(viewHolder)
            } else {
                vh.icon_shuffle_parent?.visibility = View.VISIBLE
                vh.icon_repeat_parent?.visibility = View.VISIBLE
                vh.icon_next_parent?.visibility = View.VISIBLE
                vh.icon_previous_parent?.visibility = View.VISIBLE
            }

            // Private and team folders hide the shuffle, repeat, next and previous controls
            // whatever the hide flag says.
            val containerId = model.itemModel.itemAdditionalInformation?.get("containerId")
            // A null containerId matches neither branch and leaves visibility as set above.
            if(containerId == "privatefolder"){
                hideControls(viewHolder)
            } else if (containerId?: null == "teamfolder") {
                hideControls(viewHolder)
            }

            // Each bind replaces the previous listener. The lambdas capture this cell, so a click
            // on a recycled holder reports the cell most recently bound.
            vh.icon_previous_parent.setOnClickListener(View.OnClickListener {
                clickHandler?.invoke(this, ActionTypes.prevSong.toString())
            })

            // actionItems.toString() is evaluated at click time, not at bind time.
            vh.icon_play_parent.setOnClickListener(View.OnClickListener { clickHandler?.invoke(this, actionItems.toString()) })

            vh.icon_next_parent.setOnClickListener(View.OnClickListener { clickHandler?.invoke(this, ActionTypes.nextSong.toString()) })

            // The repeat action and icon change are computed inside the click, from this cell's
            // model as constructed, before the handler runs.
            vh.icon_repeat_parent.setOnClickListener(View.OnClickListener { clickHandler?.invoke(this, getActionType(viewHolder)) })

            vh.icon_shuffle_parent.setOnClickListener(View.OnClickListener {
                clickHandler?.invoke(this, getActionTypeforShuffle(viewHolder))
            })

            // A missing flag leaves the control enabled
            val isNextItemPresent = model.itemModel.itemAdditionalInformation?.get(AppConstants.IS_NEXT_ITEM_PRESENT_KEY)
            // Only a value that parseBoolean reads as false disables the button: "TRUE" or "true"
            // keep it enabled, while "yes" or "0" disable it. This must follow setOnClickListener
            // above, since attaching a listener makes the view clickable again.
            if (isNextItemPresent != null && !java.lang.Boolean.parseBoolean(isNextItemPresent)) {
                vh.icon_next_parent.isClickable = false
                vh.icon_next.setIconColor(
                    ContextCompat.getColorStateList(
                        viewHolder.rootView.context,
                        R.color.icon_repeat_inactive
                    )
                )
            } else {
                vh.icon_next_parent.isClickable = true
                vh.icon_next.setIconColor(
                    ContextCompat.getColorStateList(
                        viewHolder.rootView.context,
                        R.color.black
                    )
                )
            }

            // Same rule as for next: any non-null value other than a case-insensitive "true"
            // disables previous and greys its icon.
            val isPreviousItemPresent = model.itemModel.itemAdditionalInformation?.get(AppConstants.IS_PREVIOUS_ITEM_PRESENT_KEY)
            if (isPreviousItemPresent != null && !java.lang.Boolean.parseBoolean(isPreviousItemPresent)) {
                vh.icon_previous_parent.isClickable = false
                vh.icon_previous.setIconColor(
                    ContextCompat.getColorStateList(
                        viewHolder.rootView.context,
                        R.color.icon_repeat_inactive
                    )
                )
            } else {
                vh.icon_previous_parent.isClickable = true
                vh.icon_previous.setIconColor(
                    ContextCompat.getColorStateList(
                        viewHolder.rootView.context,
                        R.color.black
                    )
                )
            }

            // Only the release reports anything; progress changes and touch start just log, so
            // dragging sends no events until the finger lifts.
            vh.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    LogUtils.debug("setOnSeekBarChangeListener onProgressChanged ", "fromUser $fromUser")
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    LogUtils.debug("setOnSeekBarChangeListener onStartTrackingTouch ", "seekBar ")
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The handler receives only the cell and the action name, so it must read the
                    // chosen position from sliderValue, which is set first.
                    sliderValue = seekBar.progress
                    clickHandler?.invoke(this@AudioControlsOverlayCellModel, ActionTypes.seekAudio.toString())
                }
            })
        }
    }

    /**
     * GONE removes the four controls from the layout, but the play button and seek bar stay.
     * config may call this twice in one bind (hide flag and container), which has no further
     * effect.
     */
    fun hideControls(viewHolder: BaseViewHolder){
        if (viewHolder is AudioControlsOverlayCell) {
            viewHolder.icon_shuffle_parent?.visibility = View.GONE
            viewHolder.icon_repeat_parent?.visibility = View.GONE
            viewHolder.icon_next_parent?.visibility = View.GONE
            viewHolder.icon_previous_parent?.visibility = View.GONE
        }
    }

}
