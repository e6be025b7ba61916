/*
 * File row holder for search results that reuses FileViewHolder's binding, hides the expand view
 * and routes taps on the main container by the item's mime type. A folder is reported to the
 * listener as deleted and the listener is refreshed. Images, videos, MP3s and PDFs refresh the
 * listener and then open through the SDK file helper, which receives the thumbnail view. DOCX,
 * PPT, XLSX and TEXT files go to the listener with the adapter position, and other types do
 * nothing.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.app.Activity
import android.view.View
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.sdk.SdkWrapper
import unnamed.FileItemCallback
import unnamed.FileType
import unnamed.ResourceIds
import unnamed.SearchItemBinding
import java.util.HashMap
import java.util.HashSet

class ClickableFileViewHolder(@JvmField var mActivity: Activity, itemView: SearchItemBinding, clickListener: FileItemCallback?,
                              selectedIds: HashSet<String>?, multiSelectedModeIDs: HashMap<String, String>) : FileViewHolder(mActivity, itemView.root, clickListener, selectedIds, multiSelectedModeIDs, false) {

    /**
     * The click listener is set again on every bind, and handleClick reads mItem only at tap time,
     * so a recycled row acts on whichever item is bound when it is tapped.
     */
    override fun bind(item: IFile?, viewHolder: FileViewHolder, position: Int) {
        super.bind(item, viewHolder, position)

        itemView.findViewById<View>(ResourceIds.main_file_view_container).setOnClickListener { handleClick(it) }
        expandView.visibility = View.GONE
    }

    private fun handleClick(v: View) {
        val fileType = if (null != mItem) mItem!!.fileMimeType else null
        // Types are compared with ===, so a match needs the very same FileType instance, not just
        // an equal value.
        if (fileType === FileType.FOLDER) {
            if (null != listener) {
                listener!!.onFileDeleted(mItem)
                listener!!.refresh()
            }
        } else if (fileType === FileType.IMAGE) {

            listener?.refresh()
            mItem?.let { item ->
                val vault = SdkWrapper.instance?.fileHelper
                vault?.takeActionForImageDetails(mActivity,
                        item, false,true,
                        imageThumbnailView, false, false, false)
            }

        } else if (fileType === FileType.VIDEO) {
            listener?.refresh()

            mItem?.let { item ->
                val vault = SdkWrapper.instance?.fileHelper
                vault?.takeActionForVideoPlayback(mActivity,
                        item, false,true,
                        imageThumbnailView, false, false, false, false)
            }

        } else if (fileType === FileType.MP3) {
            listener?.refresh()

            mItem?.let { item ->
                val vault = SdkWrapper.instance?.fileHelper

                vault?.takeActionForAudioPlayback(mActivity,
                        item, false,true,
                        imageThumbnailView, false,
                        false, false, false, false)
            }

        } else if (fileType === FileType.PDF) {
            listener?.refresh()

            mItem?.let { item ->
                val vault = SdkWrapper.instance?.fileHelper

                vault?.takeActionForPDFDisplay(mActivity,
                        item, false,true, imageThumbnailView,
                        false, false, false)
            }

        }


        else if (fileType === FileType.DOCX || fileType === FileType.PPT || fileType === FileType.XLSX || fileType === FileType.TEXT) {
            listener?.onDocFileClicked(adapterPosition, mItem)
        }
    }
}
