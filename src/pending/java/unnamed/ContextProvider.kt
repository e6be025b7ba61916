package unnamed

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener

/**
 * A Context can be used now through peek, or later through a listener.
 */
interface ContextProvider {

    // Registers a listener to be told when a Context is available.
    fun addOnContextAvailableListener(listener: OnContextAvailableListener)

    // Returns the current Context, or null if none is available.
    fun peekAvailableContext(): Context?

    // Unregisters a listener added with addOnContextAvailableListener.
    fun removeOnContextAvailableListener(listener: OnContextAvailableListener)
}
