package unnamed

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

class PressGestureScope(density: Density) : ReadinessDensity, Density by density {
    var canceled = false
    var released = false

    /**
     * Mutex used to wait until press state was either released or canceled.
     */
    private val mutex = Mutex(locked = false)

    /**
     * Waits for the press to end and throws [GestureCancellationException] when [checkReady]
     * returns false.
     */
    override suspend fun awaitReady() {
        if (!checkReady()) {
            throw GestureCancellationException("The press gesture was canceled.")
        }
    }

    /**
     * Marks the press as released and unlocks the mutex.
     */
    fun release() {
        // Unlocking a Mutex that is not locked throws, so reset must come before each release.
        released = true
        // that would allow press gesture to proceed
        mutex.unlock()
    }

    /**
     * Marks the press as canceled and unlocks the mutex.
     */
    fun cancel() {
        // As with release, this needs a preceding reset. Calling both after one reset throws on
        // the second unlock.
        canceled = true
        mutex.unlock()
    }

    /**
     * Used to reset released and canceled state and lock mutex
     */
    suspend fun reset() {
        // Only lock after release or cancel has unlocked it. Until then, checkReady suspends.
        mutex.lock()
        released = false
        canceled = false
    }

    /**
     * Waits on the mutex unless the press has already ended, then returns whether it was not [canceled].
     */
    override suspend fun checkReady(): Boolean {
        // An ended press returns at once. Otherwise lock-then-unlock suspends until release or
        // cancel and leaves the mutex free for other waiters.
        if (!canceled && !released) {
            mutex.lock()
            mutex.unlock()
        }
        return !canceled
    }
}
