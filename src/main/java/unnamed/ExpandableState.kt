package unnamed

/**
 * Holds the visibility flag of an expandable element together with its listener.
 */
class ExpandableState {

    var listener: Listener? = null

    /**
     * Assigning this does not call the listener; callers must notify it themselves.
     */
    var visible: Boolean = false

    interface Listener {
        fun onOpen()
        fun onClose()
    }
}
