/*
 * Declares the callbacks a file list uses to reach its host, on top of FileItemListener: binding a
 * holder at a position, item count, refresh and change notifications, and click, remove, delete
 * and share events for a file.
 */
package unnamed

import android.view.View
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import com.meldalia.cloud.tej.sdk.helper.FilesHelper

interface FileItemCallback : FileItemListener {
    fun bindViewHolder(position: Int, holder: AnimatableViewHolder?)

    fun getFilesHelper(): FilesHelper.FileScreenMode?

    fun onFileClick(view: View?, file: IFile?)

    fun getItemCount(): Int

    fun notifyDataSetChanged()

    fun onFileRemoved(file: IFile?)

    fun refresh()

    fun onFileDeleted(file: IFile?)

    fun onFileShare(file: IFile?)
}
