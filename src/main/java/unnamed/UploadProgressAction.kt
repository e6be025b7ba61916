package unnamed

/** Hands the upload session's progress numbers to the upload-progress overlay. */
class UploadProgressAction(
    private val id: String,
    private val overlayActionDispatcher: ActionDispatcher,
    private val metaData: HashMap<String, Any>
) : Startable {
    override suspend fun start() {
        overlayActionDispatcher.dispatch(UpdateUploadProgressAction(id, metaData))
    }
}
