/*
 * Mutable lane, span and cross-axis offset for a grid item.
 */
package unnamed

internal class GridItemPlacement(var lane: Int, var span: Int, var crossAxisOffset: Int)
