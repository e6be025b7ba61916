package unnamed

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.system.IFile

/**
 * A folder row of the move and share-into folder lists: shows the folder's name and reports a tap
 * with the row's position and the folder.
 */
class FolderViewHolder(
    context: Activity,
    private val binding: FolderItemBinding,
    private var clickListener: ActionCallback?
) : RecyclerView.ViewHolder(binding.root) {
    private var folder: IFile? = null

    init {
        binding.root.setOnClickListener { clickListener?.onItemClicked(bindingAdapterPosition, folder) }
    }

    fun bind(folder: IFile) {
        this.folder = folder
        binding.folderName.text = folder.title
    }

    /** Drops the listener and the folder, so a late tap does nothing. */
    fun onDestroy() {
        clickListener = null
        folder = null
    }

    interface ActionCallback {
        fun onItemClicked(type: Int, file: IFile?)
    }
}
