/*
 * Immutable Action payload holding a container item's playback position, total time, progress,
 * media URL and source, and playing flag.
 */
package unnamed

import org.meldevan.Action

data class MediaResumeInIntermediateFilesContainerData(
    val containerID: String,
    val containerDataID: String,
    val itemID: String?,
    val currentTime: Int,
    val totalTime: Int,
    val progress: Int,
    val mediaPlaybackUrl: String,
    val mediaSource: String,
    val isMediaPlaying: Boolean
) : Action
