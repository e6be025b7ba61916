/*
 * Describes a scrolled list: its viewport, scroll offsets, size, start padding, items and the
 * range of visible indexes.
 */
package unnamed

interface LayoutInfo {
    val viewport: ViewportInfo

    val scrollX: Long

    val scrollY: Int

    val width: Int

    val height: Int

    val paddingStart: Int

    val items: List<ListItem>

    val firstVisibleIndex: Int
    val lastVisibleIndex: Int
}
