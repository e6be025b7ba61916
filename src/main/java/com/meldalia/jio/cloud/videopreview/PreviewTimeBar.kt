package com.meldalia.jio.cloud.videopreview

import android.content.Context
import android.util.AttributeSet
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.DefaultTimeBar

/** The player controls' time bar (exo_progress) that keeps the video's duration, so a scrub position can be read as a share of the video. */
@UnstableApi
class PreviewTimeBar(context: Context, attrs: AttributeSet?) : DefaultTimeBar(context, attrs) {
    var max: Long = 0
        private set

    override fun setDuration(duration: Long) {
        super.setDuration(duration)
        max = duration
    }
}
