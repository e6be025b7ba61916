package unnamed

import org.json.JSONException
import org.json.JSONObject

class ImageInfoJson : BaseRecord() {
    var serGuid: String? = null
    var versionNo: Long = 0
    var imgHash: String? = null
    var imgBinary: String? = null

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = JSONObject()
        // The dguid key carries the id as a string, not a guid.
        json.put("dguid", id.toString())
        // org.json drops a key whose value is null, so unset fields are omitted.
        json.put("serGuid", serGuid)
        json.put("versionNo", versionNo)
        json.put("imghash", imgHash)
        json.put("imgbinary", imgBinary)
        return json
    }
}
