/*
 * On start, builds an identical ShuffleAudioAction for the intermediate audio screen with the
 * injected shuffle state and sends it to two dispatchers in turn.
 */
package unnamed

import com.galsavik.coresdk.service.ShuffleState
import com.galsavik.coresdk.utils.AppConstants

class ShuffleAudioStarter(
    private val actionDispatcher: ActionDispatcher,
    private val mediaPlayStore: MediaPlaybackController,
    private val shuffleMode: ShuffleState,
    private val overlayActionDispatcher: ActionDispatcher
) : Startable {
    override suspend fun start() {
        // The main dispatcher gets its action first, and the overlay dispatch below runs only
        // after this call returns.
        actionDispatcher.dispatch(
            ShuffleAudioAction(
                containerID = "intermediateScreen",
                containerDataID = AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                shuffleMode = shuffleMode,
            )
        )
        overlayActionDispatcher.dispatch(
            ShuffleAudioAction(
                containerID = "intermediateScreen",
                containerDataID = AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                shuffleMode = shuffleMode,
            )
        )
    }
}
