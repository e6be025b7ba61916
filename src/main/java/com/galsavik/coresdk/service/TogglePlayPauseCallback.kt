/*
 * Forwards non-null toggle results to JioAudioPlayerHelper, which itself moves them to the main
 * thread; the result code is ignored.
 */
package com.galsavik.coresdk.service

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class TogglePlayPauseCallback : JioResultReceiver.ResultListener {
    override fun onReceiveResult(i: Int, resultData: Bundle?) {
        resultData?.let {
            JioAudioPlayerHelper.onRecResultOftogglePlaPause(it)
        }
    }
}
