package unnamed

import com.galsavik.ds.compose.jdsMenuBlockItem.JDSMenuBlockItemType

/** One entry of a dropdown's list, as the dropdowns build them and the engine turns into menu block items. */
data class DropdownItemEntity(
    val type: JDSMenuBlockItemType = JDSMenuBlockItemType.Entry,
    val label: String = "",
    val value: String = "",
    val prefix: String? = null,
    val suffix: String? = null,
    val disabled: Boolean = false,
    val selected: Boolean = false,
)
