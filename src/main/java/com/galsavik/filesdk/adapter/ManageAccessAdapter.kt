/*
 * Lists the recipients a shared item is shared with. Rows are inflated from
 * list_item_manage_access and bound by ManageAccessViewHolder, which reports dropdown clicks
 * through the given binder. userList is a var, so the whole list can be swapped, after which the
 * adapter must be notified.
 */
package com.galsavik.filesdk.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.network.implementations.ShareRecipientsResponse
import com.privilix.StringProvider
import unnamed.LayoutIds2
import unnamed.ItemBinder2

class ManageAccessAdapter(
        var userList: ArrayList<ShareRecipientsResponse>,
        private val onDropDownClickListener: ItemBinder2<ShareRecipientsResponse>,
        val stringProvider: StringProvider
) : RecyclerView.Adapter<ManageAccessViewHolder>() {
    /**
     * Set on every bind. It holds the last row RecyclerView bound, which follows scroll and layout
     * order, not the row the user touched.
     */
    var currentPosition = 0
    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: ManageAccessViewHolder, position: Int) {
        currentPosition = position
        val user: ShareRecipientsResponse = userList.get(position)
        holder.bind(user, position)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ManageAccessViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(LayoutIds2.list_item_manage_access, parent, false)
        return ManageAccessViewHolder(
                view,
                onDropDownClickListener,
                stringProvider
        )
    }
}
