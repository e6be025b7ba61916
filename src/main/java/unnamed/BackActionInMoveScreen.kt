/*
 * Immutable action for going back from the move screen.
 */
package unnamed

import org.meldevan.Action

data class BackActionInMoveScreen(
    val id: String,
    val resetLastFolderKey: String? = null,
    val isPaginated: Boolean = false
) : Action
