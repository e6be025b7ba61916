/*
 * Starts the component by dispatching an UpdateShowAllFolderForComponent action with showAll
 * false. This happens only when the container data id is exactly "allfiles"; otherwise start does
 * nothing.
 */
package unnamed

class AllFilesContainerStarter(
    private val containerId: String,
    private val containerDataId: String,
    private val actionDispatcher: ActionDispatcher,
    private val dataRepository: RepositoryApi,
    private val filesDataCacheStore: FilesContainerView
) : Startable {

    override suspend fun start() {
        requestAllFiles()
    }

    fun requestAllFiles() {
        if (containerDataId == "allfiles") {
            UpdateShowAllFolderForComponent(id = "allfiles", showAll = false).also(actionDispatcher::dispatch)
        }
    }

}
