/*
 * Turns error codes into display text using a map loaded lazily from the boardexceptions XML
 * resource, where each pair holds a code-specific text (first) and a detail (second). The map
 * loads on the first code or detail lookup that gets a non-null context; until then, and for
 * unknown codes, those lookups return null. Messages come from string resources instead: code
 * "500" gets the login error and any other code gets the local error message.
 */
package unnamed

import android.content.Context
import android.util.Pair
import com.vallelia.jio.jiosdk.util.JioUtils

class ErrorMessageResolver : ErrorTextResolver() {
    private var boardExceptions: HashMap<String?, Pair<String, String>>? = null
    private var message: String? = null

    companion object {
        private var resolver: ErrorMessageResolver? = null

        val instance: ErrorMessageResolver?
            get() {
                if (resolver == null) {
                    resolver = ErrorMessageResolver()
                }
                return resolver
            }
    }

    override fun resolveErrorCode(context: Context?, errorCode: String?): String? {
        if (null == boardExceptions && null != context) {
            loadResources(context)
        }

        if (null != boardExceptions) {
            if (null != boardExceptions!![errorCode]) {
                val first = boardExceptions!![errorCode]!!.first
                return first
            }
        }

        return null
    }


    /**
     * With a null context this returns whatever message was last set, by an earlier call or by
     * loadResources, or null if none was set.
     */
    override fun resolveErrorMessage(context: Context?, errorCode: String?): String? {
        if (context != null) {
            if (errorCode == "500") {
                message = context.resources.getString(R.string.login_error)
            } else {
                message = context.resources.getString(R.string.local_error_message)
            }
        }
        return message
    }

    fun resolveDetail(context: Context?, errorCode: String?): String? {
        if (null == boardExceptions && null != context) {
            loadResources(context)
        }

        if (null != boardExceptions) {
            if (null != boardExceptions!![errorCode]) {
                val second = boardExceptions!![errorCode]!!.second
                return second
            }
        }

        return null
    }

    /**
     * This also resets message to the generic local error text, overwriting any message an earlier
     * resolveErrorMessage call set.
     */
    fun loadResources(context: Context) {
        message = context.resources.getString(R.string.local_error_message)
        boardExceptions =
            JioUtils.getHashMapResource(context, R.xml.boardexceptions) as HashMap<String?, Pair<String, String>>
    }
}
