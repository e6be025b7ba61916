/*
 * Routes a duplicate-contact summary bundle to JioDriveAPI together with the merge summary
 * callback. A null callback drops the result, and the result code plays no part.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class DedupeContactSummaryReceiver(val listener: ContactMergeService.MergeSummaryCallback?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        listener?.let { JioDriveAPI.onRecResultForgetDeDupeContactSummary(resultData, it) }
    }
}
