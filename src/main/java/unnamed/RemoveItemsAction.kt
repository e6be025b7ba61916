package unnamed

import org.meldevan.Action

/** Removes the items of idList from the lists of the container fromType (e.g. "suggestions"). */
data class RemoveItemsAction(val fromType: String, val idList: HashSet<String>) : Action
