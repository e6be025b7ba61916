/*
 * Turns error codes into texts. resolveErrorCode fills a map from an XML resource on the first
 * call that has a non-null context, then returns the first element of the pair stored for the
 * code, or null when the map is not loaded or lacks the code. resolveErrorMessage stores its
 * chosen text in lastMessage and returns it, so a null context returns whatever loadExceptions or
 * an earlier call stored. One shared instance is created on the first read of instance.
 */
package unnamed

import android.content.Context
import android.util.Pair
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.HashMap

/**
 * Resolves error texts from the exceptions resource and the string lookup.
 */
class ErrorMessages private constructor() : ErrorTextResolver() {

    private var exceptionMap: HashMap<String?, Pair<String?, String?>>? = null
    var lastMessage: String? = null

    override fun resolveErrorCode(context: Context?, errorCode: String?): String? {

        if (exceptionMap == null && context != null) {
            loadExceptions(context)
        }

        if (exceptionMap != null) {
            if (exceptionMap != null && exceptionMap!![errorCode] != null) {
                val pairValues = exceptionMap!![errorCode]
                return pairValues?.first
            }
        }
        return null
    }

    override fun resolveErrorMessage(context: Context?, errorCode: String?): String? {

        if (context != null) {
            // Only the exact code "500" picks login_error; every other code, null included, picks
            // local_error_message.
            lastMessage = if ("500" == errorCode) {
                strings.getString("login_error")
            } else {
                strings.getString("local_error_message")
            }
        }
        return lastMessage
    }

    fun loadExceptions(context: Context?) {
        lastMessage = strings.getString("local_error_message")

        exceptionMap = JioUtils.getHashMapResource(
                context,
                R.xml.exceptions
        )
    }

    companion object {
        private val stringsProvider = ServiceLocator.get(StringLookup::class.java)
        private val strings: StringLookup = stringsProvider.value

        private var sharedInstance: ErrorMessages? = null

        val instance: ErrorMessages?
            get() {
                if (sharedInstance == null) {
                    sharedInstance = ErrorMessages()
                }
                return sharedInstance
            }
    }
}
