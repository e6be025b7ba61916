/*
 * Action that carries a single isPaginated flag; as a data class, it compares by value.
 */
package unnamed

import org.meldevan.Action

data class ResetMoveContainerState(val isPaginated: Boolean) : Action
