/*
 * RecyclerView adapter that shows one row per entry in userList, inflating the manage-access item
 * layout and passing each row's data and position to ManageAccessViewHolder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallelia.jio.jiosdk.network.implementations.ShareRecipientsResponse
import com.privilix.StringProvider

import java.util.ArrayList
import com.galsavik.filesdk.adapter.ManageAccessViewHolder

class ManageAccessAdapter(
    var userList: ArrayList<ShareRecipientsResponse>,
    val onDropDownClickListener: ItemBinder2<ShareRecipientsResponse>,
    val stringProvider: StringProvider
) : RecyclerView.Adapter<ManageAccessViewHolder>() {
     /**
      * Holds the position of the most recent bind; each onBindViewHolder call overwrites it,
      * whatever order the rows bind in.
      */
     var lastBoundPosition =0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageAccessViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds2.list_item_manage_access, parent, false)
        // Every holder gets the same drop-down listener and string provider.
        return ManageAccessViewHolder(view, onDropDownClickListener,stringProvider)
    }

    override fun onBindViewHolder(holder: ManageAccessViewHolder, position: Int) {
        lastBoundPosition=position
        holder.bind(userList[position], position)
    }

    override fun getItemCount(): Int {
        return userList.size
    }


}
