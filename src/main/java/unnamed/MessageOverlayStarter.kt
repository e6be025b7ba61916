package unnamed

class MessageOverlayStarter(
    private val overlayActionDispatcher: ActionDispatcher
) : Startable {

    /**
     * Each start empties the "messageOverlay" overlay (dismisses the message shown there).
     */
    override suspend fun start() {
        val overlay = ResetUploadProgressAction("messageOverlay")
        overlayActionDispatcher.dispatch(overlay)
    }

}
