/*
 * Records in preferences whether the last contact settings request succeeded by writing
 * fireSettingsAgain as true on completion and false on fault; only the fault path also runs the
 * base class handling.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import com.vallelia.jio.jiosdk.contact.ContactRepository
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.AMPreferences

class FireSettingsReceiver(private val context: Context) : ContactRepository.NoOpContactQueryCallback() {
    override fun onComplete() {
        AMPreferences.applyBoolean(context, "fireSettingsAgain", true)
    }

    override fun onFault(exception: JioTejException?) {
        AMPreferences.applyBoolean(context, "fireSettingsAgain", false)
        // The preference is written before the inherited fault handling runs.
        super.onFault(exception)
    }
}
