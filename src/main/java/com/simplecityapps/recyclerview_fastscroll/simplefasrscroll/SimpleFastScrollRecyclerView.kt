/*
 * Draws a fast-scroll thumb over a RecyclerView and lets the user drag it to jump through the
 * list. On each draw, the top child's adapter position and pixel offset become a scroll distance,
 * and that distance is mapped onto the thumb's Y position. Dragging works the other way: a touch
 * fraction becomes an adapter position and offset, which are handed to the layout manager, and a
 * section label is returned. Adapters that implement MeasurableAdapter get exact per-item heights,
 * with cumulative offsets cached in a SparseIntArray that an adapter data observer clears on any
 * change. Other adapters are treated as rows that all share the top child's height.
 */
package com.simplecityapps.recyclerview_fastscroll.simplefasrscroll

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.coreuisdk.greedolayout.GreedoLayoutManager
import com.simplecityapps.recyclerview_fastscroll.views.FastScroller
import unnamed.FastScrollListener
import com.simplecityapps.recyclerview_fastscroll.utils.Utils
import kotlin.math.ceil
import jio.cloud.drive.R

class SimpleFastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr),
    RecyclerView.OnItemTouchListener {

    /**
     * Snapshot of the top visible row, refilled by getCurScrollState. It holds the position (a row
     * index for grids), the decorated top in pixels and the item height, or NO_POSITION and -1
     * when nothing is laid out.
     */
    class ScrollPosState {
        var adapterPosition: Int = 0
        var offset: Int = 0
        var itemHeight: Int = 0
    }

    // Clears the cached scroll offsets whenever the adapter data changes
    inner class ScrollOffsetInvalidator : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            invalidateOffsets()
        }

        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int
        ) {
            invalidateOffsets()
        }

        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int,
            payload: Any?
        ) {
            invalidateOffsets()
        }

        override fun onItemRangeInserted(
            positionStart: Int,
            itemCount: Int
        ) {
            invalidateOffsets()
        }

        override fun onItemRangeMoved(
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            invalidateOffsets()
        }

        override fun onItemRangeRemoved(
            positionStart: Int,
            itemCount: Int
        ) {
            invalidateOffsets()
        }

        /**
         * The whole cache is dropped because the offsets are cumulative: a change at any index
         * shifts every later offset.
         */
        fun invalidateOffsets() {
            mScrollOffsets.clear()
        }
    }


    companion object {
        private const val TAG = "FastScrollRecyclerView"
    }


    /**
     * The down point is captured on ACTION_DOWN and mLastY is updated on each move, so the
     * scroller always receives the drag's start alongside its latest Y.
     */
    private var mDownX = 0
    private var mDownY = 0
    private var mLastY = 0
    private var mStateChangeListener: FastScrollListener? = null
    private var mFastScrollEnabled = true
    /**
     * When set, handleTouchEvent returns before the thumb sees the event, so the thumb cannot be
     * dragged.
     */
    private var mDisableFastScrollScroll = false
    /**
     * When set, the list's own intercept and touch handling are skipped, so it cannot be scrolled
     * by touch.
     */
    private var mDisableScroll = false


    /**
     * A single instance is reused, so reading the scroll state on every draw allocates nothing.
     */
    private val mScrollPosState =
        ScrollPosState()


    private val mScrollbar: SimpleFastScroller


    private val mScrollOffsetInvalidator =
        ScrollOffsetInvalidator()


    /**
     * Maps an adapter index to the summed measured height of all items before it; filled lazily by
     * calculateScrollDistanceToPosition.
     */
    private val mScrollOffsets =
        SparseIntArray()

    /**
     * Only the thumb-enabled flag is read here, defaulting to true; recycling in finally releases
     * the TypedArray even if reading throws.
     */
    init {
        val ta =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.FastScrollRecyclerView,
                0,
                0
            )
        try {
            mFastScrollEnabled =
                ta.getBoolean(R.styleable.FastScrollRecyclerView_fastScrollThumbEnabled, true)
        } finally {
            ta.recycle()
        }
        // The scroller is built with the same attrs, so it can read its own styling from the same
        // XML.
        mScrollbar = SimpleFastScroller(context, this, attrs)
    }

    /**
     * An adapter that can report an item's pixel height from its view type; the holder passed in
     * may be null for items that are not laid out.
     */
    interface MeasurableAdapter<VH : RecyclerView.ViewHolder?> {
        fun measureItemHeight(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder?,
            viewType: Int
        ): Int
    }


    fun allowThumbInactiveColor(isThumbInactiveColorEnabled: Boolean) {
        mScrollbar.enableThumbInactiveColor(isThumbInactiveColorEnabled)
    }


    /**
     * The total content height is the distance to index itemCount, which is the sum of every
     * item's height. A null adapter also fails the is-check and throws.
     */
    private fun calculateAdapterHeight(): Int? {

        return if (adapter !is MeasurableAdapter<*>) {
            throw IllegalStateException("calculateAdapterHeight() should only be called where the RecyclerView.Adapter is an instance of MeasurableAdapter")
        } else adapter?.let { calculateScrollDistanceToPosition(it.itemCount) }
    }


    /**
     * On a cache miss, the loop restarts from 0 and stores each running sum before adding item i's
     * height, so one call fills the cache for every index up to adapterIndex. For heights 100, 50
     * and 80, it stores 0, 100 and 150, and then 230 for index 3.
     */
    private fun calculateScrollDistanceToPosition(adapterIndex: Int): Int {
        //Check if the MeasurableAdapter is supported
        if (adapter !is MeasurableAdapter<*>) {
            throw IllegalStateException("calculateScrollDistanceToPosition() should only be called where the RecyclerView.Adapter is an instance of MeasurableAdapter")
        }

        //If we already have a valid scroll offset for the adapter index, return it.
        if (mScrollOffsets.indexOfKey(adapterIndex) >= 0) {
            return mScrollOffsets[adapterIndex]
        }

        //Calculate the distance to the desired adapter index
        var scroll = 0
        val adapter = adapter as MeasurableAdapter<*>
        for (i in 0 until adapterIndex) {
            mScrollOffsets.put(i, scroll)

            this.adapter?.let { recyclerAdapter ->
                val type = recyclerAdapter.getItemViewType(i)

                val holder = findViewHolderForAdapterPosition(i)

                // Items without a laid-out view holder are measured with a null holder, so the
                // totals do not depend on which rows are bound at that moment.
                scroll += adapter.measureItemHeight(this, holder, type)
            }
        }
        mScrollOffsets.put(adapterIndex, scroll)

        return scroll
    }


    /**
     * For a measurable adapter, the fraction is scaled by the total height, and a linear scan
     * finds the item whose [start, end) span contains that pixel. For heights 100 and 50 (total
     * 150), a fraction of 0.8 gives 120, which is item 1. Otherwise the result is fraction ×
     * itemCount, so 0.5 of 40 items gives 20.0.
     */
    private fun findItemPosition(touchFraction: Float?): Float? {

        if (adapter is MeasurableAdapter<*>) {
            val adapter = adapter as MeasurableAdapter<*>
            //Figure out the mapped position
            val maxScrollHeight = calculateAdapterHeight()
            val passedHeight: Int? = maxScrollHeight?.let { touchFraction?.times(it) }?.toInt()
            for (i in 0 until (this.adapter?.itemCount as Int)) {
                //Get the current adapter item start height
                val low = calculateScrollDistanceToPosition(i)

                //Get the current adapter item end height
                val currentItemHeight = this.adapter?.let {
                    val type = it.getItemViewType(i)
                    adapter.measureItemHeight(this, findViewHolderForAdapterPosition(i), type)
                }
                val high = low + (currentItemHeight ?: 0)

                //Check for bounds
                if (passedHeight != null) {
                    // The last item's end is inclusive, so a fraction of 1.0 (passedHeight equal
                    // to the total) lands on it instead of falling through to the fallback.
                    if (passedHeight >= low && if (i == (this.adapter?.itemCount ?: 0) - 1) passedHeight <= high else passedHeight < high) {
                        return i.toFloat()
                    }
                }
            }

            //If we've made it to here, then we don't have an item at the value
            Log.w(
                TAG,
                "Failed to find a view at the provided scroll fraction (" + touchFraction + ")"
            )
            // Reached only when no span matched; the result falls back to the proportional
            // estimate that non-measurable adapters use.
            return touchFraction?.times(this.adapter?.itemCount ?: 0)
        } else {
            return touchFraction?.let { fraction -> adapter?.let { it.itemCount * fraction } }
        }
    }


    /**
     * The same span scan as findItemPosition, but it takes a pixel distance and returns an int. It
     * throws when the distance lies outside zero to the end of the last item.
     */
    private fun findMeasureAdapterFirstVisiblePosition(passedHeight: Int): Int {
        if (adapter !is MeasurableAdapter<*>) {
            throw IllegalStateException("findMeasureAdapterFirstVisiblePosition() should only be called where the RecyclerView.Adapter is an instance of MeasurableAdapter")
        }
        val adapter: MeasurableAdapter<*> = adapter as MeasurableAdapter<*>

        for (i in 0 until (this.adapter?.itemCount as Int)) {
            //Get the current adapter item start height
            val low = calculateScrollDistanceToPosition(i)

            //Get the current adapter item end height
            val currentItemHeight = this.adapter?.let {
                val type = it.getItemViewType(i)
                adapter.measureItemHeight(this, findViewHolderForAdapterPosition(i), type)
            }
            val high = low + (currentItemHeight ?: 0)


            //Check for bounds
            if (i == (this.adapter?.let { it.itemCount - 1 } ?: 0)) {
                //Special case for the last item: its upper bound is inclusive
                if (passedHeight >= low && passedHeight <= high) {
                    return i
                }
            } else if (passedHeight >= low && passedHeight < high) {
                return i
            }
        }

        //If we've made it to here, then we don't have an item at the value
        val lower = calculateScrollDistanceToPosition(0)
        val upper = calculateScrollDistanceToPosition(this.adapter?.let { it.itemCount - 1 } ?: 0)
        val height = this.adapter?.let {
            val type = it.getItemViewType(it.itemCount - 1)
            adapter.measureItemHeight(this,
                findViewHolderForAdapterPosition(it.itemCount - 1), type)
        }


        throw IllegalStateException(
            String.format(
                "Invalid passed height: %d, [low: %d, height: %d]",
                passedHeight,
                lower,
                upper + (height ?: 0)
            )
        )
    }


    /**
     * The snapshot is reset to sentinels first, so every early return leaves it reporting no
     * position.
     */
    private fun getCurScrollState(stateOut: ScrollPosState) {
        stateOut.adapterPosition = RecyclerView.NO_POSITION
        stateOut.offset = -1
        stateOut.itemHeight = -1


        // Both an empty adapter and a list with no laid-out children leave the sentinels in place.
        if (adapter?.itemCount == 0) {
            return
        }


        val childCount = childCount
        if (childCount == 0) {
            return
        }

        // Find the top view
        val child = getChildAt(0)
        stateOut.adapterPosition = getChildAdapterPosition(child)


        val layoutManager = layoutManager
        if (layoutManager is GridLayoutManager) {
            // For grids, dividing the child's position by the span count gives its row index:
            // position 7 with 3 spans is row 2.
            stateOut.adapterPosition = stateOut.adapterPosition / layoutManager.spanCount
        }


        if (adapter is MeasurableAdapter<*>) {

            // The decorated top becomes negative as the row scrolls partly above the list's top
            // edge.
            stateOut.offset = layoutManager?.getDecoratedTop(child) ?: 0

            val type = adapter?.getItemViewType(stateOut.adapterPosition)
            stateOut.itemHeight = adapter?.let { type?.let { it1 ->
                (it as SimpleFastScrollRecyclerView.MeasurableAdapter<*>).measureItemHeight(this,
                    findViewHolderForAdapterPosition(stateOut.adapterPosition), it1) } } ?: 0
        } else {

            stateOut.offset = layoutManager?.getDecoratedTop(child) ?: 0

            // The decoration heights are added, so rows × itemHeight in updateThumbPosition
            // approximates the full content height.
            stateOut.itemHeight = child.height +
                    (layoutManager?.getTopDecorationHeight(child) ?: 0) + (layoutManager?.getBottomDecorationHeight(child)
                ?: 0)

        }
    }


    /**
     * This is the distance the thumb's top can travel: height 1000, padding 20 on each side and
     * thumb 100 give 860.
     */
    fun getAvailableScrollBarHeight(): Int {

        return height - paddingTop - paddingBottom - mScrollbar.thumbHeight
    }


    /**
     * This is the content height beyond the viewport. Content of 5000 with 20 padding on each side
     * and a height of 1000 gives 4040; zero or less means everything fits.
     */
    fun getAvailableScrollHeight(adapterHeight: Int?, yOffset: Int): Int {
        return paddingTop + yOffset + (adapterHeight
            ?: 0) + paddingBottom - height
    }


    fun getScrollBarThumbHeight(): Int {
        return mScrollbar.thumbHeight
    }


    fun getScrollBarWidth(): Int {
        return mScrollbar.width
    }


    /**
     * On DOWN, the current coordinates are passed as the down point; later events pass the stored
     * down point and the last Y. Returning isDragging makes RecyclerView send the following events
     * to this listener's onTouchEvent only while the thumb is being dragged.
     */
    private fun handleTouchEvent(ev: MotionEvent): Boolean {
        // With fast-scroll scrolling disabled, touches go to the list and the thumb is not dragged.
        if (mDisableFastScrollScroll) return false


        val action = ev.action
        val roundedX = ev.x.toInt()
        val roundedY = ev.y.toInt()
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mDownY = roundedY
                mLastY = roundedY
                mDownX = roundedX
                mScrollbar.handleTouchEvent(
                    ev,
                    roundedX,
                    roundedY,
                    roundedY,
                    mStateChangeListener
                )
            }

            MotionEvent.ACTION_MOVE -> {
                mLastY = roundedY
                mScrollbar.handleTouchEvent(
                    ev,
                    mDownX,
                    mDownY,
                    mLastY,
                    mStateChangeListener
                )
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mScrollbar.handleTouchEvent(
                ev,
                mDownX,
                mDownY,
                mLastY,
                mStateChangeListener
            )
        }

        return mScrollbar.isDragging
    }


    /**
     * Only a LinearLayoutManager or its subclasses can report a reversed layout; any other manager
     * counts as not reversed.
     */
    val isLayoutManagerReversed: Boolean
        get() {
            val layoutManager = layoutManager

            return if (layoutManager is LinearLayoutManager) {
                layoutManager.reverseLayout
            } else false
        }


    override fun onFinishInflate() {
        super.onFinishInflate()


        // The view registers itself as its own item touch listener once XML inflation finishes,
        // which is how thumb touches reach handleTouchEvent.
        addOnItemTouchListener(this)
    }


    override fun onInterceptTouchEvent(rv: RecyclerView, ev: MotionEvent): Boolean {

        return handleTouchEvent(ev)
    }


    /**
     * Child requests to stop interception are ignored by this listener.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}


    override fun onTouchEvent(rv: RecyclerView, ev: MotionEvent) {
        handleTouchEvent(ev)
    }


    /**
     * Grids count rows rounded up: 10 items in 3 spans give 4 rows. An empty list or a missing top
     * child sets the thumb to the (-1, -1) position instead of computing one.
     */
    fun onUpdateScrollbar() {
        if (adapter == null) {
            return
        }


        var itemCount = adapter?.itemCount ?: 1
        val layoutManager = layoutManager

        if (layoutManager is GridLayoutManager) {
            itemCount = ceil(itemCount / layoutManager.spanCount.toDouble()).toInt()
        }

        if (itemCount == 0) {
            mScrollbar.setThumbPosition(-1, -1)
            return
        }


        getCurScrollState(mScrollPosState)
        if (mScrollPosState.adapterPosition < 0) {
            mScrollbar.setThumbPosition(-1, -1)
            return
        }


        updateThumbPosition(mScrollPosState, itemCount)
    }


    /**
     * The thumb is drawn after super.draw, so it sits above the items, and its position is
     * recomputed every frame.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)


        if (mFastScrollEnabled) {

            onUpdateScrollbar()


            mScrollbar.draw(canvas)
        }
    }


    /**
     * Scrolls so the content lines up with touchFraction and returns the section label for the
     * resulting position, or an empty string for an empty list. The call to stopScroll cancels any
     * fling, so the jump is not overridden by momentum.
     */
    fun scrollToPositionAtProgress(touchFraction: Float): String {
        //Sanity check the item count
        var itemCount = try {
            adapter?.itemCount ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        if (itemCount == 0) {
            return ""
        }
        var columnCount = 1
        val layoutManager = layoutManager
        if (layoutManager is GridLayoutManager) {
            columnCount = layoutManager.spanCount
            itemCount = ceil(itemCount / columnCount.toDouble()).toInt()
        }


        //Stop any current scroll animations
        stopScroll()

        // The snapshot provides itemHeight for the equal-height path below.
        getCurScrollState(mScrollPosState)

        //Scroll to the position


        var position = 0
        var offset = 0
        if (adapter is MeasurableAdapter<*>) {
            // For a measurable adapter, a fraction of the scrollable height is converted to the
            // item under that pixel. The offset becomes the item's start minus that pixel, which
            // is zero or negative and shifts the item up. With 100-pixel items and 250 pixels,
            // this gives position 2 with offset -50.
            findItemPosition(touchFraction)
            offset =
                (getAvailableScrollHeight(calculateAdapterHeight(), 0) * touchFraction).toInt()
            position = findMeasureAdapterFirstVisiblePosition(offset)
            offset = calculateScrollDistanceToPosition(position) - offset
        } else {
            // With equal heights, the pixel distance is divided by the row height, and the
            // remainder becomes a negative offset. For a single column with row height 100 and
            // 1050 pixels, this gives position 10 with offset -50.
            findItemPosition(touchFraction)
            offset =
                (getAvailableScrollHeight(itemCount * mScrollPosState.itemHeight,
                    0) * touchFraction).toInt()
            position = columnCount * offset / mScrollPosState.itemHeight
            offset = -(offset % mScrollPosState.itemHeight)
        }

        var label:String="";
        val layoutManager1 = layoutManager
        // A GreedoLayoutManager is scrolled directly; every other manager is cast to
        // LinearLayoutManager.
        if (layoutManager1 is GreedoLayoutManager) {
            layoutManager1.scrollToPositionWithOffset(position, offset)
        } else {
            val linearLayoutManager = layoutManager1 as LinearLayoutManager
            linearLayoutManager.scrollToPositionWithOffset(position, offset)
        }

        // At a fraction of exactly 1, the label comes from the last adapter item, so the popup
        // shows the final section even if the computed position stops earlier.
        if (adapter is SectionNameProvider) {
            label =
                (adapter as SectionNameProvider).getSectionName(
                    if (touchFraction == 1f) adapter?.itemCount?.minus(1) ?: 0 else position
                )
        }
        return label
    }


    /**
     * The observer moves from the old adapter to the new one before super.setAdapter runs, so the
     * offset cache is cleared by changes to whichever adapter is attached.
     */
    override fun setAdapter(adapter: Adapter<*>?) {

        getAdapter()?.unregisterAdapterDataObserver(mScrollOffsetInvalidator)
        adapter?.registerAdapterDataObserver(mScrollOffsetInvalidator)
        super.setAdapter(adapter)
    }


    fun setAutoHideDelay(autoHideDelay: Int) {
        mScrollbar.setAutoHideDelay(autoHideDelay)
    }


    fun setAutoHideEnabled(isAutoHideEnabled: Boolean) {
        mScrollbar.setAutoHideEnabled(isAutoHideEnabled)
    }


    fun setFastScrollEnabled(enabled: Boolean) {
        mFastScrollEnabled = enabled
    }


    /** With it set, the list takes no touches to scroll; its items still get theirs. */
    fun setDisableScroll(disable: Boolean) {
        mDisableScroll = disable
    }

    /**
     * Returning false from both overrides keeps the list from scrolling.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = !mDisableScroll && super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean = !mDisableScroll && super.onTouchEvent(e)


    fun setDisableFastScrollScroll(disable: Boolean) {
        mDisableFastScrollScroll = disable
    }


    fun setOnFastScrollStateChangeListener(listener: FastScrollListener?) {
        mStateChangeListener = listener
    }


    fun setPopUpTypeface(typeface: Typeface?) {
        mScrollbar.setPopupTypeface(typeface)
    }


    fun setPopupBgColor(@ColorInt bgColor: Int) {
        mScrollbar.setPopupBgColor(bgColor)
    }


    fun setPopupPosition(@FastScroller.PopupPosition position: Int) {
        mScrollbar.setPopupPosition(position)
    }


    fun setPopupTextColor(@ColorInt textColor: Int) {
        mScrollbar.setPopupTextColor(textColor)
    }


    fun setPopupTextSize(textSize: Int) {
        mScrollbar.setPopupTextSize(textSize)
    }


    @Deprecated("")
    fun setStateChangeListener(mc: FastScrollListener?) {
        setOnFastScrollStateChangeListener(mc)
    }


    fun setThumbColor(@ColorInt thumbColor: Int) {
        mScrollbar.setThumbColor(thumbColor)
    }


    @Deprecated("")
    fun setThumbEnabled(visible: Boolean) {
        setFastScrollEnabled(visible)
    }


    fun setThumbInactiveColor(@ColorInt color: Int) {
        mScrollbar.setThumbInactiveColor(color)
    }


    @Deprecated("")
    fun setThumbInactiveColor(isThumbInactiveColorEnabled: Boolean) {
        allowThumbInactiveColor(isThumbInactiveColorEnabled)
    }


    fun setTrackColor(@ColorInt thumbColor: Int) {
        mScrollbar.setTrackColor(thumbColor)
    }


    fun showScrollbar() {
        mScrollbar.show()
    }


    interface SectionNameProvider {
        fun getSectionName(position: Int): String
    }


    /**
     * Maps the current scroll distance onto the thumb track proportionally. With a scrollHeight of
     * 4000, a distance of 1000 and an offset of -50, the adjusted distance is 1050. On an
     * 860-pixel track this gives 1050 / 4000 × 860 = 225, and paddingTop is then added.
     */
    fun updateThumbPosition(scrollPosState: ScrollPosState, itemCount: Int) {

        var scrollHeight: Int
        var calculatedScrollHeight: Int
        if (adapter is MeasurableAdapter<*>) {
            //Start by calculating the maximum position of the scroller in the RecyclerView
            scrollHeight = getAvailableScrollHeight(calculateAdapterHeight(), 0)

            //Calculate the position within the recycler view, we'll then use this to figure out the mapped progress
            calculatedScrollHeight =
                calculateScrollDistanceToPosition(scrollPosState.adapterPosition)
        } else {
            //Calculate the desired scroll position of the recycler view using the average height
            scrollHeight =
                getAvailableScrollHeight(itemCount * scrollPosState.itemHeight,
                    0)
            calculatedScrollHeight = scrollPosState.adapterPosition * scrollPosState.itemHeight
        }

        var scrollBarHeight: Int = getAvailableScrollBarHeight()
        var newThumbPositionY: Int
        // A scroll height of zero or less means the content fits, so the thumb is set to the (-1,
        // -1) position.
        if (scrollHeight <= 0) {
            mScrollbar.setThumbPosition(-1, -1)
        } else {
            // Clamping to scrollHeight keeps the thumb from moving past the end of the track.
            // Subtracting the offset, which is zero or negative, adds the part of the top row
            // already scrolled out of view.
            var calculatedScrollHeight =
                Math.min(scrollHeight, calculatedScrollHeight + paddingTop)
            calculatedScrollHeight =
                if (isLayoutManagerReversed) calculatedScrollHeight + scrollPosState.offset - (scrollBarHeight) else calculatedScrollHeight - scrollPosState.offset
            newThumbPositionY =
                (calculatedScrollHeight.toFloat() / scrollHeight * scrollBarHeight).toInt()

            // For reversed layouts, the position is measured from the bottom of the track.
            newThumbPositionY =
                if (isLayoutManagerReversed
                ) scrollBarHeight - newThumbPositionY + paddingBottom else newThumbPositionY + paddingTop
            // The thumb sits at the right edge in left-to-right layouts and at x = 0 in
            // right-to-left ones.
            mScrollbar.setThumbPosition(
                if (!Utils.isRtl(
                        resources
                    )
                ) width - getScrollBarWidth() else 0, newThumbPositionY
            )
        }
    }
}
