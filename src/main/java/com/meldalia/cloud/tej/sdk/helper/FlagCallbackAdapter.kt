/*
 * Hands the SDK's boolean result straight to an ExistCheckListener's onFlagChanged; a fault is
 * swallowed, so the listener gets no call at all in that case.
 */
package com.meldalia.cloud.tej.sdk.helper

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile

class FlagCallbackAdapter internal constructor(
    private val listener: FilesHelper.ExistCheckListener
) : JioFile.OnBooleanResultListener {
    override fun onResult(flag: Boolean) {
        listener.onFlagChanged(flag)
    }

    override fun onFault(e: JioTejException?) {
    }
}
