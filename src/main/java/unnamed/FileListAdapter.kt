/*
 * RecyclerView adapter for a bottom list. It reads from one of two lists, chosen by isBoard: plain
 * IFile entries, or board files that are converted to IFile each time a row is bound. Every holder
 * gets the same click listener, and every bind passes the current selected position so the row can
 * draw its highlight. setSelectedPosition rebinds both the old and the new row so only one appears
 * selected.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.frag.IntermediateFileFragment
import com.meldalia.cloud.tej.client.frag.holder.BottomListHolder
import com.meldalia.cloud.tej.common.Util

class FileListAdapter : RecyclerView.Adapter<BottomListHolder> {
    /**
     * Each constructor fills only one list; the other stays empty, so isBoard must match the list
     * that was actually given.
     */
    var files: List<IFile> = ArrayList()
    private var boardFiles: List<JioBoardFile> = ArrayList()
    var isBoard = false

    /**
     * -1 means no row is selected.
     */
    private var selectedPosition = -1
    private var itemClickListener: IntermediateFileFragment.BottomItemClickListener
    constructor(list: List<IFile>, itemClicked: IntermediateFileFragment.BottomItemClickListener) {
        files = list
        itemClickListener = itemClicked
    }
    constructor(list: List<JioBoardFile>, itemClicked: IntermediateFileFragment.BottomItemClickListener, isBoard: Boolean) {
        boardFiles = list
        itemClickListener = itemClicked
        this.isBoard = isBoard
    }
    override fun onBindViewHolder(holder: BottomListHolder, position: Int) {
        if (isBoard) {
            holder.bind(Util.convertBoardFileToIFile(boardFiles[position]), selectedPosition)
        } else {
            holder.bind(files[position], selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomListHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds3.bottom_list_item, parent, false)
        return BottomListHolder(view, itemClickListener)
    }

    override fun getItemCount(): Int {
        return if (isBoard) {
            boardFiles.size
        } else {
            files.size
        }
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh.
     */
    fun setBoardFiles(list: List<JioBoardFile>) {
        boardFiles = list
    }

    /**
     * set selected position for item selection
     *
     * @param position position of item
     */
    fun setSelectedPosition(position: Int) {
        // Out-of-range positions, including -1, are ignored. Example with 6 items: moving from 2
        // to 5 rebinds rows 2 and 5; passing 6 changes nothing.
        if (position >= 0 && position < itemCount) {
            if (selectedPosition >= 0 && selectedPosition < itemCount) {
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = position
            notifyItemChanged(position)
        }
    }
}
