package unnamed

/**
 * The model a list cell binds: cellType names the cell (TYPE_HEADER, TYPE_GRID_ITEM, ...) that
 * shows it. A model without an id of its own goes by its cell type.
 */
open class CellModel(val cellType: String) {
    open val id: String get() = cellType
    open val type: String get() = cellType
}
