/*
 * Immutable audio playback progress for one item in a container, dispatched as an Action; toString
 * prints the class under a different label.
 */
package unnamed

import org.meldevan.Action

data class AudioProgressData(
    val containerID: String,
    val containerDataID: String,
    val itemID: String?,
    val currentTime: Int,
    val totalTime: Int,
    val progress: Int
) : Action {
    override fun toString(): String {
        return "MediaAudioProgressInIntermediateFilesContainerData(containerID=$containerID, containerDataID=$containerDataID, itemID=$itemID, currentTime=$currentTime, totalTime=$totalTime, progress=$progress)"
    }
}
