/*
 * Startable action that, when started, asks the files container view to fetch one section's files
 * for a container, optionally in file-picker mode.
 */
package unnamed

class FetchSectionFilesAction(
    private val actionDispatcher: ActionDispatcher,
    private val paginatedDataStore: FilesContainerView,
    private val containerID: String,
    private val containerDataID: String,
    private val sectionName: String,
    private val isFilePicker: Boolean = false
) : Startable{
    override suspend fun start() {
       paginatedDataStore.fetchFilesBySection(containerID, containerDataID, sectionName, isFilePicker)
    }
}
