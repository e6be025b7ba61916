package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.meldalia.cloud.tej.amiko.fragment.ResultReceiverFragment
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The contacts trash's confirmation: 701 deletes the chosen contacts for good, 703 empties the
 * trash, 704 restores the chosen contacts. Its positive button sends the request through the
 * contact helper and then reports to the result receiver; the negative one only closes it.
 */
class TrashActionDialog : ResultReceiverFragment(), View.OnClickListener {
    private var action = 0
    private var contactIds: CopyOnWriteArrayList<String>? = null

    private val stringProvider: StringProvider by lazy {
        ServiceLocator.inject(StringRepository::class.java).value.createStringProvider(SdkModule.CONTACT_MODULE)
    }

    fun setAction(action: Int) {
        this.action = action
    }

    fun setContactIds(contactIds: CopyOnWriteArrayList<String>?) {
        this.contactIds = contactIds
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds3.am_cab_dialog_layout, container, false)
        val (title, positive) = when (action) {
            701 -> "trash_contact_text_delete" to "delete"
            703 -> "trash_contact_text_empty_trash" to "delete"
            else -> "trash_contact_text_restore_to_cab" to "restore_button"
        }
        view.findViewById<TextView>(ResourceIds.trash_modified_text_content).text = stringProvider.getString(title)
        view.findViewById<Button>(ResourceIds.trash_modify_positive_button).apply {
            text = stringProvider.getString(positive)
            setOnClickListener(this@TrashActionDialog)
        }
        view.findViewById<Button>(ResourceIds.trash_modify_negative_button).apply {
            text = stringProvider.getString("cancel_button")
            setOnClickListener(this@TrashActionDialog)
        }
        return view
    }

    override fun onClick(view: View) {
        if (view.id == ResourceIds.trash_modify_positive_button) {
            val contacts = SdkWrapper.getInstance()?.contactHelper
            when (action) {
                701 -> contacts?.onDeleteTrashContactRequest(contactIds)
                703 -> contacts?.onEmptyContactTrashRequest()
                704 -> contacts?.onRestoreTrashContactRequest(contactIds)
            }
            dismiss()
            mResultReceiver?.send(action, Bundle())
        } else {
            dismiss()
        }
    }
}
