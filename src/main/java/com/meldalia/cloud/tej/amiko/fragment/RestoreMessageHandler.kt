/*
 * A Handler that passes every message on to default handling unchanged.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.os.Handler
import android.os.Message

class RestoreMessageHandler : Handler() {
    override fun handleMessage(RestoreMessage: Message) {
        super.handleMessage(RestoreMessage)
    }

}
