/*
 * Implements the SDK quota callback with empty bodies, so neither a loaded quota nor a fault has
 * any effect.
 */
package com.meldalia.cloud.tej.client.frag

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioUser

class UserQuotaCallback : JioUser.QuotaCallback {
    override fun onQuotaLoaded(q: JioUser.Quota?) {
    }

    override fun onFault(jioTejException: JioTejException?) {

    }
}
