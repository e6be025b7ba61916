package unnamed

import androidx.annotation.MainThread
import java.util.ArrayDeque
import java.util.Queue

/**
 * A task dispatcher which maintains a queue of tasks to be dispatched in order.
 *
 * Tasks are dispatched whenever the dispatcher is not paused or when it has finished.
 */
class PausableTaskDispatcher {
    /**
     * A queue of runnables to be dispatched.
     */
    val queue: Queue<Runnable> = ArrayDeque()

    /**
     * Indicates whether the dispatcher is currently draining the queue.
     */
    var draining = false

    /**
     * Indicates whether the dispatcher has been paused.
     */
    var paused = true

    /**
     * Indicates whether the dispatcher has finished.
     */
    var finished = false

    /**
     * Indicates whether the dispatcher can currently dispatch tasks.
     */
    @MainThread
    fun canDispatch(): Boolean {
        // Starts paused, so nothing runs until resume or finish; finishing overrides any later
        // pause.
        return finished || !paused
    }

    /**
     * Drains the queue of tasks, dispatching them, if possible.
     */
    @MainThread
    fun drain() {
        // Guards re-entry: a task calling drain, resume or finish returns here, and the outer loop
        // runs what it queued.
        if (draining) {
            return
        }
        try {
            draining = true
            // Checked before each task, so a task that calls pause stops the loop.
            while (queue.isNotEmpty() && canDispatch()) {
                queue.poll()?.run()
            }
        } finally {
            // Reset in finally so a throwing task cannot block later drains.
            draining = false
        }
    }

    /**
     * Finishes the dispatcher, draining the queue of tasks.
     */
    @MainThread
    fun finish() {
        finished = true
        drain()
    }

    /**
     * Pauses the dispatcher, preventing tasks from being drained from the queue.
     */
    @MainThread
    fun pause() {
        paused = true
    }

    /**
     * Resumes the dispatcher, draining the queue of tasks.
     */
    @MainThread
    fun resume() {
        if (!paused) {
            return
        }
        check(!finished) { "Cannot resume a finished dispatcher" }
        paused = false
        drain()
    }
}
