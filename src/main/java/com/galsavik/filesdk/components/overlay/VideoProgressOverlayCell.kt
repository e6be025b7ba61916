/*
 * Shows a video's playback position, total duration and a seek bar in a cell inflated from its own
 * layout. applyThemeChange sets both time labels to a fixed black color whenever a theme is given.
 * updateModel copies a VideoProgressModel into the views and returns false for any other model
 * type. The views are looked up lazily from rootView, so each is resolved on first use after
 * inflation.
 */
package com.galsavik.filesdk.components.overlay

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.Util
import com.galsavik.filesdk.components.ThemedCell
import unnamed.ColorResourceIds
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ViewIds
import unnamed.CellModel
import unnamed.VideoProgressModel
import unnamed.LayoutIds2

class VideoProgressOverlayCell constructor(
    val container: ViewGroup,
) : ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.layout_viewholder_video_progress_cell,
        container,
        false
    )
) {
    /**
     * Each lazy lookup runs findViewById once, on first access, and then reuses the result.
     */
    private val positionView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.videoProgress) }
    private val durationView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.videoDuration) }
    private val seekBar: SeekBar by lazy { rootView.findViewById<SeekBar>(ViewIds.videoSeekbar) }

    fun setDynamicColors(dynamicColors: AppThemeColors?) {}

    fun setDynamicFontSizes(dynamicFontSizes: DynamicFontSizes?) {}

    /**
     * A null theme leaves the labels unchanged; otherwise both labels get the black color
     * resource, not a color taken from the theme.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            setDynamicColors(AppThemeColors(it))
            setDynamicFontSizes(DynamicFontSizes(it))

            positionView.setTextColor(ContextCompat.getColor(container.context, ColorResourceIds.black))
            durationView.setTextColor(ContextCompat.getColor(container.context, ColorResourceIds.black))
        }
    }

    /**
     * The model's enabled state is applied first, then duration, position and seek progress; true
     * means the model was recognised and applied.
     */
    override fun updateModel(model: CellModel): Boolean {
        when (model) {
            is VideoProgressModel -> {

                seekBar?.apply {
                    isEnabled = model.isEnabled()
                }

                // The label shows the text from Util.getTimeString while the tag keeps the same
                // value as an unformatted Long.
                durationView?.apply {
                    text = Util.getTimeString(model.duration.toLong())
                }
                durationView?.apply {
                    tag = model.duration.toLong()
                }

                positionView?.apply {
                    text = Util.getTimeString(model.position.toLong())
                }
                positionView?.apply {
                    tag = model.position.toLong()
                }

                // SeekBar keeps progress within its own min and max, so a value outside that range
                // is clamped.
                seekBar?.apply {
                    progress = model.progress.toInt()
                }

            }

            else -> return false
        }
        return true
    }
}
