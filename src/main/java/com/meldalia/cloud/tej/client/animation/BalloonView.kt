/*
 * Image view that moves and rotates itself, using one property animation per call.
 */
package com.meldalia.cloud.tej.client.animation

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView

class BalloonView: AppCompatImageView {
    private var animator: ObjectAnimator? = null

    constructor(context: Context) : super(context){

    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Animates translationY, translationX and rotation together from their current values to the
     * given targets over duration milliseconds, slowing toward the end; for example, (-500, 40f,
     * 2000, 15) lifts the view 500 px above its layout spot, shifts it 40 px right and tilts it to
     * 15 degrees in two seconds.
     */
    fun animateBalloon(translationY: Int, translationX: Float, duration: Int, startDegree: Int) {
         val translationY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, translationY.toFloat())
         val rotation =  PropertyValuesHolder.ofFloat(ROTATION, startDegree.toFloat())
         val  x = PropertyValuesHolder.ofFloat(TRANSLATION_X, translationX)
         // Each call replaces the stored animator reference with the new one.
         animator = ObjectAnimator.ofPropertyValuesHolder(this, translationY,rotation,x)
        animator?.duration = duration.toLong()
        animator?.interpolator = DecelerateInterpolator()
        animator?.start()
    }
}
