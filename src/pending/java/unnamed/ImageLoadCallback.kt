/*
 * Glide listener that, when a load fails, shows the holder's placeholder for the given id in the
 * view, and adds nothing on success.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource

class ImageLoadCallback(private val view: ImageView, private val holder: MenuHeaderViewHolder2,private val id:String) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        view.setImageResource(holder.getPlaceHolder(id))
        // Returning false leaves the failure for Glide to pass to the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide set the drawable on the target itself.
        return false
    }
}
