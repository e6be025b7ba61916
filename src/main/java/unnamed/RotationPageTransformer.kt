package unnamed

import android.view.View

import androidx.viewpager.widget.ViewPager

class RotationPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // Check if this is a page to the left, the center
        // or the right.
        if (position < -1) {
            // This page is way off-screen to the left.
            view.alpha = 1f
        } else if (position <= 1) {
            view.alpha = 1f

            val h = view.height.toFloat()
            val w = view.width.toFloat()

            // Rotation is proportional to offset: position -0.5 gives -45 degrees and 1 gives 90.
            val rotation = (90f * position)

            // Pages left of centre pivot on their right edge and the others on their left, so each
            // page turns about the edge it shares with the centre.
            view.pivotX = if (position < 0f) w else 0f
            view.pivotY = h * 0.5f
            view.rotationY = rotation
        } else {
            //This page is off screen to right
            view.alpha = 1f
        }

    }
}
