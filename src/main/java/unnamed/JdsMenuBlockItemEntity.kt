package unnamed

import com.galsavik.ds.compose.jdsMenuBlockItem.JDSMenuBlockItemType

/** A menu block row with the kit's item type, as the dropdown hands its entries to the menu block. */
data class JdsMenuBlockItemEntity(
    override val type: JDSMenuBlockItemType = JDSMenuBlockItemType.Entry,
    override val label: String = "",
    override val value: String = "",
    override val prefix: String? = null,
    override val suffix: String? = null,
    override val disabled: Boolean = false,
) : MenuBlockItem()
