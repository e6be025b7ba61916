package unnamed

/**
 * Controller used to interact with the selection handles.
 */
interface SelectionHandleController {
    /**
     * A [SelectionHandleStatus] that indicates the status of the selection handles.
     */
    val status: SelectionHandleStatus

    /**
     * Any of the four callbacks may be null, so a caller can register only the stages it needs.
     */
    fun startWithCallbacks(
        draggingHandle: RectBounds,
        updateCurrentDraggingPosition: (() -> Unit)?,
        onDragging: (() -> Unit)?,
        onDraggingEnd: (() -> Unit)?,
        onDraggingCancel: (() -> Unit)?
    )

    fun reset()
}
