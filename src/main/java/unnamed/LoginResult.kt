/*
 * Holds a login's account id, token and optional user details. processResponse stores a JSON
 * response and judges from it whether the login succeeded.
 */
package unnamed

import com.vallelia.jio.jiosdk.system.JioUser
import org.json.JSONObject

class LoginResult {
    var response: JSONObject? = null
        private set
    var isSuccess: Boolean = false
    var statusCode: Int = 0
    var accountId: String?
    var token: String?
    var userDetails: JioUser?

    constructor(accountId: String?, token: String?, userDetails: JioUser?) {
        this.accountId = accountId
        this.token = token
        this.userDetails = userDetails
    }

    constructor(accountId: String?, token: String?) : this(accountId, token, null)

    constructor() : this(null, null, null)

    fun processResponse(response: JSONObject) {
        this.response = response
        // Success needs a non-empty response with neither an "error" nor an "errors" key.
        // Otherwise isSuccess keeps its current value, which starts as false.
        if (response.length() != 0
            && !response.has("error")
            && !response.has("errors")
        ) {
            this.isSuccess = true
        }
    }
}
