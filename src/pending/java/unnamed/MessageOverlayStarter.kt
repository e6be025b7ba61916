package unnamed

class MessageOverlayStarter(
    private val overlayActionDispatcher: ActionDispatcher
) : Startable {

    /**
     * Each start dispatches one new overlay message named "messageOverlay".
     */
    override suspend fun start() {
        val overlay = OverlayMessage("messageOverlay")
        overlayActionDispatcher.dispatch(overlay)
    }

}
