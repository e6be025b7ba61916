/*
 * Instances come only from create(); hasText is true when the item's footer is non-empty.
 */
package unnamed

class ItemFilter private constructor() {
    fun hasText(item: TableAttributes): Boolean {
        return item.footer.isNotEmpty()
    }
    fun isVisible(item: TableAttributes): Boolean {
        return false
    }
    companion object {
        fun create(): ItemFilter {
            return ItemFilter()
        }
    }
}
