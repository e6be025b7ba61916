/*
 * Action carrying an id, a set of item strings and a status flag, with hand-written value equality
 * and hashing over all three fields.
 */
package unnamed

import java.util.HashSet
import org.meldevan.Action

class MarkOfflineFilesAction(
    val id: String,
    val items: HashSet<String>,
    val status: Boolean
) : Action {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkOfflineFilesAction) return false
        if (id != other.id) return false
        // HashSet equality ignores element order, so {a, b} matches {b, a}.
        if (items != other.items) return false
        return status == other.status
    }

    override fun hashCode(): Int {
        return ((id.hashCode() * 31 + items.hashCode()) * 31) + (if (status) 1 else 0)
    }

    override fun toString(): String {
        return "MarkOfflineFilesFromSuggestionsAction(id=" + id + ", items=" + items + ", status=" + status + ")"
    }
}
