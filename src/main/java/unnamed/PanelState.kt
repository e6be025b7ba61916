/*
 * Names the two states a panel can be in: closed or open.
 */
package unnamed

enum class PanelState {
    Closed, Open
}
