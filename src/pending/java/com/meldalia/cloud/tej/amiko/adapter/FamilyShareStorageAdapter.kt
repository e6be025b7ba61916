/*
 * Shows family members' storage entries as list_item_family_storage rows. Every holder is given
 * the isFromFamilyShare flag and the StorageListener when it is created, and the member data when
 * it is bound. removeAt updates the shared list and the RecyclerView together, so the animation
 * and the row positions stay consistent.
 */
package com.meldalia.cloud.tej.amiko.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.networkRetrofit.model.FamilyDetails
import com.meldalia.cloud.tej.amiko.holder.FamilyShareStorageViewHolder
import jio.cloud.drive.R
import unnamed.StorageListener

class FamilyShareStorageAdapter(
    val memberList: ArrayList<FamilyDetails>,
    var isFromFamilyShare: Boolean,
    listner: StorageListener

) : RecyclerView.Adapter<FamilyShareStorageViewHolder>() {

    var lis: StorageListener = listner

    /**
     * get current position of an item.
     *
     * @returns int
     */
    var currentPosition = 0
    override fun getItemCount(): Int {
        return memberList.size
    }

    /**
     * An index outside the list makes ArrayList.removeAt throw before any notification is sent.
     */
    fun removeAt(position: Int) {
        memberList.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows from the removed index onward, so their holders receive updated
        // positions. For example, removing index 1 of 4 shifts the old rows 2 and 3 to positions 1
        // and 2.
        notifyItemRangeChanged(position, memberList.size)
    }

    override fun onBindViewHolder(holder: FamilyShareStorageViewHolder, position: Int) {
        // Set on every bind, so it holds the most recently bound row rather than a selected one.
        currentPosition = position
        val userData = memberList[position]
        holder.bind(userData, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyShareStorageViewHolder {

        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_family_storage,
                parent, false)
        // isFromFamilyShare is read only when a holder is created. Changing the var later affects
        // only holders created after the change.
        return FamilyShareStorageViewHolder(view, isFromFamilyShare, lis)

    }
}
