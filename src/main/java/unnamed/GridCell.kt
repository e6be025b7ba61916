package unnamed

/**
 * Represents a cell in a grid layout with specified row and column indices, along with their spans.
 *
 * @property rowIndex The index of the row this cell occupies.
 * @property rowSpan The number of rows this cell spans.
 * @property columnIndex The index of the column this cell occupies.
 * @property columnSpan The number of columns this cell spans.
 */
public class GridCell(
    public val rowIndex: Int,
    public val rowSpan: Int,
    public val columnIndex: Int,
    public val columnSpan: Int
)
