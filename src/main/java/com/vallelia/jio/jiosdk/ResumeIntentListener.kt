package com.vallelia.jio.jiosdk

import android.content.Intent

import com.vallelia.jio.jiosdk.service.JioBackgroundService

/**
 * Listener that takes the resume intent as parameter and
 * hands it to the running background service, if any.
 */
class ResumeIntentListener(val intent: Intent?) : JioDriveAPI.ResumeListener {

    override fun resumeApplicationInit() {
        // With no service instance available, the intent is dropped without any error.
        JioBackgroundService.instance?.sendToWorker(intent)
    }
}
