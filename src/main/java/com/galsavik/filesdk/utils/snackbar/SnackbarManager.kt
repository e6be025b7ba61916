/*
 * Keeps at most one snackbar current and one waiting, with each one keyed by the caller's
 * SnackbarCallback object. Callbacks are held only weakly inside SnackbarRecord and are told to
 * show() or dismiss(). Auto-hide timers are main-looper Handler messages whose obj is the record,
 * so removing messages by record cancels them. The owner must call onDismissed after hiding, which
 * promotes the waiting record. All record state changes under lock.
 */
package com.galsavik.filesdk.utils.snackbar

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference
import jio.cloud.drive.log.JioLog

class SnackbarManager {
    companion object {
        /**
         * Resolves to InstanceHolder's object, so every caller shares one set of records and one
         * handler.
         */
        val instance: SnackbarManager by lazy {
            InstanceHolder.getInstance()
        }
    }

    private object InstanceHolder {

        private val instance: SnackbarManager = SnackbarManager()
        fun getInstance(): SnackbarManager = instance
    }

    private val TAG = "SnackbarManager"
    private val shortDuration = 1500
    private val longDuration = 2750

    private val lock = Any()
    private var currentRecord: SnackbarRecord? = null
    /**
     * Holds at most one waiting record; a show for a different callback replaces it.
     */
    private var nextRecord: SnackbarRecord? = null

    interface SnackbarCallback {
        fun dismiss()
        fun show()
    }

    /**
     * Handles message what 0, whose obj is the timed-out record.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), object: Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            return when (message.what) {
                0 -> {
                    this@SnackbarManager.handleTimeout(message.obj as SnackbarRecord)
                    true
                }
                else -> false
            }
        }
    })

    class SnackbarRecord(
        var duration: Int,
        callback: SnackbarCallback
    ) {
        // A collected callback makes the record count as gone.
        val callbackRef: WeakReference<SnackbarCallback> = WeakReference<SnackbarCallback>(callback)
        fun isCallback(callback: SnackbarCallback?): Boolean {
            return callback != null && callbackRef.get() === callback
        }
    }

    /**
     * Returns false when the callback was collected, so show can drop a stale current record at
     * once instead of waiting for onDismissed.
     */
    private fun dismissRecord(record: SnackbarRecord): Boolean {
        val callback = record.callbackRef.get()
        callback?.let {
            it.dismiss()
            return true
        }
        return false
    }

    fun removeCallback(callback: SnackbarCallback) {
        synchronized(lock) {
            if (isCurrentLocked(callback)) {
                handler.removeCallbacksAndMessages(currentRecord)
            }
        }
    }

    fun dismiss(callback: SnackbarCallback) {
        synchronized(lock) {
            if (isCurrentLocked(callback)) {
                dismissRecord(currentRecord!!)
            }
            if (isNextLocked(callback)) {
                dismissRecord(nextRecord!!)
            }
        }
    }

    /**
     * A timer that fires after its record has left both slots is ignored.
     */
    private fun handleTimeout(record: SnackbarRecord) {
        synchronized(lock) {
            if (this.currentRecord === record || this.nextRecord === record) {
                this.dismissRecord(record)
            }
        }
    }

    private fun isCurrentLocked(callback: SnackbarCallback): Boolean {
        return currentRecord?.let { it.isCallback(callback) } ?:false
    }

    private fun isNextLocked(callback: SnackbarCallback): Boolean {
        return nextRecord?.let { it.isCallback(callback) } ?: false
    }

    /**
     * Frees the current slot and then shows any waiting record.
     */
    fun onDismissed(callback: SnackbarCallback) {
        synchronized(lock) {
            if (isCurrentLocked(callback)) {
                currentRecord = null
                if (nextRecord != null) {
                    showNextSnackbar()
                }
            }
        }
    }

    fun pauseTimeout(callback: SnackbarCallback) {
        synchronized(lock) { if (isCurrentLocked(callback)) {
            handler.removeCallbacksAndMessages(currentRecord)
        }
        }
    }

    fun resumeTimeout(callback: SnackbarCallback) {
        synchronized(lock) { if (isCurrentLocked(callback)) {
            scheduleTimeout(currentRecord!!)
        }
        }
    }

    // A duration of -2 never times out; -1 selects the short duration
    private fun scheduleTimeout(record: SnackbarRecord) {
        // Every other value, such as 0, -3 or 5000, waits longDuration (2750 ms), and a duration
        // of 1 becomes a 1 ms delay. Any earlier timer for the record is removed first, so only
        // one stays pending.
        if (record.duration != -2) {
            this.handler.removeCallbacksAndMessages(record)
            this.handler.sendMessageDelayed(Message.obtain(this.handler, 0, record), (if(record.duration > 1) {
                longDuration
            } else if(record.duration > 0) {
                record.duration
            } else {
                if(record.duration == -1) {
                    shortDuration
                } else {
                    longDuration
                }
            }).toLong())
        }
    }

    /**
     * Showing the current callback again only resets its duration and timer. Otherwise the
     * callback becomes the next record, and the current one is asked to dismiss.
     */
    fun show(duration: Int, callback: SnackbarCallback) {
        synchronized(lock) {
            if (isCurrentLocked(callback)) {
                currentRecord!!.duration = duration
                this.handler.removeCallbacksAndMessages(currentRecord)
                scheduleTimeout(currentRecord!!)
                JioLog.d(TAG, "scheduleTimeoutLocked for current snackbar")
                return@show
            }
            if (isNextLocked(callback)) {
                nextRecord!!.duration = duration
            } else {
                nextRecord = SnackbarRecord(duration, callback)
            }
            // When dismissRecord succeeds, the next record waits here until onDismissed promotes
            // it.
            if ((currentRecord != null) && (!dismissRecord(currentRecord!!))) {
                currentRecord = null
                JioLog.d(TAG, "show next snackbar")
                showNextSnackbar()
            } else if (currentRecord == null) {
                currentRecord = null
                JioLog.d(TAG, "show next snackbar")
                showNextSnackbar()
            }

        }
    }

    /**
     * If the promoted callback is gone, both slots end up empty. No timer is scheduled here, so
     * the timeout starts only when resumeTimeout or show is called for the now-current callback.
     */
    private fun showNextSnackbar() {
        JioLog.d(TAG, "showNextSnackbarLocked")

        nextRecord?.let { record ->
            currentRecord = record
            nextRecord = null

            val callback = currentRecord!!.callbackRef.get()
            if (callback != null) {
                JioLog.d(TAG, "showNextSnackbarLocked SHOW")
                callback.show()
            } else {
                currentRecord = null
            }
        }
    }
}
