/*
 * A Startable that does nothing until start runs. start then sends exactly one
 * UpdateShareContainerMetaData action through the injected dispatcher, copying the constructor
 * values into it. Folder key, name, share key and sort type default to empty strings. Because
 * start suspends, it must be called from a coroutine.
 */
package unnamed

import android.annotation.SuppressLint

class OpenSharedFolderAction(
    private val actionDispatcher: ActionDispatcher,
    private val folderKey: String = "",
    private val containerID: String,
    private val folderName: String = "",
    private val hasEditAccess: String = "false",
    private val shareKey: String = "",
    private val sortType: String = ""
): Startable {

    /**
     * Dispatches one metadata update with isPaginated always true (shared folders page); hasEditAccess travels as
     * text, defaulting to "false".
     */
    @SuppressLint("VisibleForTests")
    override suspend fun start() {
        actionDispatcher.dispatch(
            UpdateShareContainerMetaData(
                containerID = containerID,
                folderKey = folderKey,
                shareKey = shareKey,
                editAccess = hasEditAccess,
                folderName = folderName,
                isPaginated = true,
                sortType = sortType
            )
        )
    }

}
