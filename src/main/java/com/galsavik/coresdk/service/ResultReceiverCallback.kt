/*
 * Takes service results sent to openMediaRequest's receiver and passes each non-null bundle to
 * JioAudioPlayerHelper.handleData on the main thread; the result code is ignored and null bundles
 * are dropped.
 */
package com.galsavik.coresdk.service

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ResultReceiverCallback : JioResultReceiver.ResultListener {
    override fun onReceiveResult(i: Int, resultData: Bundle?) {
        resultData?.let {
            GlobalScope.launch(Dispatchers.Main) {
                JioAudioPlayerHelper.handleData(it)
            }
        }

    }
}
