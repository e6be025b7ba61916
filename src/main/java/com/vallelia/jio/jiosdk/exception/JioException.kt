/*
 * Base exception carrying a numeric error code and a JSON error payload.
 */
package com.vallelia.jio.jiosdk.exception

import org.json.JSONObject

abstract class JioException(@JvmField val errorCode: Int, @JvmField val exceptionJson: JSONObject) : Exception()
