/*
 * Dispatches a LoadUploadProgressAction with the id and metadata, either directly through dispatch
 * or when started as a Startable.
 */
package unnamed

class DispatchMetaDataAction(private val id: String, private val metaData: HashMap<String, Any>, private val actionDispatcher: ActionDispatcher) : Startable {
    fun dispatch() = actionDispatcher.dispatch(LoadUploadProgressAction(id, metaData))

    override suspend fun start() {
        dispatch()
    }
}
