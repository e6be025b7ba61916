// Stand-in for the kit's selection tracking (analytics) hook, whose backend is not part of this
// project: the phone dropdown reports a chosen country through onSelection() and nothing is recorded.
package unnamed

object DropdownSelectionTracker {
    fun onSelection() {}
}
