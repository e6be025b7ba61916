/*
 * RecyclerView adapter that shows CellItem models, with view holders built by a ComponentFactory
 * and, when a GreedoLayoutManager is attached, cell sizes taken from its size calculator. It also
 * serves aspect ratios to that calculator and section names to the fast-scroll bar from
 * headerPositionMap, which callers fill with inclusive position ranges per section title. The
 * shown list lives in allItems and is replaced either wholesale through dataSetChanged or
 * updateItems, or through diff, which computes a DiffUtil result in a coroutine and applies it
 * only if nothing cancelled it first.
 */
package com.galsavik.coreuisdk

import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coreuisdk.greedolayout.GreedoLayoutManager
import com.galsavik.coreuisdk.greedolayout.SizeCalculator
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.BaseViewHolder
import unnamed.CellItem
import unnamed.ComponentFactory
import unnamed.ItemDiffCallback

class ComponentFilterAdapter(
    var items: List<CellItem>,
    private val componentFactory: ComponentFactory,
    private val isScrollWithSection: Boolean = false
) : RecyclerView.Adapter<BaseViewHolder>(), SizeCalculator.SectionAware,
    FastScrollRecyclerView.SectionedAdapter {

    /**
     * Copy of the constructor list that the adapter actually reads; later replacements change this
     * list, not items.
     */
    val allItems: MutableList<CellItem> = mutableListOf()

    var layoutmanager: GreedoLayoutManager? = null
    /**
     * Coroutine of the latest diff call; updateItems, a new diff and detaching cancel it so an
     * older diff cannot overwrite newer items.
     */
    var job: Job? = null

    init {
        allItems.addAll(items)
    }

    override fun getItemCount(): Int {
        return allItems.size
    }

    override fun aspectRatioForIndex(index: Int): Double {
        val size = allItems.size
        // Any failure reading the item, such as an index past the end, yields a square ratio of
        // 1.0.
        return try {
            val ratio = allItems[index].aspectRatio
            ratio
        } catch (e: Exception) {
            1.0
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return componentFactory.createViewHolder(viewType, viewGroup)
    }

    override fun getItemViewType(pos: Int): Int {
        // The holder follows the model's cell type; a cell's own type may be its item id.
        val findTypeFromList = allItems[pos].model.cellType
        // The returned int is what RecyclerView hands back to onCreateViewHolder, so the factory's
        // mapping and its createViewHolder must agree.
        return componentFactory.viewTypeFor(findTypeFromList)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        allItems[position].position = position
        allItems[position].config(viewHolder)
        layoutmanager?.let { manager ->
            manager.sizeCalculator?.dimensionsForIndex(position)?.let {
                viewHolder.rootView.layoutParams.width = it.width
                viewHolder.rootView.layoutParams.height = it.height
            }
        }
    }

    //region Section Adapter
    var headerPositionMap: LinkedHashMap<String, Pair<Int, Int>> =
        LinkedHashMap<String, Pair<Int, Int>>()

    fun getSectionCount(): Int {
        return headerPositionMap.size
    }

    override fun getSectionName(sectionIndex: Int): String {
        if (sectionIndex < 0 || headerPositionMap.isEmpty()) {
            return ""
        }
        // The argument is treated as an adapter position, mapped to its section index, then
        // clamped to the last key.
        val section = getSectionPosition(sectionIndex)
        return if (section >= headerPositionMap.keys.size) {
            ArrayList(headerPositionMap.keys)[headerPositionMap.keys.size - 1]
        } else ArrayList(headerPositionMap.keys)[section]
    }

    fun getSectionPosition(position: Int): Int {
        var returnValue = 0
        var response = returnValue
        // Each entry maps a title to an inclusive (first, second) position range; the last
        // matching entry wins and no match gives 0, e.g. ranges A 0..4 and B 5..9 with position 7
        // give 1.
        for ((key, value) in headerPositionMap) {
            if (position >= value.first && position <= value.second) {
                response = headerPositionMap.keys.indexOf(key)
            }
        }
        returnValue = response
        return returnValue
    }

    fun getNextSectionPosition(sectionIndex: Int): Int {
        if (sectionIndex < 0) {
            return 0
        }
        var response = -1
        // Returns the first position of the section at this index, using the last section for any
        // index at or beyond the count.
        return if (sectionIndex >= headerPositionMap.keys.size) {
            val key = ArrayList(headerPositionMap.keys)[headerPositionMap.keys.size - 1]
            if (headerPositionMap[key]?.first == null) -1
            else headerPositionMap[key]?.first ?: -1
        } else {
            val key = ArrayList(headerPositionMap.keys)[sectionIndex]
            if (headerPositionMap[key]?.first == null) -1
            else headerPositionMap[key]?.first ?: -1
        }
    }
    //endregion

    //region Lifecycle Methods
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }
    //endregion

    //region other helper methods
    /**
     * @param newItems it should come on the main thread
     */

    fun dataSetChanged(newItems: List<CellItem>) {
        updateItems(newItems)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the view; callers must notify themselves, as dataSetChanged does.
     */
    fun updateItems(newItems: List<CellItem>) {
        job?.cancel()
        this.allItems.clear()
        this.allItems.addAll(newItems)
    }

    fun diff(newItems: List<CellItem>, lifecycleScope: LifecycleCoroutineScope) {
        if (job?.isActive == true) {
            job?.cancel()
        }
        // calculateDiff runs on the immediate main dispatcher and does not suspend, so
        // cancellation is only seen at the isActive check below.
        job = lifecycleScope.launch(AppDispatchers.mainImmediate) {
            Log.d(
                "DIFF", "DFUT*-Performing diff as size diff val " +
                        "${this@ComponentFilterAdapter.allItems.size}  -  ${newItems.size}"
            )
            val oldList = mutableListOf<CellItem>()
            oldList.addAll(this@ComponentFilterAdapter.allItems)
            val diff = DiffUtil.calculateDiff(
                ItemDiffCallback(oldList, newItems)
            )
            oldList.clear()
            // Skips applying the result when a newer call or updateItems cancelled this job during
            // the diff.
            if (isActive) {
                withContext(AppDispatchers.main) {
                    // The list is swapped before dispatching so the adapter reports the new size
                    // while the update notifications are delivered.
                    this@ComponentFilterAdapter.allItems.clear()
                    this@ComponentFilterAdapter.allItems.addAll(newItems)
                    diff.dispatchUpdatesTo(this@ComponentFilterAdapter)
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        job?.cancel()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun scrollWithSection(): Boolean {
        return isScrollWithSection
    }
    //endregion
}
