/*
 * An Action that carries two ids and a flag for exiting multi-select mode.
 */
package unnamed

import org.meldevan.Action

data class ResetContainerFromMultiSelectMode(val id: String, val containerDataID: String, val exitMultiSelectMode: Boolean): Action
