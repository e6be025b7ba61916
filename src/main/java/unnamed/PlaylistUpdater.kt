/*
 * When started, passes the stored media ids and the current id to the playback controller's
 * playlist update.
 */
package unnamed

class PlaylistUpdater(
    actionDispatcher: ActionDispatcher,
    private val playStore: MediaPlaybackController,
    private val mediaIds: ArrayList<String>,
    private val currentMediaId: String
) : Startable {

    override suspend fun start() {
        playStore.updatePlaylist(mediaIds, currentMediaId)
    }
}
