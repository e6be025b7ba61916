package unnamed

import android.content.Context

/**
 * Hooks the contact restore calls around its copy phase: when copying into the address book
 * starts and ends, and when the restore's stored state is cleared. The app registers its
 * handler with setInstance; with none registered the restore goes on without telling anyone.
 */
interface SimInstanceUtil {
    fun onCopyStarted(context: Context)
    fun onCopyCompleted(context: Context)
    fun onRestoreDataCleared(context: Context)

    companion object {
        @Volatile
        private var registered: SimInstanceUtil? = null

        @JvmStatic
        fun getInstance(): SimInstanceUtil? = registered

        @JvmStatic
        fun setInstance(instance: SimInstanceUtil?) {
            registered = instance
        }
    }
}
