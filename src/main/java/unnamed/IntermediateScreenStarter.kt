/*
 * Starting first stores the repeat mode in the media playback controller, then dispatches the same
 * repeat action for the intermediate screen audio to the main dispatcher and afterwards to the
 * overlay dispatcher.
 */
package unnamed

import com.galsavik.coresdk.service.RepeatMode
import com.galsavik.coresdk.utils.AppConstants

class IntermediateScreenStarter(
    private val actionDispatcher: ActionDispatcher,
    private val repeatMode: RepeatMode,
    private val mediaPlayerStore: MediaPlaybackController,
    private val overlayDispatcher: ActionDispatcher
) : Starter {
    override suspend fun start() {
        mediaPlayerStore.updateRepeatMode(repeatMode)

        actionDispatcher.dispatch(
            RepeatAudioAction(
                containerID = "intermediateScreen",
                containerDataID = AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                repeatState = repeatMode
            )
        )

        // The overlay gets its own, separately built action with identical values, so both
        // receivers see the same repeat state.
        overlayDispatcher.dispatch(
            RepeatAudioAction(
                containerID = "intermediateScreen",
                containerDataID = AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                repeatState = repeatMode
            )
        )
    }

}
