/*
 * Wraps backed-up contacts for Gson: the list is read and written under the JSON key "contacts"
 * and starts empty rather than null.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.vallelia.jio.jiosdk.contact.BackupContact
import java.io.Serializable

class BackupContactList : Serializable {

    @SerializedName("contacts")
    @Expose
    val backedUpContacts: MutableList<BackupContact> = ArrayList()

}
