/*
 * Declares a contract for items that expose a read-only title and subtitle string.
 */
package unnamed

interface TitledItem {
    val title: String
    val subtitle: String
}
