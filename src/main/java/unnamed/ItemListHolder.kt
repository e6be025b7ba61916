/*
 * Holds a mutable list of contact selection states, initially null.
 */
package unnamed

class ItemListHolder {
    var items: List<ContactSelectionState>? = null
}
