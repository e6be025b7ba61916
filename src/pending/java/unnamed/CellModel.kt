package unnamed

/**
 * The model a list cell binds: cellType names the cell (TYPE_HEADER, TYPE_GRID_ITEM, ...) that
 * shows it.
 */
open class CellModel(val cellType: String)
