package unnamed

/**
 * Draggable interface - contract for draggable items
 *
 */
interface Draggable {
    /**
     * Drags by the given amount.
     *
     * @param pixels Pixels to drag by.
     */
    fun dragBy(pixels: Float)
}
