/*
 * A carousel layout manager whose smooth scroll uses its own LinearSmoothScroller with a speed
 * that depends on the target position. smoothScrollToPosition first writes the companion field
 * smoothScrollSpeed and then builds the scroller that reads it. Because the field lives in the
 * companion, it is shared by every instance, and the value from the last call wins.
 */
package com.meldalia.cloud.tej.board.util

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.azoft.carousellayoutmanager.CarouselLayoutManager

class CustomCarousalLayoutManager(orientation: Int) : CarouselLayoutManager(orientation) {

    companion object {
        @JvmField
        var smoothScrollSpeed:Float = 200f
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {

        // Every fifth position uses a much smaller per-pixel time, so the scroll there is faster
        if (position%5==0){
            smoothScrollSpeed = 10f
        } else{
            smoothScrollSpeed = 200f
        }
        val linearSmoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(recyclerView.context){
            override fun calculateDxToMakeVisible(targetView: View, snapPreference: Int): Int {
                // Both axes take their scroll distance from s, and an axis the layout manager
                // cannot scroll gets 0.
                return if (!canScrollHorizontally()) 0 else this@CustomCarousalLayoutManager.s(targetView)
            }

            override fun calculateDyToMakeVisible(targetView: View, snapPreference: Int): Int {
                return if (!canScrollVertically()) 0 else this@CustomCarousalLayoutManager.s(targetView)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Gives milliseconds per pixel scaled by screen density: at 420 dpi, 200 gives
                // about 0.48 ms and 10 gives about 0.024 ms per pixel.
                return smoothScrollSpeed/ displayMetrics.densityDpi
            }
        }
        linearSmoothScroller.setTargetPosition(position)
        startSmoothScroll(linearSmoothScroller)
    }
}
