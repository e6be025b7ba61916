package unnamed

import android.content.Context

/**
 * This interface defines the contract for attaching and detaching contexts.
 */
interface WorkScheduler {
    /**
     * Attaches the specified context.
     *
     * @param context The context to attach.
     */
    fun attach(context: Context?)

    /**
     * Detaches the specified context.
     *
     * @param context The context to detach.
     */
    fun detach(context: Context?)
}
