package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import jio.cloud.drive.R

/**
 * Horizontal tab layout with a bottom indicator that follows the selected position and its offset.
 */
class SlidingTabLayout(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs) {

    private val mLayoutInflater: LayoutInflater
    private val mTabLayoutRes: Int

    private lateinit var mSlidingTabStrip: SlidingTabStrip
    private var mTabAdapter: TabAdapter? = null

    private var mTabViews: MutableList<TextView?>? = null


    // Only reads the current listener; clicks are not dispatched to it
    private val mTabClickListener = View.OnClickListener {
        onTabSelected
    }

    /**
     * The position of the selected tab.
     */
    val selectedPosition: Int
        get() = mSlidingTabStrip.getSelectedPosition2()

    /**
     * Listener type for tab selection.
     */
    interface OnTabSelectedListener

    /**
     * Adapter type for the tab views.
     */
    interface TabAdapter

    init {
        // Disable the Scroll Bar
        isHorizontalScrollBarEnabled = false
        // Make sure that the Tab Strips fills this View
        isFillViewport = true
        mLayoutInflater = LayoutInflater.from(context)
        //Get default background color based on theme
        var defaultBackground = Color.GRAY
        // Reads the theme's colorControlHighlight as the fallback indicator color. If the theme
        // lacks it, Color.GRAY stays.
        val themeTypedArray = context.obtainStyledAttributes(ATTR_COLOR_CONTROL_HIGHLIGHT)
        defaultBackground = themeTypedArray.getColor(0, defaultBackground)
        // Recycled before the view's own attributes are obtained, so two typed arrays are never
        // held at once.
        themeTypedArray.recycle()

        val a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout)
        mTabLayoutRes = a.getResourceId(R.styleable.SlidingTabLayout_tabLayout, 0)
        val bottomBorderColor = a.getColor(R.styleable.SlidingTabLayout_bottomBorderColor, defaultBackground)
        // The default thickness is 2dp in pixels, truncated by toInt(). At density 3.0 that is
        // 6px; at 1.5 it is 3px.
        val bottomBorderThickness = a.getDimensionPixelSize(R.styleable.SlidingTabLayout_bottomBorderThickness, TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt())
        a.recycle()

        // The strip is the only direct child, which HorizontalScrollView requires. Tabs are added
        // to the strip, not to this view.
        mSlidingTabStrip = SlidingTabStrip(context, bottomBorderColor, bottomBorderThickness)
        addView(mSlidingTabStrip)
    }

    /**
     * Updates the compound drawables of a tab item for its selection state.
     */
    private fun updateTabIcon(position: Int, tab: TextView) {
        // No icon drawable is assigned, so both branches fail the non-null assertion
        val icon: Drawable? = null
        if (position == selectedPosition) {
            icon!!
        } else {
            icon!!
        }
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Set the currently selected position or offset.
     *
     * position Position to select.
     * positionOffset Offset from `position`.
     */
    fun setSelectedPosition(position: Int, positionOffset: Float) {
        // Compared before the strip is updated, because setSelectedPosition2 overwrites the stored
        // position. Icons refresh only when the whole position changes, not on offset-only
        // scrolls.
        val selectionChanged = position != mSlidingTabStrip.getSelectedPosition2()
        mSlidingTabStrip.setSelectedPosition2(position, positionOffset)

        if (selectionChanged) {
            //update drawables based on scrolling
            for ((index, tab) in mTabViews.orEmpty().withIndex()) {
                if (tab != null) updateTabIcon(index, tab)
            }

        }
    }

    /**
     * Setting a [TabAdapter] invalidates the current tabs; the getter always returns null.
     */
    var tabAdapter: TabAdapter?
        get() = null
        set(adapter) {
            invalidateTabs()
        }

    /**
     * The tab selected listener; it is not stored and the getter always returns null.
     */
    var onTabSelected: OnTabSelectedListener?
        get() = null
        set(listener) {}

    /**
     * Invalidate tabs to re-create views
     */
    fun invalidateTabs() {
        // Remove all the Tabs Views
        mSlidingTabStrip.removeAllViews()

        // Re-create or clear the tab view list
        if (null == mTabViews) {
            // The list is created lazily on the first invalidate and reused afterwards.
            mTabViews = mutableListOf()
        } else {
            (mTabViews as MutableList<TextView?>).clear()
        }

    }

    /**
     * Tab container that draws the bottom indicator below the selected tab.
     */
    class SlidingTabStrip : LinearLayout {
        var mBottomBorderThickness = 0
        var mSelectedPosition = 0
        var mSelectionOffset = 0f
        val mBottomBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        constructor(context: Context?, bottomBorderColor: Int, bottomBorderThickness: Int) : super(context) {
            setup(bottomBorderColor, bottomBorderThickness)
        }

        constructor(context: Context?) : super(context) {
            // Constructors without explicit values fall back to black and 3px.
            setup(Color.BLACK, 3)
        }

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
            setup(Color.BLACK, 3)
        }

        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            setup(Color.BLACK, 3)
        }

        fun getSelectedPosition2(): Int {
            return mSelectedPosition
        }

        fun setup(bottomBorderColor: Int, bottomBorderThickness: Int) {
            // LinearLayout skips onDraw when it has no background. Without this the indicator is
            // never drawn.
            setWillNotDraw(false)
            orientation = HORIZONTAL
            // Weighted tabs are measured to the width of the widest tab.
            setMeasureWithLargestChildEnabled(true)
            setBottomBorderColor(bottomBorderColor)
            setBottomBorderThickness(bottomBorderThickness)
        }

        fun setBottomBorderColor(color: Int) {
            mBottomBorderPaint.color = color
            invalidate()
        }

        fun setBottomBorderThickness(thickness: Int) {
            mBottomBorderThickness = thickness
            invalidate()
        }

        fun setSelectedPosition2(position: Int, positionOffset: Float) {
            mSelectedPosition = position
            mSelectionOffset = positionOffset
            invalidate()
        }

        public override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // With no tabs, nothing is drawn.
            val tabCount = childCount
            if (tabCount > 0) {
                // mSelectedPosition must lie in 0 until childCount. Otherwise getChildAt returns
                // null and reading left fails.
                val selectedTab = getChildAt(mSelectedPosition)
                var left = selectedTab.left
                var right = selectedTab.right
                // Interpolate the indicator towards the next tab while scrolling
                if (mSelectionOffset > 0f && mSelectedPosition < tabCount - 1) {
                    val nextTab = getChildAt(mSelectedPosition + 1)
                    left = (mSelectionOffset * nextTab.left + (1.0f - mSelectionOffset) * left).toInt()
                    right = (mSelectionOffset * nextTab.right + (1.0f - mSelectionOffset) * right).toInt()
                }
                // The indicator fills the bottom mBottomBorderThickness pixels of the strip's
                // height.
                canvas.drawRect(
                    left.toFloat(),
                    (height - mBottomBorderThickness).toFloat(),
                    right.toFloat(),
                    height.toFloat(),
                    mBottomBorderPaint
                )
            }
        }
    }

    companion object {

        /**
         * A single-attribute array, so index 0 in the init block reads colorControlHighlight.
         */
        private val ATTR_COLOR_CONTROL_HIGHLIGHT = intArrayOf(R.attr.colorControlHighlight)
    }
}
