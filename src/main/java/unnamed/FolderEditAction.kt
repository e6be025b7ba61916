/*
 * Dispatches one UpdateTeamFolderContainerMetadata for the container, carrying the folder key,
 * tfKey, edit-access string, folder name, a fixed true flag and the sort type.
 */
package unnamed

class FolderEditAction(
    val actionDispatcher: ActionDispatcher,
    val folderKey: String = "",
    val containerID: String,
    val folderName: String = "",
    val hasEditAccess: String = "false",
    val tfKey: String = "",
    val sortType: String = ""
): Starter {
    override suspend fun start() {
        val editFolderAction = UpdateTeamFolderContainerMetadata(
            containerID, folderKey, tfKey, hasEditAccess, folderName, true, sortType)
        actionDispatcher.dispatch(editFolderAction)
    }
}
