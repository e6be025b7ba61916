/*
 * File-private constants naming five scaffold slots, from top bar to bottom bar.
 */
package unnamed

private enum class ScaffoldSlot {
    TopBar,
    MainContent,
    Snackbar,
    Fab,
    BottomBar,
}
