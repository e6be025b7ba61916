/*
 * Tells DiffUtil how an old and a new IFile list differ: items match by id, and matched items
 * count as unchanged when their folder child count and transcode URL both agree.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.vallelia.jio.jiosdk.system.IFile

class FileDiffCallback(private val mOldList: List<IFile>, private val mNewList: List<IFile>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return mOldList.size
    }

    override fun getNewListSize(): Int {
        return mNewList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mOldList[oldItemPosition].id == mNewList[newItemPosition].id
    }

    /**
     * Any other field is ignored, so an item whose id, count and URL are all equal is reported
     * unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mOldList[oldItemPosition].folderChildCount == mNewList[newItemPosition].folderChildCount &&
                mOldList[oldItemPosition].imageTranscodeUrl == mNewList[newItemPosition].imageTranscodeUrl
    }
}
