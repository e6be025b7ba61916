/*
 * Gathers records as JSON objects in a lazily created array and wraps them with actTranId, hasMore
 * and totalRecords. toJson returns null until at least one record is added. cursor, complete and
 * syncToken are never written by toJson.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ContactsPayload {
    var actTranId: String? = null
    var hasMore: Boolean = true
    var totalRecords: Int = 0
    var syncToken: String? = null

    var cursor: String? = null
    var complete: Boolean = false

    var contactsArray: JSONArray? = null

    /**
     * Creates the array on first read, so contacts is never null. Any read, including the ones in
     * toJson, allocates it.
     */
    val contacts: JSONArray
        get() {
            if (contactsArray == null) {
                contactsArray = JSONArray()
            }
            return contactsArray!!
        }

    @Throws(JSONException::class)
    fun addCommand(command: BaseRecord) {
        this.contacts.put(command.toJson())
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject? {
        val json = JSONObject()
        json.put("actTranId", actTranId)
        json.put("hasMore", hasMore)
        json.put("totalRecords", totalRecords)
        json.put("contacts", this.contacts)
        // A payload with no records yields null even when the other fields are set.
        return if (this.contacts.length() > 0) json else null
    }
    /**
     * Size in UTF-8 bytes of the array's compact JSON text, or 0 if the array was never created.
     */
    fun getContactsSizeBytes(): Long {
        return contactsArray?.let { array ->
            array.toString().toByteArray(Charsets.UTF_8).size.toLong()
        } ?: 0L
    }
}
