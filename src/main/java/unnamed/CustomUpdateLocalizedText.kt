/*
 * Holds a default text with optional keyed localized variants and serializes them to a JSONObject
 * with a "default" string and, only when localizations is non-null, a nested "localizations"
 * object.
 */
package unnamed

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

data class CustomUpdateLocalizedText(
    val default: String,
    val localizations: HashMap<String, String>? = null
) {
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("default", default)
        // A null map leaves the "localizations" key out entirely, while an empty map still writes
        // an empty object.
        localizations?.let {
            val localizationJson = JSONObject()
            for (entry in it.entries) {
                localizationJson.put(entry.key, entry.value)
            }
            jsonObject.put("localizations", localizationJson)
        }
        return jsonObject
    }
}
