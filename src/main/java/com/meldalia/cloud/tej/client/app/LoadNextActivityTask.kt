/*
 * Runnable that, when run, passes its stored activity and intent to Utils.loadNextActivity, so the
 * navigation can be handed to anything that runs a Runnable.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Intent
import com.meldalia.cloud.tej.amiko.util.Utils

class LoadNextActivityTask(private val activity: MainActivity,
                           private val intent: Intent) : Runnable {

    override fun run() {

        Utils.loadNextActivity(activity, intent)
    }
}
