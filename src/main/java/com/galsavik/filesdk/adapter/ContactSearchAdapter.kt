/*
 * Shows share recipients in a RecyclerView. Each row is inflated from contact_search_list_row and
 * wrapped in a ShareRecipientViewHolder that gets the click binder and string provider. Binding
 * passes the recipient at that position and the position itself.
 */
package com.galsavik.filesdk.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.network.implementations.ShareRecipientsResponse
import unnamed.ShareRecipientViewHolder
import unnamed.ItemBinder2
import com.privilix.StringProvider
import unnamed.LayoutIds2

class ContactSearchAdapter(
        val userList: ArrayList<ShareRecipientsResponse>, private val onImageClickListener: ItemBinder2<ShareRecipientsResponse>,
        val stringProvider: StringProvider
) : RecyclerView.Adapter<ShareRecipientViewHolder>() {

    override fun getItemCount(): Int {
        // Reads userList directly, so whoever changes the list must notify the adapter.
        return userList.size
    }

    override fun onBindViewHolder(holder: ShareRecipientViewHolder, position: Int) {
        // The position indexes straight into userList; it must be below getItemCount.
        val user: ShareRecipientsResponse = userList[position]
        holder.bind(user, position)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ShareRecipientViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(LayoutIds2.contact_search_list_row, parent, false)
        return ShareRecipientViewHolder(
                view,
                onImageClickListener,
                stringProvider
        )
    }
}
