/*
 * Grid cell model of type TYPE_RECYCLER_GRID holding child cell items plus display settings.
 */
package unnamed

class RecyclerViewModel(
    var childList: List<CellItem>? = null
) : CellModel("TYPE_RECYCLER_GRID") {
    var index: Int = 0
    var title: String? = null
    override var type: String = "1"
    var style: String = "0"
    var mode: String = "0"
    /**
     * Zero or negative values read back as the default; for example, setting 0 and then reading
     * gives 3.
     */
    var spanCount: Int = DEFAULT_SPAN_COUNT
        get() = if (field <= 0) DEFAULT_SPAN_COUNT else field

    companion object {
        const val DEFAULT_SPAN_COUNT = 3
    }

    /**
     * Equality and hash use childList only, so title, style, mode, index and spanCount are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecyclerViewModel) return false
        if (childList != other.childList) return false
        return true
    }

    override fun hashCode(): Int {
        return childList?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ReceyclerViewModel(childList=$childList)"
    }

}
