/*
 * Reports the referral quota on code 45678 and treats every other code as a fault.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.ReferralService

class ReferralQuotaReceiver(val listener: ReferralService.ReferralListener?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
            // getLong returns 0 for a missing key, so a non-null bundle always gives a tick. For
            // other codes, a missing or mistyped exception gives onFault(null).
            45678 -> resultData?.getLong("referralquota")?.let { listener?.onTimeoutTick(it) }
            else -> listener?.onFault(resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException)
        }
    }
}
