/*
 * Shows contacts in a RecyclerView, one row per contact. Each row is inflated from
 * am_contact_layout and filled with the contact's account name and formatted name. The list is
 * supplied through setContacts; while it is null, the adapter reports zero rows.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.contact.Contact
import com.meldalia.cloud.tej.amiko.customui.AMTextView

internal class ContactListAdapter(context: Context) :
    RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var contacts: ArrayList<Contact>? = null

    override fun onBindViewHolder(holder: ContactViewHolder, i: Int) {
        val contact = contacts?.get(i)
        holder.accountNameView.text = contact?.accountName
        val nameSpans = SpannableString(contact?.formattedName)
        holder.contactNameView.setText(nameSpans, TextView.BufferType.SPANNABLE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = inflater.inflate(R.layout.am_contact_layout, parent, false)

        return ContactViewHolder(view)
    }

    internal fun setContacts(contacts: ArrayList<Contact>?) {
        // Stores the caller's list itself, not a copy, so later changes to that list show up on
        // the next bind.
        this.contacts = contacts
    }

    override fun getItemCount(): Int {
        return contacts?.size ?: 0
    }

    inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contactNameView: AMTextView = itemView.findViewById(R.id.contact_name_textview)
        val accountNameView: AMTextView = itemView.findViewById(R.id.account_name_textview)
    }
}
