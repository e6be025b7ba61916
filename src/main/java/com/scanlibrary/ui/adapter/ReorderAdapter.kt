/*
 * Binds ScanModel pages into numbered thumbnails loaded with Glide, and swaps entries in scanList
 * when an item is dragged through ItemTouchHelperAdapter.onItemMove. A long press shows the border
 * on that holder and records it in holder. The first move sets isMoved and hides that border, and
 * from then on each bind hides the border too. Moves act directly on the list passed in, so the
 * caller sees the new order.
 */
package com.scanlibrary.ui.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import unnamed.ScanModel
import jio.cloud.drive.scanlibrary.R
import java.util.Collections

class ReorderAdapter(var scanList: ArrayList<ScanModel>, val dragStartListener: OnStartDragListener) :
    RecyclerView.Adapter<ReorderAdapter.ReorderViewHolder>(), ItemTouchHelperAdapter {

    /**
     * The long-pressed holder; goneBg hides the border on this one only.
     */
    lateinit var holder: ReorderViewHolder
    /**
     * Once true, every later bind hides the border of the holder being bound.
     */
    var isMoved = false

    override fun getItemCount(): Int {
        return scanList.size
    }

    /**
     * Requires holder to be set, which the first onBindViewHolder call does.
     */
    fun goneBg() {
        holder.borderBg.visibility = View.GONE
    }

    class ReorderViewHolder(val rootView: View, val dragStartListener: OnStartDragListener) :
        RecyclerView.ViewHolder(rootView) {
        val countText: TextView = rootView.findViewById(R.id.count_text)
        val image: ImageView = rootView.findViewById(R.id.image)
        val borderBg: View = rootView.findViewById(R.id.border_bg)
    }

    /**
     * Swaps the two entries and asks for a rebind from each position onward, so the count labels
     * follow the new order. Returning true accepts the move.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        isMoved = true
        Collections.swap(scanList, fromPosition, toPosition)
        goneBg()
        notifyItemMoved(fromPosition, toPosition)
        notifyItemRangeChanged(fromPosition, scanList.size)
        notifyItemRangeChanged(toPosition, scanList.size)
        return true
    }

    override fun onBindViewHolder(holder: ReorderViewHolder, i: Int) {
        // Both branches give i + 1, so position 0 shows 1 and position 3 shows 4.
        val number = if (i == 0) 1 else i + 1
        if (isMoved) {
            holder.borderBg.visibility = View.GONE
        }
        // Only the first bound holder is kept here; later holders are recorded by a long press.
        if (!this::holder.isInitialized) this.holder = holder
        holder.countText.text = number.toString()
        // Loads the page file at scanList[i].path as a bitmap with automatic disk caching.
        val builder: RequestBuilder<Bitmap>? = Glide.with(holder.image.context).setDefaultRequestOptions(RequestOptions()).asBitmap().load(scanList[i].path)
        builder!!.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(holder.image)
        holder.image.setOnLongClickListener {
            holder.borderBg.visibility = View.VISIBLE
            this@ReorderAdapter.holder = holder
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): ReorderViewHolder {
        return ReorderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_reorder, parent, false), dragStartListener)
    }
}
