/*
 * Feeds a carousel of files to view holders that each show a selection toggle. The adapter builds
 * one list of selected file keys, starting with every file's key, and hands that same list to each
 * holder it creates, so a tap in any holder changes the adapter's selection directly.
 */
package com.meldalia.cloud.tej.board.createWithFiles

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallelia.jio.jiosdk.system.JioFile
import unnamed.BaseCarouselAdapter
import unnamed.BoardAdapterHost
import unnamed.CreateBoardWithFilesItemBinding

class CreateBoardWithFilesAdapter(
    private val mContext: Context,
    list: List<JioFile>,
    private val mClickListener: BoardAdapterHost.OnItemClickListener
) : BaseCarouselAdapter<CreateBoardWithFilesViewHolder>() {

    var binding: CreateBoardWithFilesItemBinding? = null
    private val mList: List<JioFile>? = list
    private val mSelectedFiles = mutableListOf<String>()

    /**
     * Every file starts selected, and a duplicate key in the input is added once for each file
     * that has it.
     */
    init {
        mList?.forEach {
            mSelectedFiles.add(it.fileKey)
        }
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: CreateBoardWithFilesViewHolder, position: Int) {
        mList?.get(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreateBoardWithFilesViewHolder {
        // Only the binding of the most recently created holder stays in this field.
        binding = CreateBoardWithFilesItemBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )
        return CreateBoardWithFilesViewHolder(mContext, binding!!, mClickListener, mSelectedFiles)
    }

    override fun onDestroy() {}
}
