/*
 * Action value that carries a container ID and a container data ID.
 */
package unnamed

import org.meldevan.Action

data class ResetShuffleModeContainerData(
    val containerID: String,
    val containerDataID: String
) : Action
