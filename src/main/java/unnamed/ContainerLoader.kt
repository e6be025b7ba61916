/*
 * On start, dispatches a ResetIntermediateFilesContainerData for this container and data ID on the
 * main dispatcher. When the data ID equals AppConstants.AUDIO_INTERMEDIATE_SCREEN, it then also
 * sends a ResetAudioIntermediateContainerData on the overlay dispatcher.
 */
package unnamed

import com.galsavik.coresdk.utils.AppConstants

class ContainerLoader(
    private val containerID: String,
    private val containerDataID: String,
    private val actionDispatcher: ActionDispatcher,
    private val overlayActionDispatcher: ActionDispatcher,
) : Startable {
    fun dispatchContainerEvents() {
        val containerEvent = ResetIntermediateFilesContainerData(containerID, containerDataID)
        actionDispatcher.dispatch(containerEvent)

        if (containerDataID == AppConstants.AUDIO_INTERMEDIATE_SCREEN){
            overlayActionDispatcher.dispatch(ResetAudioIntermediateContainerData(containerDataID))
        }
    }

    override suspend fun start() {
        dispatchContainerEvents()
    }
}
