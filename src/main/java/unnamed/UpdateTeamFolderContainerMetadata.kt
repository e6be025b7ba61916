/*
 * Describes an action carrying team folder container metadata; only containerID must be given,
 * pagination defaults to true and every other field to an empty string.
 */
package unnamed

import org.meldevan.Action

data class UpdateTeamFolderContainerMetadata  (
    val containerID: String,
    val folderKey: String = "",
    val tfKey: String = "",
    val editAccess: String = "",
    val folderName: String = "",
    val isPaginated: Boolean = true,
    val sortType: String = ""
) : Action{
    override fun toString(): String {
        return "UpdateTeamFolderContainerMetdaData(containerID=$containerID, folderKey=$folderKey, tfKey=$tfKey, editAccess=$editAccess, folderName=$folderName, isPaginated=$isPaginated, sortType=$sortType)"
    }
}
