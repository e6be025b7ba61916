/*
 * Action naming the container data and the item to set as the current audio file.
 */
package unnamed

import org.meldevan.Action

data class UpdateAudioCurrentFileInIntermediateFilesContainerData(
        private val containerID: String,
        val containerDataID: String,
        val itemID: String,
        private val isPaginated: Boolean = false
) : Action
