/*
 * Result handler for JioDriveAPI.updateLastStreamDuration. Success only logs the position it was
 * built with; an error whose errorCode equals the checked code refreshes the token through the
 * fragment's activity.
 */
package com.meldalia.cloud.tej.client.frag

import android.os.Bundle

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.system.JioUser

import jio.cloud.drive.log.JioLog

internal class StreamDurationCallback(private val duration: Long,
                                      private val fragment: AudioPlayerFragment): JioUser.StringResultCallback {

    override fun onSuccess(message: String?) {
        JioLog.d("############&&&&", "SUCCESS $duration")
    }

    override fun showError(error: Bundle?) {
        if(error?.get("errorCode") == "TEJGA0401"){
            JioDriveAPI.refreshToken(fragment.activity)
        }
    }

}
