/*
 * View holder for one cell of a picker grid that shows a file's image and marks whether the file
 * is selected. bind stores the file, sets the image's content description, loads the image from
 * the file's url with "&size=l" appended, and updates the selection marks by asking the hosting
 * context. A click on the cell reports the stored file and the adapter position to the listener,
 * so bind must run first or the listener receives null.
 */
package com.meldalia.cloud.tej.board.picker

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import unnamed.BoardAdapterHost
import com.bumptech.glide.load.DataSource
import unnamed.BoardCoverPickerCallback
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.PickerGridItemBinding

class PickerGridHolder(val context: Context, itemView: PickerGridItemBinding, val listener: OnItemClickListener) : BoardAdapterHost(itemView.root), View.OnClickListener {

    var gridCell: RelativeLayout = itemView.pickerGridCell
    var typeIcon: ShapeFontButton = itemView.pickerGridType
    var image: ImageView = itemView.pickerGridImage
    var selectedShadow: View = itemView.selectedShadow
    var statusIcon: ShapeFontButton = itemView.pickerGridStatus

    /**
     * Written by bind and read by onClick; it stays null until the first bind.
     */
    var selectedFile: JioBoardFile? = null

    /**
     * Listener interface for clicking on items
     */
    interface OnItemClickListener {

        fun onItemClicked(file: JioBoardFile?, position: Int)
    }

    init {
        // Only the cell is registered here, and onClick also checks the cell's id before
        // reporting.
        gridCell.setOnClickListener(this)
    }

    fun loadImage(url: String?) {
        // A null or empty url skips loading and clears the image view.
        if (!url.isNullOrEmpty()) {
            // The suffix starts with '&', so it is joined onto a url that already has a query
            // string: "…?id=7" becomes "…?id=7&size=l".
            Util.loadImage(
                url + "&size=l",
                image,
                ImageView.ScaleType.CENTER_CROP,
                PickerImageListener(),
                image.context,
                false,
                ContextCompat.getDrawable(context, R.drawable.transparent_drawable),
                false,
                false)
        } else {
            // Clearing the Glide request stops an earlier load from a recycled holder from landing
            // in this view after it is rebound.
            Glide.with(image).clear(image)
            image.setImageDrawable(null)
        }
    }

    fun bind(board: JioBoardFile) {
        selectedFile = board

        // With a null name the description keeps its value from the previous bind of this recycled
        // holder.
        if (board.objectName != null) {
            image.contentDescription = selectedFile?.objectName
        }

        loadImage(board.fileUrl)

        // Selection marks change only when the context implements BoardCoverPickerCallback and
        // isSelected returns non-null. Otherwise the status icon and shadow keep their previous
        // state.
        if (context is BoardCoverPickerCallback) {
            val selection: Boolean? = (context as BoardCoverPickerCallback).isSelected(board)
            selection?.let { isSelected ->
                if (isSelected) {
                    statusIcon.visibility = View.VISIBLE
                    statusIcon.setIconText(if (isSelected) {
                        context.getString(R.string.icon_check)
                    } else {
                        context.getString(R.string.icon_file_Uploading)
                    })

                    selectedShadow.visibility = View.VISIBLE
                } else {
                    statusIcon.visibility = View.INVISIBLE
                    selectedShadow.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.picker_grid_cell) {
            listener?.onItemClicked(selectedFile, adapterPosition)
        }
    }

    override fun onDestroy() {

    }

    /**
     * Both callbacks return false, so Glide still handles the result itself by setting the loaded
     * image or falling back to its error handling.
     */
    class PickerImageListener : RequestListener<Any> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

            return false
        }

    }

}
