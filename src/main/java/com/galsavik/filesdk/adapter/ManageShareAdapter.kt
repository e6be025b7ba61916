/*
 * Lists contacts for sharing. Every row uses one view type, is inflated from user_list_row and is
 * bound by ShareContactsViewHolder, which forwards clicks through the given binder. The adapter
 * also records the last bound position, which getCurrentPos exposes.
 */
package com.galsavik.filesdk.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.network.implementations.ShareContactsRecipientsResponseNew
import unnamed.ShareContactsViewHolder
import unnamed.ItemBinder2
import com.privilix.StringProvider
import unnamed.LayoutIds2

class ManageShareAdapter(
        val userList: ArrayList<ShareContactsRecipientsResponseNew>, private val onImageClickListener: ItemBinder2<ShareContactsRecipientsResponseNew>,
        val stringProvider: StringProvider

) : RecyclerView.Adapter<ShareContactsViewHolder>() {

    /**
     * The only view type. getItemViewType returns it for every position, so all rows share one
     * holder pool.
     */
    val VIEW_TYPE_CONTACT = 0
    var currentPostion = 0

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_CONTACT
    }

    /**
     * Returns the row bound most recently. That follows RecyclerView's binding order, not user
     * selection, and is 0 before any bind.
     */
    fun getCurrentPos(): Int{
        return currentPostion
    }

    override fun onBindViewHolder(holder: ShareContactsViewHolder, position: Int) {
        currentPostion = position
        val user: ShareContactsRecipientsResponseNew = userList[position]
            holder.bind(user, position)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ShareContactsViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(LayoutIds2.user_list_row, parent, false)
        return ShareContactsViewHolder(
                view,
                onImageClickListener,
                stringProvider
        )
    }
}
