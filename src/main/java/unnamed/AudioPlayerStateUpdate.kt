package unnamed

import com.galsavik.coresdk.subsystems.state.model.PlayerState
import org.meldevan.Action

// Updates the player state of an audio item in a container
data class AudioPlayerStateUpdate(
    val containerID: String,
    val containerDataID: String,
    val itemID: String,
    val playerState: PlayerState
) : Action {
    /**
     * The class name differs from the text printed, so log searches must use this name.
     */
    override fun toString(): String {
        return "UpdateAudioPlayerStateInIntermediateFilesContainerData(containerID=$containerID, containerDataID=$containerDataID, itemID=$itemID, playerState=$playerState)"
    }
}
