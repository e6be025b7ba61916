package unnamed

import org.meldevan.Action

/**
 * Drops the loaded pages of one files container (the file picker's copy when isFilePicker).
 */
data class ResetFilesContainerData(val containerKey: String, val isFilePicker: Boolean = false) : Action
