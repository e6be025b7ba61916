/*
 * Slides a view down into place, keeps it shown for three seconds, then slides it back up and sets
 * it GONE, and separately plays a circular reveal whose events are passed to a RevealCallback. The
 * slide-in and slide-out share pendingHides, which maps each view to its scheduled hide so that a
 * repeated slide-in can cancel the earlier one. The reveal path is independent: revealCircular
 * builds the animator, and RevealAnimatorListener forwards start, end and cancel to the caller's
 * callback together with the view.
 */
package com.meldalia.cloud.tej.client.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.TargetApi
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import java.util.WeakHashMap
import kotlin.math.max

/**
 * Fancy helper methods to animate Views.
 */
object ViewAnimationHelper {

    var shortDuration = 150
    var mediumDuration = 400
    var longDuration = 800

    /**
     * Keys are held weakly, so an entry does not by itself keep a view alive after it is dropped
     * elsewhere.
     */
    private val pendingHides = WeakHashMap<View, Runnable>()

    @JvmStatic
    fun slideInAndAutoHide(v: View) {
        val actionBarHeight = v.measuredHeight
        // Cancels any hide still queued from an earlier call, so calling this again within three
        // seconds restarts the timer instead of hiding the view early.
        pendingHides.remove(v)?.let { v.removeCallbacks(it) }
        // Starts one full height above the resting position; a view with height 0 (not laid out
        // yet) has no distance to slide.
        v.translationY = -v.height.toFloat()
        ViewCompat.animate(v)
                .translationY(0f)
                .setInterpolator(LinearOutSlowInInterpolator())
                .setDuration(300)
                .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    fun hideAfterDelay(view: View) {
                        slideOutAndHide(view)
                    }

                    override fun onAnimationEnd(view: View) {
                        val hide = Runnable {
                            pendingHides.remove(view)
                            hideAfterDelay(view)
                        }
                        // Recorded so a later slideInAndAutoHide can cancel it; the runnable
                        // removes its own entry before hiding.
                        pendingHides[view] = hide
                        view.postDelayed(hide, 3000L)
                    }

                    override fun onAnimationStart(view: View) {
                        // Visibility is set when the slide starts, so a view left GONE by an
                        // earlier slide-out shows again.
                        view.visibility = View.VISIBLE
                    }
                })
                .start()
    }

    /**
     * Moves the view up by its own height over 300 ms at constant speed, and HideOnEndListener
     * then sets it GONE.
     */
    fun slideOutAndHide(v: View) {
        val actionBarHeight = v.measuredHeight
        ViewCompat.animate(v)
                .translationY(-v.height.toFloat())
                .setInterpolator(LinearInterpolator())
                .setDuration(300)
                .setListener(HideOnEndListener())
                .start()
    }

    private class HideOnEndListener : ViewPropertyAnimatorListenerAdapter() {

        override fun onAnimationEnd(view: View) {
            view.visibility = View.GONE
        }

        override fun onAnimationStart(view: View) {}
    }

    /**
     * The centre is 24dp in from the right edge at half the height, e.g. width 1080px at density 3
     * gives x = 1080 - 72 = 1008. The radius grows from 0 to the larger side, and a null view
     * throws at the non-null assertion.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun revealCircular(view: View?, listener: RevealCallback) {
        view!!
        val revealAnim = ViewAnimationUtils.createCircularReveal(
                view,
                view.width - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24f,
                        view.resources.displayMetrics
                ).toInt(),
                view.height / 2,
                0f,
                max(view.width, view.height).toFloat()
        )
        view.visibility = View.VISIBLE
        revealAnim.addListener(RevealAnimatorListener(listener, view))
        revealAnim.start()
    }

    /**
     * The Boolean results of the callback are ignored; a cancelled Animator also calls
     * onAnimationEnd after onAnimationCancel, so a cancelled reveal reports both.
     */
    private class RevealAnimatorListener internal constructor(private val listener: RevealCallback, private val view: View) :
            AnimatorListenerAdapter() {

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            listener.onRevealEnded(view)
        }

        override fun onAnimationCancel(animation: Animator) {
            listener.onRevealCancelled(view)
        }

        override fun onAnimationStart(animation: Animator) {
            listener.onRevealStarted(view)
        }
    }

    interface RevealCallback {
        fun onRevealStarted(view: View?): Boolean
        fun onRevealEnded(view: View?): Boolean
        fun onRevealCancelled(view: View?): Boolean
    }
}
