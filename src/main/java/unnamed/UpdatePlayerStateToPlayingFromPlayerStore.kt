/*
 * Action that sets the player state to playing for an item's streaming URL.
 */
package unnamed

import org.meldevan.Action

data class UpdatePlayerStateToPlayingFromPlayerStore(
        val containerID: String,
        val containerDataID: String,
        val itemID: String,
        val streamingURL: String
) : Action {

}
