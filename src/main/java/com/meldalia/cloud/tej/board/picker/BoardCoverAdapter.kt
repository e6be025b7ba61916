/*
 * Lists a fixed set of board files in a carousel adapter. Each position gets its own
 * PickerGridHolder, and every holder shares the one click listener passed to the constructor.
 */
package com.meldalia.cloud.tej.board.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import unnamed.BaseCarouselAdapter
import unnamed.PickerGridItemBinding

class BoardCoverAdapter(jioBoardFileList: List<JioBoardFile>, itemClickListener: PickerGridHolder.OnItemClickListener) : BaseCarouselAdapter<PickerGridHolder>() {
    val jioBoardFiles: List<JioBoardFile>
   val itemClickListener: PickerGridHolder.OnItemClickListener
    /**
     * Reassigned on every onCreateViewHolder call, so it only ever refers to the most recently
     * inflated item layout, not to any particular bound item.
     */
    lateinit var binding: PickerGridItemBinding

    override fun onBindViewHolder(holder: PickerGridHolder, position: Int) {
        holder.bind(jioBoardFiles[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerGridHolder {
        binding = PickerGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PickerGridHolder(parent.context, binding, itemClickListener)

    }

    override fun getItemCount(): Int {
        return jioBoardFiles.size
    }

    override fun onDestroy() {}

    init {
        jioBoardFiles = jioBoardFileList
        this.itemClickListener = itemClickListener
    }
}
