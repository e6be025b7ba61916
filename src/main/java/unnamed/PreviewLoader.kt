package unnamed

/** Loads the preview frame at a scrub position of a video of the given length (ExoPlayerManager for PreviewTimeBarLayout). */
interface PreviewLoader {
    fun loadPreview(currentPosition: Long, max: Long)
}
