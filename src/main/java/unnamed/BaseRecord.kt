/*
 * Abstract record that holds the id, name, URL, type and JSON attribute fields shared by
 * subclasses, each of which builds its own JSONObject.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class BaseRecord {
    var id: Long = 0
    var id2:String? = null
    var attributes: JSONArray? = null
    var name: String? = null
    var description: String? = null
    var url: String? = null
    var type: String? = null

    @Throws(JSONException::class)
    abstract fun toJson(): JSONObject?
}
