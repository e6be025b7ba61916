/*
 * Queues snackbars so that at most one record is current and at most one waits. show() either
 * restarts the current bar's timer or stores the caller as next and asks the current bar to
 * dismiss; onDismissed then promotes next. Each timeout is posted to the main-looper handler with
 * its record as the token, so removeCallbacksAndMessages(record) cancels only that bar's timer.
 * Every state change happens under lock, and callbacks are held weakly, so a collected callback
 * makes its record count as gone. The expected order is show, then callback.show, then onShown to
 * start the timer, then a timeout or dismiss, then callback.dismiss, then onDismissed.
 */
package com.meldalia.cloud.tej.client.ui.snackbar

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * Queues the app's CustomSnackBars: one on screen, one waiting. The shown bar is dismissed when
 * its duration runs out (LENGTH_INDEFINITE never), counted from onShown; touches and drags pause
 * that count.
 */
class SnackbarManager private constructor() {

    interface ManagerCallback {
        fun show()

        fun dismiss()
    }

    /**
     * Callbacks are compared by identity, and a null or collected callback matches nothing.
     */
    private class Record(var duration: Int, callback: ManagerCallback) {
        val callback = WeakReference(callback)
        var paused = false

        fun isFor(callback: ManagerCallback?) = callback != null && this.callback.get() === callback
    }

    private val lock = Any()
    /**
     * Runs on the main thread, and each message's obj is the Record it was posted for.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == MSG_TIMEOUT) {
            handleTimeout(msg.obj as Record)
            true
        } else false
    }
    private var current: Record? = null
    private var next: Record? = null

    fun show(duration: Int, callback: ManagerCallback) {
        synchronized(lock) {
            val shown = current
            if (shown != null && shown.isFor(callback)) {
                // Already on screen: only the duration changes and its count starts again.
                shown.duration = duration
                handler.removeCallbacksAndMessages(shown)
                scheduleTimeout(shown)
                return
            }
            val waiting = next
            // A waiting record for the same callback is reused rather than queued twice; any other
            // waiting callback is replaced, so only the latest request waits.
            if (waiting != null && waiting.isFor(callback)) waiting.duration = duration else next = Record(duration, callback)
            // A live bar on screen is only asked to dismiss, and the new record shows later from
            // onDismissed; if that bar's callback is gone, the slot is cleared and the new one
            // shows at once.
            if (shown != null && cancel(shown)) return
            current = null
            showNext()
        }
    }

    fun dismiss(callback: ManagerCallback) {
        synchronized(lock) {
            // Both slots are checked, so a bar can also be cancelled while it is still waiting.
            current?.takeIf { it.isFor(callback) }?.let { cancel(it) }
            next?.takeIf { it.isFor(callback) }?.let { cancel(it) }
        }
    }

    /** The bar is gone from the screen; the waiting one, if any, is shown. */
    fun onDismissed(callback: ManagerCallback) {
        synchronized(lock) {
            if (current?.isFor(callback) == true) {
                current = null
                if (next != null) showNext()
            }
        }
    }

    /** The bar has appeared; its duration counts from now. */
    fun onShown(callback: ManagerCallback) {
        synchronized(lock) {
            current?.takeIf { it.isFor(callback) }?.let { scheduleTimeout(it) }
        }
    }

    fun pauseTimeout(callback: ManagerCallback) {
        synchronized(lock) {
            current?.takeIf { it.isFor(callback) && !it.paused }?.let {
                it.paused = true
                handler.removeCallbacksAndMessages(it)
            }
        }
    }

    fun restoreTimeoutIfPaused(callback: ManagerCallback) {
        synchronized(lock) {
            // Only a paused record is rescheduled, and it gets its full duration again, not the
            // time that was left.
            current?.takeIf { it.isFor(callback) && it.paused }?.let {
                it.paused = false
                scheduleTimeout(it)
            }
        }
    }

    private fun showNext() {
        val record = next ?: return
        current = record
        next = null
        val callback = record.callback.get()
        // A collected callback leaves nothing on screen, so current is cleared and a later show
        // starts at once.
        if (callback != null) callback.show() else current = null
    }

    /** Asks the bar to go; false when its callback is already gone. */
    private fun cancel(record: Record): Boolean {
        val callback = record.callback.get() ?: return false
        handler.removeCallbacksAndMessages(record)
        callback.dismiss()
        return true
    }

    private fun scheduleTimeout(record: Record) {
        // Indefinite bars get no timer and leave only through dismiss or through another caller's
        // show.
        if (record.duration == CustomSnackBar.LENGTH_INDEFINITE) return
        val timeout = when {
            record.duration > 1 -> 7000L
            record.duration >= CustomSnackBar.LENGTH_LONG -> 4000L
            else -> 2500L
        }
        // Clearing the earlier timer means a repeated call restarts the count instead of adding a
        // second timeout.
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, record), timeout)
    }

    private fun handleTimeout(record: Record) {
        synchronized(lock) {
            // A timeout for a record that has already left both slots does nothing.
            if (current === record || next === record) cancel(record)
        }
    }

    companion object {
        private const val MSG_TIMEOUT = 0
        private val instance = SnackbarManager()

        @JvmStatic
        fun get(): SnackbarManager? = instance
    }
}
