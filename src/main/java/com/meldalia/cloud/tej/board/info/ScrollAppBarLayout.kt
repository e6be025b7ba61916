package com.meldalia.cloud.tej.board.info

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * The board info and invite screens' collapsing app bar. resetScroll puts it back fully open at
 * the top, as a newly opened screen shows it.
 */
class ScrollAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppBarLayout(context, attrs) {

    fun resetScroll() {
        val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior
        behavior?.topAndBottomOffset = 0
        setExpanded(true, false)
    }
}
