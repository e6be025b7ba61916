/*
 * Action carrying a single id string.
 */
package unnamed

import org.meldevan.Action

data class ResetMoveScreenData(
    val id: String
) : Action
