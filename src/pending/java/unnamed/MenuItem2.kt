/*
 * Mutable menu entry whose subLinks hold child entries, so items form a tree.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class MenuItem2(
    var title: String = "",
    var titleElement: ListBlockAttr? = null,
    var subLinks: ArrayList<MenuItem2> = arrayListOf()
) {
    /**
     * Prints the name MenuItem rather than the class name; each nested subLink is printed through
     * its own toString.
     */
    override fun toString(): String =
        "MenuItem(title=$title, titleElement=$titleElement, subLinks=$subLinks)"
}
