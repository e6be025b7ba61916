/*
 * Lists the three actions offered for a spotlighted item.
 */
package unnamed

enum class SpotlightAction {
    HIDE_PHOTO, REMOVE_SPOTLIGHT, ADD_TO_BOARD
}
