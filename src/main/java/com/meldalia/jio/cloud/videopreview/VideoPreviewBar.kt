package com.meldalia.jio.cloud.videopreview

/**
 * Bar that reports preview movement to a single PreviewListener; the listener may be null.
 */
interface VideoPreviewBar {
    fun setPreviewListener(listener: PreviewListener?)

    val progress: Int
    val max: Int
    fun getDefaultColor(): Int

    /**
     * get the thumb X offset value
     * @return the thumb offset
     */
    fun getThumbOffset(): Int

    /**
     * Every callback takes the bar as nullable, so handlers must cope with a null seekBar.
     */
    interface PreviewListener {
        /**
         *
         * @param seekBar       the view object.
         * @param positionXPixel        the position of the thumb's left X coordinate.
         */
        // Notification that the preview is moving
        fun onPreview(
            seekBar: VideoPreviewBar?, positionXPixel: Int, isAtLeastHalfScreen: Boolean
        )

        // Notification that the preview has started.
        fun onStartPreview(seekBar: VideoPreviewBar?)

        // Notification that the preview has stopped.
        fun onStopPreview(seekBar: VideoPreviewBar?)
    }
}
