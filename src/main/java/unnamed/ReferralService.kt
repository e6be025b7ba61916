/*
 * Declares how referrals are fetched, by an optional code or as a status, with results sent
 * through an optional ResultReceiver; both fetch calls may throw JioTejException. ReferralListener
 * reports a referral result and timeout ticks.
 */
package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.referral.JioReferral

interface ReferralService {
    interface ReferralListener : ActionCallback {
        fun onReferralResult(jioReferral: JioReferral?)

        fun onTimeoutTick(value: Long)
    }

    @Throws(JioTejException::class)
    fun fetchReferral(jioReferralCode: String?, resultReceiver: ResultReceiver?)

    @Throws(JioTejException::class)
    fun fetchReferralStatus(resultReceiver: ResultReceiver?)

}
