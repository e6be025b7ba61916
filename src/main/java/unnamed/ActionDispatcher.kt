package unnamed

import org.meldevan.Action

/**
 * Hands actions on to a store; see StoreDispatcher.
 */
interface ActionDispatcher {
    fun dispatch(action: Action)
}
