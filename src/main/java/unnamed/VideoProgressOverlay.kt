/*
 * Binds a VideoProgressState to a VideoProgressCell: config writes the formatted duration and
 * position, sets the seek bar progress, disables the bar, then attaches listeners. Releasing a
 * drag reports a "seekVideo" event for this item to the inherited clickHandler, if one is set. The
 * item's id and type both come from model.type, and the last configured cell is kept in boundView.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.Util

class VideoProgressOverlay(override val model: VideoProgressState, var themeModel: ThemeModel?) :
    CellItem() {

    /**
     * Set only by config when the view is a VideoProgressCell; any other view leaves it unchanged.
     */
    var boundView: VideoProgressCell? = null

    init {
        model.type.let {
            id = it
        }
    }

    override val type: String get() {
        return model.type;
    }

    override val aspectRatio: Double get() {
        return -1.0;
    }


    override fun config(view: BaseViewHolder) {
        if (view is VideoProgressCell) {
            boundView = view;
            boundView?.durationView?.text = Util.getTimeString(model.videoDuration.toLong())
            boundView?.progressView?.text = Util.getTimeString(model.videoPosition.toLong());
            boundView?.seekBar?.setProgress(model.videoProgress.toInt())
            boundView?.seekBar?.setEnabled(false)
            // Progress changes are only logged; the seek is reported once, when tracking stops.
            boundView?.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    LogUtils.debug("VideoProgressOverlay", "@@@ onProgressChanged")
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {


                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    LogUtils.debug("VideoProgressOverlay", "@@@ onStopTrackingTouch");
                    clickHandler?.invoke(this@VideoProgressOverlay, "seekVideo")

                }
            })
            boundView?.seekBar?.setOnTouchListener(VideoProgressOverlay.TouchInterceptListener())
        }
    }

    // Keeps parent views from intercepting touches on the seek bar.
    class TouchInterceptListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // On press and release the parent is told not to intercept, then the event goes to the
            // view's own handler and is always reported as consumed.
            when (event?.action!!) {
                MotionEvent.ACTION_DOWN ->
                    v?.parent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP ->
                    v?.let {
                        it.parent?.requestDisallowInterceptTouchEvent(true)
                    }
            }
            v?.onTouchEvent(event)
            return true
        }
    }
}
