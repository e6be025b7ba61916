/*
 * Six fixed slot constants whose ordinals follow their declaration order.
 */
package unnamed

enum class ScaffoldSlot2 {
    TopBar,
    MainContent,
    Snackbar,
    Fab,
    BottomBar,
    SAAVNBAR,
}
