/*
 * Holds a contact list, a keyed contact lookup, a position starting at -1 and a loaded flag.
 */
package unnamed

import com.vallelia.jio.jiosdk.contact.BaseModel
import com.vallelia.jio.jiosdk.contact.Contact
import java.util.concurrent.ConcurrentHashMap

class ContactListState: BaseModel() {
    var contacts: ArrayList<Contact>? = null
    var contactMap: ConcurrentHashMap<String, Contact>? = null
    var position : Int = -1
    var loaded = false
}
