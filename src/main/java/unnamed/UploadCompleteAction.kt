package unnamed

/** Hands the finished upload session (its numbers and the completion text) to the upload-progress overlay. */
class UploadCompleteAction(
    private val id: String,
    private val metaData: HashMap<String, Any>,
    private val overlayActionDispatcher: ActionDispatcher
) : Startable {
    override suspend fun start() {
        overlayActionDispatcher.dispatch(UpdateUploadProgressAction(id, metaData))
    }
}
