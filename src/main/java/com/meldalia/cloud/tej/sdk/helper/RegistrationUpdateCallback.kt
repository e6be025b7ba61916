/*
 * Passes the token from a successful token callback to JioDriveAPI as the updated registration
 * parameter.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.content.Context
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.meldalia.cloud.tej.common.Util

class RegistrationUpdateCallback(private val context: Context) : Util.FcmTokenListener {

    override fun onSuccess(s: String?) {
        JioDriveAPI.updatedRegistrationParam(context, s)
    }
}
