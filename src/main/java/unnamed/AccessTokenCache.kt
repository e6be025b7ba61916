/*
 * Keeps a process-wide, thread-safe map from access token strings to JSON objects; lookups of
 * unknown tokens return null.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object AccessTokenCache {
    private val cache = ConcurrentHashMap<String, JSONObject>()

    @JvmStatic
    fun getJson(accessToken: String): JSONObject? {
        return cache[accessToken]
    }

    @JvmStatic
    fun putJson(key: String, value: JSONObject) {
        cache[key] = value
    }

}
