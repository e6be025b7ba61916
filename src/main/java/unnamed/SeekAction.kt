/*
 * On start, seeks the media playback controller to the given slider value.
 */
package unnamed

class SeekAction(
    private val actionDispatcher: ActionDispatcher,
    private val mediaPlayerStore: MediaPlaybackController,
    private val seekValue: Int
) : Startable {
    override suspend fun start() {
        mediaPlayerStore.seekToSliderValue(seekValue)
    }
}
