/*
 * Action carrying container metadata; only containerID is required, the strings default to empty
 * and isPaginated defaults to true.
 */
package unnamed

import org.meldevan.Action

data class UpdatePFContainerMetaData(
    val containerID: String,
    val folderKey: String = "",
    val editAccess: String = "",
    val folderName: String = "",
    val isPaginated: Boolean = true,
    val sortType: String = ""
) : Action
