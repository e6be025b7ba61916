/*
 * An UpdateListener whose update and fault callbacks both do nothing.
 */
package com.meldalia.cloud.tej.sdk.helper

import com.vallelia.jio.jiosdk.exception.JioTejException
import org.json.JSONObject
import unnamed.UpdateListener

class NoOpUpdateListener : UpdateListener {
    override fun onUpdate(data: JSONObject?) {}

    override fun onFault(e: JioTejException?) {}
}
