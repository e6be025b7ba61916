/*
 * Holds a request to set the favourite status of a set of items. Two actions are equal when their
 * id, item set and status all match.
 */
package unnamed

import org.meldevan.Action

/**
 * Action to be used for marking or unmarking the given files as favourite
 */
internal class MarkFavouriteFilesAction(
    val id: String,
    val items: HashSet<String>,
    val status: Boolean
) :
    Action {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkFavouriteFilesAction) return false

        if (id != other.id) return false
        // HashSet equality compares contents, so insertion order does not matter.
        if (items != other.items) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + items.hashCode()
        // status adds 1 when true and 0 when false.
        result = 31 * result + if (status) 1 else 0
        return result
    }

    override fun toString(): String {
        return "MarkFavouriteFilesFromSuggestionsAction(id=$id, items=$items, status=$status)"
    }

}
