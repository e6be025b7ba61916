/*
 * A Starter that dispatches ContainerMetaData for a container, always marked paginated. Folder
 * key, name and sort type default to empty strings.
 */
package unnamed

class FolderRefreshAction(
    val actionDispatcher: ActionDispatcher,
    val folderKey: String = "",
    val containerID: String,
    val folderName: String = "",
    val sortType: String = "",
) : Starter {


    override suspend fun start() {

        var containerMetaData = ContainerMetaData(
            containerId = containerID,
            folderKey = folderKey,
            folderName = folderName,
            isPaginated = true,
            sortType = sortType
        )

        actionDispatcher.dispatch(containerMetaData)

    }
}
