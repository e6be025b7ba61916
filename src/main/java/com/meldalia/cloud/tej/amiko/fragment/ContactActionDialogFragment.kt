/*
 * Confirmation dialog for contact copy and merge actions, drawn from a custom layout whose title
 * text and two buttons are filled according to actionId. The caller sets actionId, the selected
 * contacts and, for merge actions, the listener and contact id before the view is created, because
 * initializeView reads them once in onCreateView. A positive tap runs the chosen action, either
 * handing the selected contacts to the SDK's copy request or calling the merge listener, then
 * dismisses and reports 101 to the inherited result receiver; a negative tap only dismisses.
 * actionId and the selected contacts survive recreation through the saved-instance bundle, while
 * the listener and contact id are held only in memory.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.Contact
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.util.concurrent.ConcurrentHashMap
import unnamed.ContactListState
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

@StabilityInferred(parameters = 0)
class ContactActionDialogFragment : ResultReceiverFragment(), View.OnClickListener {
    /**
     * Chooses the texts and the positive-button action; handled values are 801 to 803 and 805 to
     * 807, and any other value gives empty labels and a positive tap that only dismisses and
     * reports 101.
     */
    @JvmField var actionId = 0
    /**
     * Contacts used by the 801 and 802 copy actions and counted in the 801 title.
     */
    @JvmField var selectedContacts: ConcurrentHashMap<String, Contact>? = ConcurrentHashMap()
    private var listener: MergeListFragment.MergeItemClickListener? = null
    private var contactId: Long = 0

    /**
     * Resolved while the fragment is constructed, because stringProvider below reads its value
     * during field initialization, so ServiceLocator must already provide a StringRepository by
     * then.
     */
    private val nwProvider : Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = nwProvider.value.createStringProvider(SdkModule.CONTACT_MODULE)

    /**
     * Copies the entries into a fresh map, so later changes to the caller's map do not reach this
     * dialog; null yields an empty map, not null.
     */
    fun setSelectedContacts(selectedContacts: ConcurrentHashMap<String, Contact>?) {
        this.selectedContacts = ConcurrentHashMap()
        if (selectedContacts != null) {
            for (key in selectedContacts.keys) {
                this.selectedContacts?.put(key, selectedContacts[key]!!)
            }
        }
    }

    /**
     * message holds the positive button's label; positiveText stays null and only serves to blank
     * both labels for unknown action ids.
     */
    fun initializeView(view: View) {
        val title: String?
        val message: String?
        val positiveText: String? = null
        val negativeText: String?
        when (actionId) {
            801 -> {
                // The contact count is passed both as the plural quantity and as the format
                // argument, so 3 contacts give getQuantityString(..., 3, 3); a null map leaves the
                // title null.
                title = selectedContacts?.size?.let { selectedContacts?.size?.let { it1 ->
                    resources.getQuantityString(R.plurals.cab_contact_text_copy_to_native,
                            it, it1
                    )
                } }
                message =  stringProvider.getString("copy_button")
                negativeText =  stringProvider.getString("cancel_button")
            }
            802 -> {
                title =  stringProvider.getString("cab_contact_text_copy_all_to_native")
                message =  stringProvider.getString("copy_button")
                negativeText =  stringProvider.getString("cancel_button")
            }
            803 -> {
                // 803 only informs and offers a single OK button.
                title =  stringProvider.getString("no_contact_to_copy")
                message = stringProvider.getString("button_ok")
                negativeText = null
            }
            805 -> {
                title =  stringProvider.getString("discard_merge_message")
                message =  stringProvider.getString("yes_button")
                negativeText =  stringProvider.getString("no_button")
            }
            806 -> {
                title =  stringProvider.getString("discard_all_merge_message")
                message =  stringProvider.getString("yes_button")
                negativeText =  stringProvider.getString("no_button")
            }
            807 -> {
                title =  stringProvider.getString("merge_all_merge_message")
                message =  stringProvider.getString("yes_button")
                negativeText =  stringProvider.getString("no_button")
            }
            else -> {
                title = null
                message = positiveText
                negativeText = positiveText
            }
        }
        val contactTitle = view.findViewById<TextView>(ResourceIds.trash_modified_text_content)
        contactTitle.text = title as CharSequence?
        val positive = view.findViewById<Button>(ResourceIds.trash_modify_positive_button)
        positive.text = message as CharSequence?
        positive.invalidate()
        positive.setOnClickListener(this)
        val negative = view.findViewById<Button>(ResourceIds.trash_modify_negative_button)
        // For 803 the negative button is removed from the layout instead of being labelled.
        if (actionId != 803) {
            negative.text = negativeText
            negative.invalidate()
            negative.setOnClickListener(this)
        } else {
            negative.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == ResourceIds.trash_modify_positive_button) {
            when (actionId) {
                // Both copy actions send the same selectedContacts map inside a fresh
                // ContactListState marked not loaded with an empty contact list; if there is no
                // SdkWrapper instance or contact helper, the request is skipped.
                801,
                802 -> {
                    val copyContact = ContactListState()
                    copyContact.contactMap = selectedContacts
                    copyContact.loaded = false
                    copyContact.contacts = ArrayList()
                    val sdkWrapper = SdkWrapper.getInstance()
                    sdkWrapper?.contactHelper?.onCopyContactRequest(copyContact)
                }
                // Uses the contactId given through setListenerAndContactId; without a listener
                // nothing is discarded, but the dialog still closes and reports.
                805 -> if (listener != null) {
                    listener!!.onDiscardMergeSummary(contactId)
                }
                806 -> {
                    if (listener != null) {
                        listener!!.onDiscardAll()
                    }
                    // The analytics event is logged with the application context even when no
                    // listener was set.
                    val context = requireContext().applicationContext
                    JioAnalyticUtil.logTapYesDiscardAllEvent(true, context)
                }
                807 -> {
                    if (listener != null) {
                        listener!!.onMergeAll()
                    }
                    val context = requireContext().applicationContext
                    JioAnalyticUtil.logTapYesOnMergePopupEvent(true, context)
                }
            }
            // Every action dismisses before the result goes out; the 101 result is skipped for
            // 803.
            dismiss()
            if (mResultReceiver != null && actionId != 803) {
                mResultReceiver?.send(
                    101,
                    Bundle()
                )
            }
        } else if (id == ResourceIds.trash_modify_negative_button) {
            // A negative tap closes without sending any result, so the receiver hears only about
            // confirmations.
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds3.am_cab_dialog_layout, container, false)
        // requestFeature has to run before the dialog's content is set, so the window is
        // configured here while the view is being created.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setDimAmount(.6f)
        // Restores what onSaveInstanceState wrote, turning the saved HashMap back into a
        // ConcurrentHashMap.
        if (savedInstanceState != null) {
            actionId = savedInstanceState.getInt("mDialogId")
            val tempMap = savedInstanceState.getSerializable(
                "mSelectedContactList"
            ) as HashMap<String, Contact>
            selectedContacts = ConcurrentHashMap<String, Contact>().apply { putAll(tempMap) }
        }
        initializeView(view)
        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mDialogId", actionId)
        if (selectedContacts != null) {
            // Saved as a plain HashMap, the type onCreateView casts it back to.
            val tempMap: HashMap<String, Contact> = HashMap()
            tempMap.putAll(selectedContacts!!)
            outState.putSerializable("mSelectedContactList", tempMap)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
    }

    /**
     * Must be called before the view is created; a later change alters the click action but does
     * not relabel a dialog already shown.
     */
    fun setActionId(actionId: Int) {
        this.actionId = actionId
    }

    /**
     * Needed for actions 805 to 807; the contact id is used only by 805.
     */
    fun setListenerAndContactId(id: Long, listener: MergeListFragment.MergeItemClickListener?) {
        this.listener = listener
        contactId = id
    }
}
