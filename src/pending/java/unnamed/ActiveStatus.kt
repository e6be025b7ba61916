/*
 * Singleton ListItemMarker whose string form is "Active".
 */
package unnamed

object ActiveStatus : ListItemMarker {
    override fun toString() = "Active"
}
