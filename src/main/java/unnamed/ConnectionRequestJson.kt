package unnamed

import org.json.JSONException
import org.json.JSONObject

class ConnectionRequestJson : BaseRecord() {
  var versionNo: Long = 0L
  var serGuid: String = ""
  var includeDguid: Boolean = true

  @Throws(JSONException::class)
  override fun toJson(): JSONObject {
    val json = JSONObject()
    json.put("serGuid", serGuid)
    json.put("versionNo", versionNo)
    // dguid is filled from the inherited id and is sent only while includeDguid is set.
    if (includeDguid == true) {
      json.put("dguid", id)
    }
    // The inherited id, name and description are sent under different JSON keys.
    json.put("operation", id2)
    json.put("conSrcName", name)
    json.put("conSrcType", description)
    return json
  }
}
