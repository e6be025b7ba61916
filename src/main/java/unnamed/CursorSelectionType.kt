/*
 * Module-internal cases for a lone cursor and for each end of a selection.
 */
package unnamed

internal enum class CursorSelectionType {
    Cursor,
    SelectionStart,
    SelectionEnd
}
