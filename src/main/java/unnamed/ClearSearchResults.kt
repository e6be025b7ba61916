/*
 * A data-class Action that carries only a string id, so equality compares that id.
 */
package unnamed

import org.meldevan.Action

data class ClearSearchResults(val id: String) : Action
