package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes

/**
 * Plays an audio item through the player store: from the list the search shows when one is given,
 * else from the item's own folder. metadata is what FilesUseCase reports (its mime type).
 */
class UpdatePlayerStateToPlayingFromPlayerStoreUseCase(
    private val mediaPlayerStore: MediaPlaybackController,
    val containerID: String,
    val containerDataID: String,
    val itemID: String,
    val metadata: HashMap<String, Any>? = null,
    val actionType: ActionTypes? = null,
    private val searchList: ArrayList<String>? = null
) : Startable {
    override suspend fun start() {
        if (searchList != null) {
            mediaPlayerStore.playMedia(itemID, searchList)
        } else {
            mediaPlayerStore.playMedia(itemID, containerDataID)
        }
    }
}
