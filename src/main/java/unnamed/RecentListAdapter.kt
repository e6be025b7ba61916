/*
 * Shows recent search strings in a RecyclerView. It creates one RecentSearchViewHolder per row,
 * passing the context and click listener, and binds each string as that row's title.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.meldalia.cloud.tej.client.frag.holder.RecentSearchViewHolder

class RecentListAdapter(
    private var mRecentList: List<String>?,
    private var mContext: Context?,
    private var mItemClickedListener: RecentSearchViewHolder.SearchListener?
) : RecyclerView.Adapter<RecentSearchViewHolder?>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentSearchViewHolder {
        val itemBinding = RecentSearchItemBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )
        return RecentSearchViewHolder(mContext, itemBinding.root, mItemClickedListener)
    }

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        holder.setRecentSearchTitle(mRecentList?.get(position))
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is bound and the null-safe get in
        // onBindViewHolder never runs on null.
        return mRecentList?.size ?: 0
    }

}
