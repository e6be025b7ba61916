/*
 * Binds video playback progress into an inflated cell holding two time labels and a seek bar. The
 * superclass receives the inflated view, the three views are looked up lazily on first use,
 * applyThemeChange styles the labels, and updateModel copies values from a VideoProgressState,
 * reporting through its return value whether the model was handled.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.Util
import com.galsavik.filesdk.components.ThemedCell

/**
 * Inflates against the container with attachToRoot false, so the parent's layout params apply but
 * attaching is left to whoever holds the cell.
 */
class VideoProgressCell(private val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context)
        .inflate(LayoutIds2.layout_viewholder_video_progress_cell, container, false)
) {
    private var themeColors: AppThemeColors? = null
    private var themeStyles: DynamicFontSizes? = null

    val progressView by lazy { rootView.findViewById<TextView>(ViewIds.videoProgress) }
    val durationView by lazy { rootView.findViewById<TextView>(ViewIds.videoDuration) }
    val seekBar by lazy { rootView.findViewById<SeekBar>(ViewIds.videoSeekbar) }

    /**
     * A null model leaves everything unchanged; otherwise both labels get the fixed black colour
     * resource, whatever the theme contains.
     */
    override fun applyThemeChange(model: ThemeModel?) {
        model?.let {
            themeColors = AppThemeColors(it)
            themeStyles = DynamicFontSizes(it)
            progressView.setTextColor(
                ContextCompat.getColor(
                    container.context,
                    ColorResourceIds.black
                )
            )
            durationView.setTextColor(
                ContextCompat.getColor(
                    container.context,
                    ColorResourceIds.black
                )
            )
        }
    }

    /**
     * Any other CellModel type returns false and touches no view. Each label's tag keeps the same
     * value as a Long beside its formatted text, and the seek bar accepts input only while the
     * video is playing.
     */
    override fun updateModel(model: CellModel): Boolean {
        return if (model is VideoProgressState) {
            seekBar?.isEnabled = model.isVideoPlaying
            durationView?.text = Util.getTimeString(model.videoDuration.toLong())
            durationView?.tag = model.videoDuration.toLong()
            progressView?.text = Util.getTimeString(model.videoPosition.toLong())
            progressView?.tag = model.videoPosition.toLong()
            seekBar?.progress = model.videoProgress.toInt()
            true
        } else {
            false
        }
    }
}
