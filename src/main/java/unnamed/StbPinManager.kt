/*
 * Implements PinStatusSender by reporting a PIN status back through a ResultReceiver. On success
 * it sends result code 45678 with an empty Bundle. If building the data throws, it sends 45679
 * with a JioTejException carrying the exception text and a localized message.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler

import org.json.JSONObject

class StbPinManager(val context: Context?, val httpManager: HttpRequestHandler?) :
    PinStatusSender {
    companion object {
        val storeLazy: Lazy<StringLookup> =
            ServiceLocator.inject(StringLookup::class.java)
        /**
         * Reading value here resolves the StringLookup once, when the companion initializes,
         * rather than each time an error is reported.
         */
        val store: StringLookup = storeLazy.value
    }

    @Deprecated("")
    override fun sendPinStatus(pin: String?, pinStatus: String?, resultReceiver: ResultReceiver?) {
        try {
            val jsonData = JSONObject()
            // The pin key is added only for a non-null, non-empty pin, while pinStatus is always
            // put.
            if (!TextUtils.isEmpty(pin)) jsonData.put("pin", pin)
            jsonData.put("pinStatus", pinStatus)
            val bundle = Bundle()
            resultReceiver?.send(45678, bundle)
            LogUtils.debug("JioStbPinManager", "RESULT_OK")
        } catch (e: Exception) {
            val jioError = JioTejException()
            jioError.error = e.toString()
            jioError.displayError = store.getString("local_error_message")
            val bundle = Bundle()
            bundle.putSerializable("JIOSERVICE_EXCEPTION", jioError)
            resultReceiver?.send(45679, bundle)
        }
    }
}
