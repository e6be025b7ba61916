/*
 * Holds a session's credentials, user details and last handled JSON response.
 */
package unnamed

import com.vallelia.jio.jiosdk.system.JioUser
import kotlin.jvm.JvmField
import org.json.JSONObject

class JioSession(
    var accountId: String? = null,
    var token: String? = null,
    var userDetails: JioUser? = null
) {
    @JvmField
    var sessionId: String? = null

    var lastResponse: JSONObject? = null
        private set

    var isSuccess = false

    fun handleResponse(response: JSONObject) {
        this.lastResponse = response
        // Empty or error responses leave isSuccess as it was, and nothing here resets it to false.
        if (!response.has("error") && response.length() != 0) {
            isSuccess = true
        }
    }
}
