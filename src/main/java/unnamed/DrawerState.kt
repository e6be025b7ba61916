package unnamed

/**
 * States of the drawer.
 */
enum class DrawerState {

    /**
     * The drawer is closed.
     */
    Closed,

    /**
     * The drawer is open.
     */
    Open
}
