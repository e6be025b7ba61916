package unnamed

import org.json.JSONException
import org.json.JSONObject

class ContactSyncPayload : BaseRecord() {
    var serGuid: String? = null
    var versionNo: Long = 0

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        // Inherited fields go out under other keys: timestamp as dguid text, id as operation, type
        // as vcHash.
        return JSONObject().apply {
            put("serGuid", serGuid)
            put("dguid", timestamp.toString())
            put("vcard", attributes.toString())
            put("versionNo", versionNo)
            put("operation", id)
            put("conSrcName", name)
            put("conSrcType", description)
            put("vcHash", type)
        }
    }
}
