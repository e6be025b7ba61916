/*
 * Dispatches an item-selection update for one container item to the main dispatcher, and also to
 * the overlay dispatcher when the container data is the audio intermediate screen.
 */
package unnamed

import com.galsavik.coresdk.utils.AppConstants

class ContainerItemAction(
    val containerID: String,
    val containerDataID: String,
    val itemID: String,
    val actionDispatcher: ActionDispatcher,
    val overlayActionDispatcher: ActionDispatcher
) : Starter {

    override suspend fun start() {
        val itemSelectionUpdate = UpdateAudioCurrentFileInIntermediateFilesContainerData(containerID, containerDataID, itemID)
        actionDispatcher.dispatch(itemSelectionUpdate)

        // Only this one data ID reaches the overlay dispatcher; the update sent there is built
        // from the same three IDs as the first one.
        if (containerDataID == AppConstants.AUDIO_INTERMEDIATE_SCREEN) {
            val audioCurrentFileUpdate =
                UpdateAudioCurrentFileInIntermediateFilesContainerData(containerID, containerDataID, itemID)
            overlayActionDispatcher.dispatch(audioCurrentFileUpdate)
        }
    }
}
