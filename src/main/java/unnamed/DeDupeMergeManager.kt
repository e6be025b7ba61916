package unnamed

import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.merge.DuplicateContactModel

/**
 * What the contact de-dupe screens share while DeDupeActivity runs: the duplicates of the
 * suggestion on screen (the ticked ones, by contactId), the summary contact they belong to, and
 * the contact handed to ContactDetailActivity. Requests go to the sdk's AMDeDupeAndMergeHelper;
 * results come back to the screens' own hooks.
 */
object DeDupeMergeManager {

    /** Ticked duplicates of the suggestion on screen; these are merged. */
    @JvmField
    val duplicateContacts = HashMap<String, DuplicateContactModel>()

    /** The contact ContactDetailActivity shows. */
    @JvmStatic
    var contact: Contact? = null

    private var duplicates: ArrayList<DuplicateContactModel>? = null
    private var localDbContactId: String? = null
    private var dialogActionListener: BackupDialogFragment.DialogActionListener? = null
    private var actionCallback: ActionCallback? = null

    @JvmStatic
    fun start() {
        reset()
    }

    @JvmStatic
    fun release() {
        reset()
        duplicates = null
        contact = null
    }

    @JvmStatic
    fun reset() {
        duplicateContacts.clear()
        localDbContactId = null
    }

    @JvmStatic
    fun setDialogActionListener(listener: BackupDialogFragment.DialogActionListener?) {
        dialogActionListener = listener
    }

    @JvmStatic
    fun setActionCallback(callback: ActionCallback?) {
        actionCallback = callback
    }

    /** Asks for the duplicates of summary row [contactId]; they reach the MergeSuggestionHook. */
    @JvmStatic
    fun loadDuplicateContacts(contactId: Long) {
        localDbContactId = contactId.toString()
        SdkWrapper.getInstance()?.deDupeMergeHelper?.onMergeSuggestion(TimestampedValue().apply { value = contactId })
    }

    @JvmStatic
    fun storeDuplicateContacts(list: ArrayList<DuplicateContactModel>) {
        duplicates = list
    }

    @JvmStatic
    fun getDuplicates(): ArrayList<DuplicateContactModel>? = duplicates

    /** Asks for summary row [contactId] merged with all its duplicates. */
    @JvmStatic
    fun mergeContact(contactId: Long) {
        localDbContactId = contactId.toString()
        requestMergedContact(ArrayList())
    }

    /** Asks for the summary contact merged with the ticked duplicates. */
    @JvmStatic
    fun mergeAll() {
        requestMergedContact(ArrayList(duplicateContacts.keys))
    }

    private fun requestMergedContact(ids: ArrayList<String?>) {
        val request = StringListState()
        request.selected = localDbContactId
        request.values = ids
        SdkWrapper.getInstance()?.deDupeMergeHelper?.onGetMergeEvent(request)
    }

    @JvmStatic
    fun getContactId(): String? = localDbContactId

    @JvmStatic
    fun getLocalDbContactId(): String? = localDbContactId

    @JvmStatic
    fun storeContact(contact: Contact?) {
        this.contact = contact
    }

    @JvmStatic
    fun addContact(contact: Contact?) {
        this.contact = contact
    }

    /** Saves the merged contact in place of the ticked duplicates. */
    @JvmStatic
    fun saveMergedContact(contact: Contact?) {
        SdkWrapper.getInstance()?.deDupeMergeHelper?.onMergeContactEvent(ContactHolder().also { it.contact = contact })
    }
}
