package unnamed

/*
 * Represents the size of a grid with number of rows and columns.
 */
class GridSize(
    val rowCount: Int,
    val columnCount: Int
)
