/*
 * Reads two badge facts: whether the icon is non-empty, as a string, and whether the label is
 * empty.
 */
package unnamed

class ItemStateHelper {

    /**
     * Gives "true" or "false"; a null icon gives "false".
     */
    fun getNonEmptyFlag(item: JDSBadgeAttributes): String = (item.icon?.isNotEmpty() ?: false).toString()

    fun isItemTextEmpty(item: JDSBadgeAttributes): Boolean = item.label.isEmpty()

    companion object Companion {
        fun create(): ItemStateHelper = ItemStateHelper()
    }
}
