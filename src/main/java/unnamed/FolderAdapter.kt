/*
 * Shows IFile folders in a RecyclerView and filters them by title. The adapter holds the list it
 * was given and a separate copy, folders, which is what it displays. Each FolderFilter matches
 * against its own snapshot of the given list, and its publishResults replaces the displayed copy
 * and redraws every row. Rows are inflated from FolderItemBinding, given a root-folder label from
 * a string provider resolved through ServiceLocator, and wrapped in a FolderViewHolder with the
 * shared click callback.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.system.IFile
import com.privilix.StringProvider
import java.util.LinkedList
import java.util.Locale

class FolderAdapter(
    mContext: Activity, mFolderList: List<IFile>?,
    clickListener: FolderViewHolder.ActionCallback?
) : RecyclerView.Adapter<FolderViewHolder>(), Filterable {
    private val folderList: List<IFile>? = mFolderList
    /**
     * A null input becomes an empty list, so getItemCount returns 0.
     */
    private val folders: ArrayList<IFile> = ArrayList(mFolderList ?: ArrayList())
    private val context: Activity
    private val clickListener: FolderViewHolder.ActionCallback?

    val providerLazy = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Resolved while the adapter is constructed, so StringRepository must already be available
     * from ServiceLocator by then.
     */
    val stringProvider: StringProvider =
        providerLazy.value.createStringProvider(SdkModule.FILE_MODULE)

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folder = folders[position]
        holder.bind(folder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val binding: FolderItemBinding =
            FolderItemBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.rootFolderLabel.text = stringProvider.getString("upload_files_root_folder")
        return FolderViewHolder(context, binding, clickListener)
    }

    override fun getFilter(): Filter {
        // Each call builds a new filter that takes a snapshot of the given list at that moment.
        return FolderFilter(this, folderList)
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    class FolderFilter(mAdapter: FolderAdapter, originalList: List<IFile>?) : Filter() {
        private val originalList: List<IFile>
        private val filteredResults: ArrayList<IFile>
        private val adapter: FolderAdapter

        override fun performFiltering(constraint: CharSequence): FilterResults {
            // The same list is cleared and reused on every run, and results.values points at it,
            // not at a copy.
            filteredResults.clear()
            val results = FilterResults()
            // An empty query restores every folder.
            if (constraint.isEmpty()) {
                filteredResults.addAll(originalList)
            } else {
                // Case-insensitive substring match in the default locale, and folders with a null
                // title never match. Example: query "Doc" matches the title "My documents" because
                // "my documents" contains "doc".
                originalList.forEach { folder ->
                    if (folder.title?.lowercase(Locale.getDefault()) != null) {
                        if (folder.title?.lowercase(Locale.getDefault())!!
                                .contains(constraint.toString().lowercase(Locale.getDefault()))
                        ) {
                            filteredResults.add(folder)
                        }
                    }
                }
            }
            results.values = filteredResults
            results.count = filteredResults.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            adapter.folders.clear()
            // The filtered folders are copied into the displayed list, so clearing filteredResults
            // on the next run leaves the rows intact.
            adapter.folders.addAll(results.values as ArrayList<IFile>)
            adapter.notifyDataSetChanged()
        }

        init {
            // A null list becomes an empty snapshot, and every query then yields no folders.
            this.originalList = LinkedList(originalList ?: emptyList())
            filteredResults = ArrayList()
            this.adapter = mAdapter
        }
    }

    init {
        this.context = mContext
        this.clickListener = clickListener
    }
}
