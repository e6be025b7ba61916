package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Hands JSON that the app builds for its React Native modules to JS as React Native's maps and
 * arrays: nested objects and arrays as maps and arrays, numbers as ints when they are whole ints,
 * else doubles, JSON null as null.
 */
object ReactDataUtil {

    @JvmStatic
    @Throws(JSONException::class)
    fun toWritableMap(json: JSONObject): WritableMap {
        val map = Arguments.createMap()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            when (val value = json.get(key)) {
                is JSONObject -> map.putMap(key, toWritableMap(value))
                is JSONArray -> map.putArray(key, toWritableArray(value))
                is Boolean -> map.putBoolean(key, value)
                is Int -> map.putInt(key, value)
                is Number -> map.putDouble(key, value.toDouble())
                is String -> map.putString(key, value)
                else -> if (value == JSONObject.NULL) map.putNull(key) else map.putString(key, value.toString())
            }
        }
        return map
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun toWritableArray(json: JSONArray): WritableArray {
        val array = Arguments.createArray()
        for (i in 0 until json.length()) {
            when (val value = json.get(i)) {
                is JSONObject -> array.pushMap(toWritableMap(value))
                is JSONArray -> array.pushArray(toWritableArray(value))
                is Boolean -> array.pushBoolean(value)
                is Int -> array.pushInt(value)
                is Number -> array.pushDouble(value.toDouble())
                is String -> array.pushString(value)
                else -> if (value == JSONObject.NULL) array.pushNull() else array.pushString(value.toString())
            }
        }
        return array
    }
}
