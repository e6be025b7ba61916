/*
 * An Action that carries the container, data, item and filter container IDs for loaded files, plus
 * a pagination flag that defaults to false.
 */
package unnamed

import org.meldevan.Action

data class LoadedFilesContainerData(
    val containerID: String,
    val containerDataID: String,
    val itemID: String,
    val filterContainerID: String,
    val filterContainerDataID: String,
    val isPaginated: Boolean = false
) : Action {
    /**
     * Logs show this action under the name LoadedIntermediateFilesContainerData, not under the
     * class name.
     */
    override fun toString(): String {
        return "LoadedIntermediateFilesContainerData(containerID=$containerID, " +
                "containerDataID=$containerDataID, itemID=$itemID, " +
                "filterContainerID=$filterContainerID, filterContainerDataID=$filterContainerDataID, isPaginated=$isPaginated)"
    }
}
