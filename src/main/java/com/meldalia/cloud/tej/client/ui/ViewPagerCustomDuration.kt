package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose page change scrolls setScrollDurationFactor times slower than the default
 * (the sign-in promo pages turn at 3.0).
 */
class ViewPagerCustomDuration @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private val scroller = ScrollerCustomDuration(context, sInterpolator)

    init {
        // ViewPager keeps its scroller private; swapping it is the only way to stretch the scroll.
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setScrollDurationFactor(scrollFactor: Double) {
        scroller.scrollFactor = scrollFactor
    }

    private class ScrollerCustomDuration(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
        var scrollFactor = 1.0

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, (duration * scrollFactor).toInt())
        }
    }

    companion object {
        // ViewPager's own quintic ease-out.
        private val sInterpolator = Interpolator { t ->
            val x = t - 1.0f
            x * x * x * x * x + 1.0f
        }
    }
}
