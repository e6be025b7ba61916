/*
 * Fetches home card data through a network CallRequest and reports the outcome to a ResultReceiver
 * instead of returning it. On success it sends code 45678 with the response as a string. On
 * failure it sends 45679 with a JioTejException: either the one thrown, or a new one holding the
 * other exception's text and a localized message. Nothing is delivered when resultReceiver is
 * null.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler

class HomeCardFetcher(val context: Context?,val httpManager : HttpRequestHandler?) : HomeCardDataSource {
    @Throws(JioTejException::class)
    override fun fetchHomeCardData(lastModified: String?, apiVersion: Int?, resultReceiver: ResultReceiver?) {
        try {
            val headers = HashMap<String, String?>()
            // If-Modified-Since is added only for a non-empty value, but the "header" key on the
            // next line is always set, possibly to null.
            if (!TextUtils.isEmpty(lastModified)) headers["If-Modified-Since"] = lastModified
            headers["header"] = lastModified
            // A null apiVersion is sent as the string "null", because Kotlin's toString on a
            // nullable value returns that.
            headers["version"] = apiVersion.toString()
            val requestModel =
                CallRequest("JIO_SDK_MODULE", "fetch_home_card_data", DataSourceType.NETWORK, headers)
            val response = CallRequestHelper.executeForJson(requestModel, "")
            val bundle = Bundle()
            bundle.putString(
                "INTENT_EXTRA_HOME_CARD_RESPONSE",
                response.toString()
            )
            resultReceiver?.send(45678, bundle)
        } catch (e: JioTejException) {
            val bundle1 = Bundle()
            bundle1.putSerializable("JIOSERVICE_EXCEPTION", e)
            resultReceiver?.send(45679, bundle1)
        } catch (e: Exception) {
            val exception = JioTejException()
            exception.error = "$e"
            exception.displayError =
                resourceProvider.getString(
                    "local_error_message")
            val bundle1 = Bundle()
            bundle1.putSerializable("JIOSERVICE_EXCEPTION", exception)
            resultReceiver?.send(45679, bundle1)
        }
    }

    companion object {
        /**
         * Resolved eagerly when the class is initialized rather than on each call, so
         * ServiceLocator must be ready before HomeCardFetcher is first loaded.
         */
        val resourceProviderLazy = ServiceLocator.inject(StringLookup::class.java)
        val resourceProvider = resourceProviderLazy.value
    }
}
