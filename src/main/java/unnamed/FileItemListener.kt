/*
 * Two callbacks, each given a list position: one with a nullable file, the other with a nullable
 * holder and a selection flag.
 */
package unnamed

import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder

interface FileItemListener {
    fun onDocFileClicked(position: Int, file: IFile?)

    fun onItemClicked(position: Int, holder: AnimatableViewHolder?, selected: Boolean)

}
