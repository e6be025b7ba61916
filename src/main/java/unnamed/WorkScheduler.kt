package unnamed

import android.content.Context

/**
 * Schedules and cancels a module's periodic background work (MsgWorkScheduler for messages).
 */
interface WorkScheduler {
    /**
     * Schedules the work.
     *
     * @param context The context to schedule with.
     */
    fun scheduleWork(context: Context?)

    /**
     * Cancels the scheduled work.
     *
     * @param context The context the work was scheduled with.
     */
    fun cancelWork(context: Context?)
}
