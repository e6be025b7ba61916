/*
 * Looks up a contact row's child views by id once, at construction, and makes the profile image
 * crop to fill its frame. It also offers a fly-out effect: animateShadowToPosition takes a
 * snapshot of one view through captureBitmap, places the copy in the target's root view, and
 * slides it toward the target while it fades out.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.animation.Animator
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import kotlin.jvm.JvmField

class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var shapeFontButton: ShapeFontButton = itemView.findViewById<View>(R.id.cab_contact_profile_shapefontbutton) as ShapeFontButton
    @JvmField
    var profileImage: ImageView = itemView.findViewById<View>(R.id.contact_profile) as ImageView
    @JvmField
    var nameView: TextView = itemView.findViewById<View>(R.id.contact_name) as TextView
    @JvmField
    var initialView: TextView = itemView.findViewById<View>(R.id.contact_initial_tv) as TextView
    val profileLayout: View = itemView.findViewById<View>(R.id.contact_profile_layout)
    val bestBuddyContainer: View = itemView.findViewById<View>(R.id.best_buddy_container)
    @JvmField
    var optionsContainer: View = itemView.findViewById<View>(R.id.open_options_container)
    @JvmField
    var itemDivider: View = itemView.findViewById<View>(R.id.cab_item_divider)

    init {
        profileImage.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Turns on and builds the view's drawing cache, then returns that cache. Any exception is
     * printed and the result is null, and the overlay in animateShadowToPosition then shows no
     * image.
     */
    fun captureBitmap(view: View): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()
            bitmap = view.drawingCache
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Puts a snapshot the size of viewFrom at viewFrom's screen coordinates. Over 500 ms it moves
     * the snapshot to viewTo's screen coordinates while alpha falls from 1 to 0. For example,
     * going from (40, 300) to (40, 900), the copy drifts 600 pixels down as it fades.
     */
    fun animateShadowToPosition(viewFrom: View, viewTo: View) {
        val viewCords = IntArray(2)
        viewFrom.getLocationOnScreen(viewCords)
        val viewToCoords = IntArray(2)
        viewTo.getLocationOnScreen(viewToCoords)
        val imageView = ImageView(viewTo.context)
        imageView.setImageBitmap(captureBitmap(viewFrom))
        (viewTo.rootView as ViewGroup).addView(imageView)
        val layoutParams = FrameLayout.LayoutParams(viewFrom.width, viewFrom.height, 51)
        imageView.layoutParams = layoutParams
        imageView.x = viewCords[0].toFloat()
        imageView.y = viewCords[1].toFloat()
        imageView.animate().y(viewToCoords[1].toFloat()).x(viewToCoords[0].toFloat()).alpha(0f).setDuration(500).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Removes the overlay from the same root once the animation ends; without this, the
            // fully transparent copy would stay attached.
            override fun onAnimationEnd(animator: Animator) {
                (viewTo.rootView as ViewGroup).removeView(imageView)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }).start()
    }
}
