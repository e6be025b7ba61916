/*
 * Lets a view be dragged vertically and clamps it between the toolbar's bottom and a limit taken
 * from the list height. On press it records the offset between the view's y and the finger's raw
 * y, so the view does not jump to the finger. On each move it applies that offset, clamps the
 * result and moves the view at once with a zero-length animation. It then writes the view's screen
 * position into the click listener's screenLocation array.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.view.MotionEvent
import android.view.View

class DragTouchListener(
    private val fragment: CABFragment,
    private val clickListener: CABFragment.CabClickListener
) : View.OnTouchListener {
    private var touchOffsetY = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchOffsetY = v.y - event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                var newY = event.rawY + touchOffsetY
                var maxY =
                    (fragment.binding?.recyclerView?.height?.minus(clickListener.standardPadding))
                val minY = fragment.binding?.toolbarBinding?.toolbarView?.height
                // Do not drag above the toolbar
                if (newY < (minY ?: 0)) {
                    newY = minY?.toFloat() ?: 0f
                }
                val isLastBackUpBannerShown =
                    fragment.binding?.lastBackupBinding?.root?.visibility == View.VISIBLE
                val isProgressBarVisible =
                    fragment.binding?.progressBarLayout?.visibility == View.VISIBLE
                // Leaves room for a progress bar, last-backup banner or search mode, e.g. height
                // 1000, padding 16, text size 40: limit 984 becomes 928.
                if (isProgressBarVisible || isLastBackUpBannerShown || fragment.isInSearchMode) {
                    maxY = maxY?.let {
                        (it.minus(clickListener.progressTextSize))
                            .minus(clickListener.standardPadding)
                    }
                }

                // Do not drag below the bottom limit of the list
                if (newY >= (maxY ?: 0f)) {
                    // With the same numbers the view settles at 1000-16-40-16 = 928 with a banner
                    // or search, and at 1000-16 = 984 otherwise, which matches each threshold.
                    newY = when {
                        isProgressBarVisible || isLastBackUpBannerShown -> {
                            fragment.binding!!.recyclerView.height - clickListener.standardPadding - clickListener.progressTextSize
                        }
                        fragment.isInSearchMode -> {
                            fragment.binding!!.recyclerView.height - clickListener.standardPadding - clickListener.progressTextSize
                        }
                        else -> {
                            fragment.binding!!.recyclerView.height.toFloat()
                        }
                    }
                    newY -= clickListener.standardPadding
                }
                v.animate()
                    .y(newY)
                    .setDuration(0)
                    .start()
                v.getLocationOnScreen(clickListener.screenLocation)

            }
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true
    }
}
