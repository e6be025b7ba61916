package com.meldalia.jio.cloud.videopreview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.TimeBar
import jio.cloud.drive.R
import unnamed.PreviewLoader

/**
 * The part of the player controls that shows the preview player (previewPlayerView, in previewFrameLayout) over the
 * time bar (exo_progress) while the user scrubs: setup hands it the loader (ExoPlayerManager) that seeks the preview
 * player to the scrubbed share of the video; hidePreview hides the preview again.
 */
@UnstableApi
class PreviewTimeBarLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var loader: PreviewLoader? = null
    private val previewFrame: View? get() = findViewById(R.id.previewFrameLayout)
    private val timeBar: PreviewTimeBar? get() = findViewById(R.id.exo_progress)

    fun setTintColorResource(@ColorRes color: Int) {
        previewFrame?.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setup(loader: PreviewLoader?) {
        this.loader = loader
        timeBar?.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(bar: TimeBar, position: Long) {
                previewFrame?.visibility = View.VISIBLE
            }

            override fun onScrubMove(bar: TimeBar, position: Long) {
                val max = timeBar?.max ?: 0
                if (max > 0) this@PreviewTimeBarLayout.loader?.loadPreview(position, max)
            }

            override fun onScrubStop(bar: TimeBar, position: Long, canceled: Boolean) {
                hidePreview()
            }
        })
    }

    fun hidePreview() {
        previewFrame?.visibility = View.INVISIBLE
    }
}
