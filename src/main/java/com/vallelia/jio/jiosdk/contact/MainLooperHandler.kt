/*
 * A Handler bound to the given looper that ignores every message.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Handler
import android.os.Looper
import android.os.Message

class MainLooperHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(message: Message) {}
}
