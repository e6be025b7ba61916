/*
 * An action holding an id, an item id and a new title; the data class supplies equality and
 * hashing.
 */
package unnamed

import org.meldevan.Action

data class RenameFileFromSuggestionsAction(
    val id: String,
    val itemId: String,
    val newTitle: String,
) : Action {
    override fun toString() =
        "RenameFileFromSuggestionsAction(id=$id, itemId=$itemId, newTitle=$newTitle)"
}
