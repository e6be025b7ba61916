/*
 * Shows contact search results as contact_search_list_row rows. Each ContactSearchViewHolder is
 * created with the shared click listener and the StringProvider. Binding passes the list entry and
 * its position to the holder. The adapter reads userList directly, so a caller that changes the
 * list must notify the adapter.
 */
package com.meldalia.cloud.tej.amiko.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.network.implementations.ShareContactsRecipientsResponseNew
import com.meldalia.cloud.tej.amiko.fragment.OnButtonClickListener
import jio.cloud.drive.R
import unnamed.ContactSearchViewHolder
import com.galsavik.coresdk.StringProvider

class ContactSearchAdapterForAddFamilyMember(
    val userList: ArrayList<ShareContactsRecipientsResponseNew>,
    private val onImageClickListener: OnButtonClickListener<ShareContactsRecipientsResponseNew>,
    val stringProvider: StringProvider,
) : RecyclerView.Adapter<ContactSearchViewHolder>() {

    /**
     * Uses the caller's ArrayList as-is, so the count reflects any later changes to that same
     * list.
     */
    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: ContactSearchViewHolder, position: Int) {
        val userData = userList[position]
        holder.bind(userData, position)
    }

    /**
     * viewType is ignored because the adapter has only one row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactSearchViewHolder {

        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.contact_search_list_row, parent, false)
        return ContactSearchViewHolder(view, onImageClickListener, stringProvider)
    }


}
