/*
 * Holds backed-up contacts in two copy-on-write lists, pending and synced, plus a session string;
 * callers add to either list, clear both, or remove one contact by id.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

class ContactMetadataStore {
    val pendingContacts = CopyOnWriteArrayList<BackedUpContact>()
    val syncedContacts = CopyOnWriteArrayList<BackedUpContact>()
    var sessionId: String = ""

    fun addPendingContact(metadata: BackedUpContact) {
        pendingContacts.add(metadata)
    }

    fun addSyncedContact(metadata: BackedUpContact) {
        syncedContacts.add(metadata)
    }

    fun clearAll() {
        syncedContacts.clear()
        pendingContacts.clear()
    }

    /**
     * Compares the id as a string and removes only the first match, searching synced before
     * pending; returns null if neither list has it.
     */
    fun removeContact(nativeContactId: String): BackedUpContact? {
        syncedContacts.forEach {
            if (it.nativeContactId.toString() == nativeContactId) {
                syncedContacts.remove(it)
                return it
            }
        }
        pendingContacts.forEach {
            if (it.nativeContactId.toString() == nativeContactId) {
                pendingContacts.remove(it)
                return it
            }
        }
        return null
    }
}
