/*
 * Answers two questions about badge attributes: disabled is always false, and presence is given as
 * text.
 */
package unnamed

class ItemPresenceChecker private constructor() {
    fun isDisabled(item: JDSBadgeV2Attributes): Boolean = false

    /**
     * Returns "true" when children is non-null, otherwise "false".
     */
    fun presenceText(item: JDSBadgeV2Attributes): String =
        (item.children != null).toString()

    companion object {
        fun create() = ItemPresenceChecker()
    }
}
