/*
 * A MatchGroup collection adding an indexed get whose result may be null.
 */
package unnamed

interface PopupItemList : Collection<MatchGroup> {
    operator fun get(index: Int): MatchGroup?
}
