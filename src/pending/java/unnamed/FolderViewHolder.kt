package unnamed

import android.app.Activity
import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.system.IFile

/**
 * A folder row of the destination lists (move, share into the app): the folder's title and how
 * many files it holds. A tap reports the row's position and folder to the listener; onDestroy lets
 * go of both.
 */
class FolderViewHolder(
    context: Activity,
    private val binding: FolderItemBinding,
    private var listener: ClickListener?
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    interface ClickListener {
        fun onItemClicked(position: Int, file: IFile?)
    }

    private var resources: Resources? = context.resources
    private var folder: IFile? = null

    init {
        binding.root.setOnClickListener(this)
    }

    fun bind(folder: IFile) {
        this.folder = folder
        binding.fileTitle.text = folder.title
        binding.fileCountTextView.text =
            resources?.getQuantityString(R.plurals.files, folder.folderChildCount, folder.folderChildCount)
    }

    override fun onClick(v: View) {
        listener?.onItemClicked(bindingAdapterPosition, folder)
    }

    fun onDestroy() {
        folder = null
        resources = null
        binding.root.setOnClickListener(null)
        listener = null
    }
}
