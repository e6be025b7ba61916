/*
 * Concrete JioException holding a server error code and its JSON payload.
 */
package com.vallelia.jio.jiosdk.exception

import org.json.JSONObject

class JioServerException(code: Int, value: JSONObject) : JioException(code, value)
