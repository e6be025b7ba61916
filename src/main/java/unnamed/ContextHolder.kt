/*
 * Keeps the most recently set Context and notifies registered listeners each time setContext is
 * called. A listener added while a context is held is called at once and then kept for later
 * calls.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet
import androidx.activity.contextaware.OnContextAvailableListener

class ContextHolder {
    @Volatile
    var context: Context? = null
        private set

    private val listeners: MutableSet<OnContextAvailableListener> = CopyOnWriteArraySet()

    fun addListener(listener: OnContextAvailableListener) {
        // This runs before the add, so a context that is already held reaches the new listener
        // even if no later setContext call happens.
        context?.let { listener.onContextAvailable(it) }
        listeners.add(listener)
    }

    fun clearContext() {
    context = null
  }

    fun setContext(context: Context) {
        this.context = context
        for (listener in listeners) {
            listener.onContextAvailable(context)
        }
    }

    fun removeListener(listener: OnContextAvailableListener) {
        listeners.remove(listener)
    }
}
