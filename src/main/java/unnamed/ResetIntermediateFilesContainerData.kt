/*
 * Action holding a container ID and a container data ID, compared by value.
 */
package unnamed

import org.meldevan.Action

internal data class ResetIntermediateFilesContainerData(
    val containerID: String,
    val containerDataID: String
) : Action
