/*
 * Adapter for a carousel of suggested board files that creates a SuggestedBoardHolder for each
 * inflated item binding and binds each position's file to it. Every file's objectKey goes into one
 * selection list at construction, so every item starts selected. The same list instance is passed
 * to every holder, and holders add or remove keys on click.
 */
package com.meldalia.cloud.tej.board.suggestions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import unnamed.BaseCarouselAdapter
import unnamed.BoardAdapterHost
import unnamed.SuggestedBoardItemBinding

class CreateSuggestedBoardAdapter(
    private val mContext: Context,
    list: List<JioBoardFile>,
    private val mClickListener: BoardAdapterHost.OnItemClickListener
) : BaseCarouselAdapter<SuggestedBoardHolder>() {

    private val mList: List<JioBoardFile>? = list
    private val mSelectedFiles = mutableListOf<String>()
    var binding: SuggestedBoardItemBinding? = null

    init {
        list.forEach {
            // The !! throws if any file has a null objectKey.
            mSelectedFiles.add(it.objectKey!!)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: SuggestedBoardHolder, i: Int) {
        if (mList != null) {
            val item: JioBoardFile? = mList.get(i)
            if (item != null) {
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedBoardHolder {
        // Each call replaces this field, so it refers only to the most recently inflated item.
        binding = SuggestedBoardItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return SuggestedBoardHolder(mContext, binding, mClickListener, mSelectedFiles)
    }

    override fun onDestroy() {

    }
}
