/*
 * Base RecyclerView holder that keeps the bound file item, gives subclasses empty attach, detach
 * and destroy hooks, and plays a "shadow" animation. The animation copies one view's drawing cache
 * into a temporary ImageView on the root view. It then slides the copy to another view's screen
 * position while fading it out, and removes it when the animation ends.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.animation.Animator
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.system.IFile

open class AnimatableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var mItem: IFile? = null
    open fun onViewAttachedToWindow() {}
    open fun onViewDetachedFromWindow() {}
    fun animateShadowToPosition(viewFrom: View, viewTo: View) {
        val startPos = IntArray(2)
        viewFrom.getLocationOnScreen(startPos)
        val endPos = IntArray(2)
        viewTo.getLocationOnScreen(endPos)
        viewFrom.isDrawingCacheEnabled = true
        viewFrom.buildDrawingCache(false)
        val imgByFT = ImageView(viewFrom.context)
        // The cached bitmap is copied with createBitmap because disabling the drawing cache a few
        // lines later destroys the cache and its bitmap.
        imgByFT.setImageBitmap(Bitmap.createBitmap(viewFrom.getDrawingCache(false)))
        (viewFrom.rootView as ViewGroup).addView(imgByFT)
        imgByFT.layoutParams = FrameLayout.LayoutParams(viewFrom.width, viewFrom.height)
        imgByFT.x = startPos[0].toFloat()
        imgByFT.y = startPos[1].toFloat()
        viewFrom.isDrawingCacheEnabled = false
        // The copy fades to zero alpha over 500 ms as it moves, and the listener then takes it off
        // the same root view it was added to.
        imgByFT.animate().y(endPos[1].toFloat()).x(endPos[0].toFloat()).alpha(0f).setDuration(500).setListener(ShadowAnimationListener(viewFrom, imgByFT)).start()
    }

    open fun destroy(view: View?) {}
    private class ShadowAnimationListener(private val viewFrom: View,
                                          private val imageView: ImageView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * The overlay is removed only when the animation ends; start, cancel and repeat do
         * nothing.
         */
        override fun onAnimationEnd(animation: Animator) {
            (viewFrom.rootView as ViewGroup).removeView(imageView)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
