/*
 * RecyclerView adapter that shows one row per family member entry. It inflates the family storage
 * row layout and passes the share flag and the click listener to each holder. The caller's list is
 * shared, and removeItem changes it in place.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.networkRetrofit.model.FamilyDetails
import com.meldalia.cloud.tej.amiko.holder.FamilyShareStorageViewHolder

class FamilyShareAdapter(
    private val memberList: ArrayList<FamilyDetails>,
    private var isFromFamilyShare: Boolean,
    private var listner: RowClickListener
) : RecyclerView.Adapter<FamilyShareStorageViewHolder>() {

    /**
     * Overwritten on each bind, so it holds the position of the most recently bound row, not the
     * selected one.
     */
    private var currentPosition: Int = 0
    override fun onBindViewHolder(holder: FamilyShareStorageViewHolder, position: Int) {
        currentPosition = position
        holder.config(memberList[position], position)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FamilyShareStorageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_family_storage, parent, false)
        return FamilyShareStorageViewHolder(view, isFromFamilyShare, listner)
    }

    /**
     * The position must be a valid index, otherwise removeAt throws IndexOutOfBoundsException
     * before any notification is sent.
     */
    fun removeItem(position: Int) {
        memberList.apply {
            removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows that shifted up so their holders get new positions. For example,
            // removing index 1 from 4 items rebinds from index 1 with a count of 3.
            notifyItemRangeChanged(position, size)
        }
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

}
