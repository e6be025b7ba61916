/*
 * Passes both the result code and the bundle of a discard-merge-summary request to JioDriveAPI
 * with a non-null MergeSummaryCallback, adding no logic of its own.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class DiscardMergeSummaryReceiver(val listener: ContactMergeService.MergeSummaryCallback) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            JioDriveAPI.onrecResultOfdiscardMergeSummary(resultCode, resultData, listener)
    }
}
