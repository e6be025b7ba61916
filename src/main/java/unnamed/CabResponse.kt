/*
 * Holds the contacts Gson reads from a JSON response's "contacts" key.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.contact.CABContact
import java.io.Serializable

class CabResponse : Serializable {
    /**
     * Starts as an empty list; Gson replaces it only when "contacts" appears in the JSON.
     */
    @Expose
    @SerializedName("contacts")
    val cabContacts: List<CABContact> = ArrayList()
}
