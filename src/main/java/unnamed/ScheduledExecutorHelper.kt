package unnamed

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

object ScheduledExecutorHelper {

    /**
     * Resolved once by reflection; if lookup fails it stays null, so later calls just return
     * false.
     */
    private val removeOnCancelMethod: Method? = try {
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy",
            Boolean::class.javaPrimitiveType
        )
    } catch (t: Throwable) {
        // No-op
        null
    }

    /**
     * Sets the remove on cancel policy for the provided [Executor] if available, provided
     * that it is an instance of [ScheduledThreadPoolExecutor].
     *
     * Returns a flag with it the operation was success or not.
     */
    fun trySetRemoveOnCancelPolicy(executor: Executor): Boolean {
        try {
            // Only ScheduledThreadPoolExecutor has this policy; other executors report false.
            return if (!(executor is ScheduledThreadPoolExecutor)) {
                false
            } else {
                val foundMethod = removeOnCancelMethod
                if (foundMethod != null) {
                    foundMethod.invoke(executor, true)
                    true
                } else {
                    false
                }
            }
        } catch (t: Throwable) {
            // Invocation failures are swallowed and reported as false, never thrown.
            return false
        }
    }
}
