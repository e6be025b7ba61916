/*
 * An immutable Action that carries one share key; data class equality compares only that key.
 */
package unnamed

import org.meldevan.Action

data class DeleteSharedLinkAction(val shareKey: String) : Action {
}
