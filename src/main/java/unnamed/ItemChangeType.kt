package unnamed

/**
 * Change type for a list of items
 *
 */
enum class ItemChangeType {
    /**
     * Items are inserted
     */
    ITEMS_INSERTED,

    /**
     * Items are deleted
     */
    ITEMS_DELETED
}
