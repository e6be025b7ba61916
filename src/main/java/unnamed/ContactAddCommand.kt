package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One contact to add in a backup request: the device id (dguid), its jCard, the account it came
 * from and its content hash. A merged contact also names the guids it replaces and its photo url.
 */
class ContactAddCommand : BaseRecord() {
    var isMerge: Boolean = false
    var mergeGuids: ArrayList<String>? = null

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("dguid", id.toString())
            put("vcard", attributes.toString())
            put("operation", id2)
            put("conSrcName", name)
            put("conSrcType", description)
            put("vcHash", type)
            if (isMerge) {
                put("mergeGuids", JSONArray(mergeGuids ?: ArrayList<String>()))
                put("imageUrl", url)
            }
        }
    }
}
