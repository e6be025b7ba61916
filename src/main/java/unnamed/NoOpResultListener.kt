/*
 * Implements ReferralService with empty methods, so neither call ever sends a result to its
 * receiver.
 */
package unnamed

import android.os.ResultReceiver

class NoOpResultListener : ReferralService {
    override fun fetchReferral(referer: String?, resultReceiver: ResultReceiver?) {
        // NO-OP
    }

    override fun fetchReferralStatus(resultReceiver: ResultReceiver?) {
        // NO-OP
    }
}
