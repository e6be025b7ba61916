/*
 * Exposes a start index, an end index and LazyItemInfo entries.
 */
package unnamed

interface ItemsHolder {
    val startIndex: Int
    val endIndex: Int
    val items: List<LazyItemInfo>
}
