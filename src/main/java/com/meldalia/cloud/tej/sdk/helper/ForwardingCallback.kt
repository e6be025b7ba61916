/*
 * Relays both the string result and the fault from the SDK to an optional delegate; with a null
 * delegate both callbacks do nothing.
 */
package com.meldalia.cloud.tej.sdk.helper

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile

class ForwardingCallback internal constructor(private val delegate: JioFile.OnStringResultListener?) : JioFile.OnStringResultListener {

    override fun onStringResult(res: String?) {
        delegate?.onStringResult(res)
    }

    override fun onFault(e: JioTejException?) {
        delegate?.onFault(e)
    }
}
