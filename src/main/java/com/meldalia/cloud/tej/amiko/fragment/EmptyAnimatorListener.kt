/*
 * Implements every Animator callback as a no-op, for callers that need a listener but ignore the
 * events.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.animation.Animator

class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }
    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
