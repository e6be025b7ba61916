package unnamed

/** One entry of the deprecated list form of JDSDropdown (written from that caller). */
data class DropdownItemData(
    val label: String = "",
    val value: String = "",
    val typeName: String = "",
    val prefix: Any? = null,
    val disabled: Boolean = false,
    val selected: Boolean = false,
)
