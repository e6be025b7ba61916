/*
 * Converts string playback times into a percentage and dispatches one media resume record. The
 * record carries the container, item, URL, source and playing flag along with the times.
 */
package unnamed

class MediaProgressDispatcher(
    private val actionDispatcher: ActionDispatcher,
    private val containerId: String,
    private val containerDataID: String,
    private val itemID: String,
    private val mediaPlaybackUrl: String,
    private val mediaSource: String,
    private val isMediaPlaying: Boolean,
    private val currentTime: String,
    private val totalTime: String
) : Starter {
    override suspend fun start() {
        // Integer division truncates; currentTime "45" and totalTime "180" give 4500 / 180 = 25. A
        // total of 0 yields 0, and non-numeric strings make toInt throw.
        val progress = if (totalTime.toInt() != 0) (((currentTime.toInt()) * 100) / (totalTime.toInt())) else 0
        val mediaResumeContainerData = MediaResumeInIntermediateFilesContainerData(
            containerId,
            containerDataID,
            itemID,
            currentTime.toInt(),
            totalTime.toInt(),
            progress,
            mediaPlaybackUrl,
            mediaSource,
            isMediaPlaying
        )
        actionDispatcher.dispatch(mediaResumeContainerData)
    }
}
