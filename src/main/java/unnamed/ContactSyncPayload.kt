package unnamed

import org.json.JSONException
import org.json.JSONObject

class ContactSyncPayload : BaseRecord() {
    var serGuid: String? = null
    var versionNo: Long = 0

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        // Inherited fields go out under other keys: id as dguid text, id2 as operation, type
        // as vcHash.
        return JSONObject().apply {
            put("serGuid", serGuid)
            put("dguid", id.toString())
            put("vcard", attributes.toString())
            put("versionNo", versionNo)
            put("operation", id2)
            put("conSrcName", name)
            put("conSrcType", description)
            put("vcHash", type)
        }
    }
}
