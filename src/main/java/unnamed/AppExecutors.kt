/*
 * Supplies executors: a shared one that posts each command to the main thread's looper, and a
 * factory for thread pools sized from the processor count. Threads in these pools time out after
 * one idle second.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AppExecutors {

    private class MainThreadExecutor : Executor {
        override fun execute(command: Runnable) {
            Handler(Looper.getMainLooper()).post(command)
        }
    }

    private val mainThreadExecutor: Executor = MainThreadExecutor()

    companion object {
        private val instance = AppExecutors()
        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
        // With 4 processors, core size is 5 and maximum is 9.
        private val CORE_POOL_SIZE = CPU_COUNT + 1
        private val MAX_POOL_SIZE = CPU_COUNT * 2 + 1

        /**
         * Returns the executor that runs commands on the main thread
         */
        @get:JvmStatic
        val mainExecutor: Executor
            get() = instance.mainThreadExecutor

        /**
         * Returns new thread pool executor instance having auto timeout for idle threads
         */
        @JvmStatic
        fun newThreadPool(): ExecutorService {
            val executor = ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE,
                1, TimeUnit.SECONDS, LinkedBlockingQueue()
            )
            // Core threads also end after one idle second, so an unused pool keeps no threads.
            executor.allowCoreThreadTimeOut(true)
            return executor
        }
    }
}
