/*
 * Action carrying a new player state for one item, located by its container and container-data
 * ids.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.PlayerState
import org.meldevan.Action

data class UpdatePlayerStateInIntermediateFilesContainerData(
    val containerID: String,
    val containerDataID:String,
    val itemID: String,
    val playerState: PlayerState
) : Action
