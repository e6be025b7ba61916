/*
 * Feeds a RecyclerView grid of IFile items, giving each MyFilesGridViewHolder the Activity and the
 * click callback. The adapter keeps its own copy of the items. Attach, detach and recycle events
 * are forwarded to the holder.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.frag.holder.MyFilesGridViewHolder

class MyFilesGridAdapter(
    private val mContext: Activity,
    items: List<IFile>?,
    private val clickListener: FileItemCallback
    ):RecyclerView.Adapter<MyFilesGridViewHolder>() {

    val items: MutableList<IFile>?

    init {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        this.items = ArrayList(items)
    }

    companion object {}

    override fun onBindViewHolder(viewHolder: MyFilesGridViewHolder, i: Int) {
        viewHolder.bind(items?.get(i))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyFilesGridViewHolder {
        val myFilesGridViewHolder: MyFilesGridViewHolder
        // getItemViewType is not overridden, so viewType is 0 and the else branch runs; both
        // branches build the same holder.
        when (viewType) {
            103 -> {
                val view = LayoutInflater.from(mContext).inflate(LayoutIds3.my_files_grid_item_layout, viewGroup, false)
                myFilesGridViewHolder = MyFilesGridViewHolder(view, mContext, clickListener)
            }

            else -> {
                val view = LayoutInflater.from(mContext).inflate(LayoutIds3.my_files_grid_item_layout, viewGroup, false)
                myFilesGridViewHolder = MyFilesGridViewHolder(view, mContext, clickListener)
            }
        }
        return myFilesGridViewHolder
    }

    override fun onViewAttachedToWindow(holder: MyFilesGridViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: MyFilesGridViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetachedFromWindow()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onViewRecycled(holder: MyFilesGridViewHolder) {
        super.onViewRecycled(holder)
        // Hands the holder its itemView to tear down before the view is reused.
        holder.destroy(holder.itemView)
    }

    fun setItems(items: List<IFile>?) {
        // Clears and refills the same list in place; the argument must be non-null.
        this.items?.clear()
        this.items?.addAll(items!!)
    }

}
