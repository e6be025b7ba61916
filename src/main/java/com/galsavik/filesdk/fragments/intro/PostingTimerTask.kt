/*
 * Posts its runnable to a Handler on every tick so that timer work runs on the handler's thread.
 */
package com.galsavik.filesdk.fragments.intro

import android.os.Handler
import java.util.TimerTask

class PostingTimerTask constructor(private val handler: Handler, private val runnable: Runnable) : TimerTask() {
    override fun run() {
        handler.post(runnable);
    }
}
