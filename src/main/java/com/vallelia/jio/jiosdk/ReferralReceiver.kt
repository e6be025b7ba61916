/*
 * Delivers a referral result to the optional listener. The success code, when a listener is
 * present, yields the parcelled JioReferral from the bundle; anything else yields a fault with the
 * exception stored in the bundle.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.referral.JioReferral
import unnamed.ReferralService

class ReferralReceiver(private val callback: ReferralService.ReferralListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // 45678 is the service's success code
        if (callback != null && resultCode == 45678) {
            // The value is null when the bundle or the key is absent, and it is passed on as it
            // is.
            val code = resultData?.getParcelable<JioReferral>("INTENT_EXTRA_REFERRAL_CODE")
            callback.onReferralResult(code)
        } else {
            val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
            // Evaluates to the stored exception only when the key is set and holds a
            // JioTejException; otherwise it is null.
            val exception1 = if (resultData?.getSerializable("JIOSERVICE_EXCEPTION") != null) {
                if (exception is JioTejException) {
                    exception
                } else {
                    null
                }
            } else {
                null
            }

            // With a null callback this call does nothing, so when no listener is set, every
            // result, success included, ends here without effect.
            callback?.onFault(exception1)
        }
    }
}
