package unnamed

/**
 * Item with a type and location, ordered by descending sort key.
 */
open class LocatedItem(
    var id: Long, var type: MediaType2?, var location: LinkScope?
) : Comparable<LocatedItem> {

    var sortKey: Long = 0
    var title: String? = null
    var subtitle: String? = null
    var summary: String? = null
    var timestamp: Long = 0

    /**
     * Reversed comparison: a larger sortKey sorts first, so an ascending sort gives descending
     * keys. Equal keys compare as 0.
     */
    override operator fun compareTo(another: LocatedItem): Int {
        return if (sortKey < another.sortKey) {
            1
        } else if (sortKey > another.sortKey) {
            -1
        } else {
            0
        }
    }

    constructor(): this(0, null, null) {
        // No implementation required.
    }

}
