/*
 * Turns a contact settings result into exactly one callback call: the success code leads to
 * onComplete, and any other code leads to onFault with the exception the bundle carries.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.contact.ContactRepository
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class ContactSettingsReceiver(
    private val callback: ContactRepository.ContactQueryCallback
) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // 45678 is the service's success code
        if (resultCode == 45678) {
            callback.onComplete()
        } else {
            // A missing bundle, a missing key or a value that is not a JioTejException all reach
            // onFault as null.
            val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
            callback.onFault(exception as? JioTejException)
        }
    }
}
