package unnamed

/**
 * Model of the video progress overlay (VideoProgressOverlayCell): position and duration in
 * milliseconds, progress in percent, and whether the seek bar takes input.
 */
class VideoProgressModel(
    val position: Int,
    val duration: Int,
    val progress: Int,
    private val enabled: Boolean
) : CellModel("TYPE_VIDEO_PROGRESS") {
    fun isEnabled(): Boolean = enabled
}
