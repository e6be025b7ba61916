package unnamed

/**
 * A menu block row as the menu block's lists hold it: CoreMenuBlockItem (older kinds) and
 * JdsMenuBlockItemEntity (the kit's item types) both are one.
 */
abstract class MenuBlockItem {
    abstract val type: Enum<*>
    abstract val label: String
    abstract val value: String
    abstract val prefix: String?
    abstract val suffix: String?
    abstract val disabled: Boolean
}
