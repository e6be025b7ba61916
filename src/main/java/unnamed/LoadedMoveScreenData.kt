/*
 * Action carrying a loaded move screen's ids and folder name, plus two flags defaulting to false.
 */
package unnamed

import org.meldevan.Action

data class LoadedMoveScreenData(
    val id: String,
    val containerDataID: String,
    val folderName: String,
    val isPaginated: Boolean = false,
    val isDeepLinkHandlingRequired: Boolean = false,
) : Action {
}
