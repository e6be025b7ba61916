package unnamed

import com.vallelia.jio.jiosdk.contact.ContactTrashManager

/**
 * Default No-Op class: the contact trash when the contact module is off. No callback is called.
 */
class EmptyContactTrashManager : ContactTrashManager {
    override fun getTrashContact(isForceRefresh: Boolean?, callback: ContactTrashManager.TrashCallback?) {}
    override fun deleteTrashContact(contactIds: ArrayList<String?>?, contactTrashCallback: ContactTrashManager.TrashCallback?) {}
    override fun restoreTrashContact(contactIds: ArrayList<String?>?, contactTrashCallback: ContactTrashManager.TrashCallback?) {}
    override fun emptyTrash(contactTrashCallback: ContactTrashManager.TrashCallback?) {}
    override fun clearDataOnLogout() {}
}
