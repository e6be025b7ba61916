package unnamed

import com.vallelia.jio.jiosdk.contact.CABContact

/**
 * The contacts trash screen's list: the deleted contacts its pages brought, by contact id, in the
 * order they came (the server sends the newest deletions first).
 */
class TrashContactStore {
    private val contacts = LinkedHashMap<String?, CABContact>()
    /** Whether contacts came since the last hasMore: a page that brings none is the trash's end. */
    private var grew = false

    fun addContact(contact: CABContact) {
        if (contacts.put(contact.contactid, contact) == null) grew = true
    }

    fun removeContacts(contactIds: List<String>?) {
        contactIds?.forEach { contacts.remove(it) }
    }

    fun clear() = contacts.clear()

    fun getContacts(): List<CABContact> = ArrayList(contacts.values)

    fun getCount(): Int = contacts.size

    fun hasMore(): Boolean = grew.also { grew = false }
}
