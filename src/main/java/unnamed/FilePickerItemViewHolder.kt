package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder

/**
 * One image cell of the scanner's gallery grid. selectedIds is the adapter's picked-id set, shared
 * with every cell: a tap picks or unpicks the image there and tells the listener.
 */
class FilePickerItemViewHolder(
    itemView: View,
    private val activity: Activity,
    private val selectedIds: HashSet<Long>,
    private val itemClickListener: ItemClickListener
) : AnimatableViewHolder(itemView) {
    private val image: ImageView = itemView.findViewById(R.id.image)
    private val mark: View = itemView.findViewById(R.id.checkbox_files)
    private var item: MediaItem? = null

    init {
        itemView.setOnClickListener {
            val current = item ?: return@setOnClickListener
            if (!selectedIds.remove(current.id)) selectedIds.add(current.id)
            showSelection(current)
            itemClickListener.onItemClicked(current, this, false)
        }
    }

    fun bind(mediaItem: MediaItem, multiSelect: Boolean, context: Context) {
        item = mediaItem
        Glide.with(activity).load(mediaItem.path).into(image)
        showSelection(mediaItem)
    }

    private fun showSelection(mediaItem: MediaItem) {
        mark.visibility = if (selectedIds.contains(mediaItem.id)) View.VISIBLE else View.GONE
    }
}
