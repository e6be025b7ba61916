/*
 * Starts autoplay by pointing the audio intermediate screen at the next item, or by pausing
 * playback when no next item key was given. start() simply runs dispatchAutoplayActions. That
 * method first reads the container data from the Redux store and does nothing at all if the audio
 * intermediate screen has no entry there.
 */
package unnamed

import com.galsavik.coresdk.subsystems.persistence.implementation.MediaPlayerStore
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.utils.AppConstants
import org.meldevan.Store

class AutoplayStarter(
    private val actionDispatcher: ActionDispatcher,
    private val overlayActionDispatcher: ActionDispatcher,
    private val mediaStore: MediaPlayerStore,
    private val reduxStore: Store<AppState>,
    private val nextItemKey: String?
) : Starter {
    fun dispatchAutoplayActions() {
        val containerDataState = reduxStore.state.containerDataState

        if (containerDataState[AppConstants.AUDIO_INTERMEDIATE_SCREEN] == null) return
        if (nextItemKey != null) {
            // The same update action goes to both the main and the overlay dispatcher.
            actionDispatcher.dispatch(
                UpdateAudioCurrentFileInIntermediateFilesContainerData(
                    "intermediateScreen",
                    AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                    nextItemKey
                )
            )

            overlayActionDispatcher.dispatch(
                UpdateAudioCurrentFileInIntermediateFilesContainerData(
                    "intermediateScreen",
                    AppConstants.AUDIO_INTERMEDIATE_SCREEN,
                    nextItemKey
                )
            )
        } else {
            // With no next item, the player state is set to paused.
            mediaStore.updateUseCaseForPlayerState(PlayerState.paused)
        }
    }

    override suspend fun start() {
        dispatchAutoplayActions()
    }
}
