// Stand-in for the kit's analytics hook, whose backend is not part of this project: the dropdown
// sub-menu reports a selected item through onItemSelected() and nothing is recorded.
package unnamed

object Analytics {
    fun onItemSelected() {}
}
