/*
 * Serializable holder for a contact list; Gson reads and writes cabContacts under the JSON key
 * "contacts", and the list starts empty.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.contact.CABContact
import java.io.Serializable

class ContactList : Serializable {
    /**
     * Gets cab contacts
     *
     */
    @Expose
    @field:SerializedName("contacts")
    val cabContacts: MutableList<CABContact> = ArrayList()
}
