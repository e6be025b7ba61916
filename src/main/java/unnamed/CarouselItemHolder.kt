/*
 * Sets up one themed carousel cell: the constructor inflates the carousel item layout, and image
 * views are looked up from that root view only when first read. setImage goes through
 * getPrimaryImageView, which triggers the first lookup, and gives that view the default photo
 * background.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell

/**
 * Inflating with attachToRoot false uses container only for layout parameters, so the view is
 * created here but not added to container.
 */
class CarouselItemHolder(val container: ViewGroup) : ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.carousal_item_layout, container, false)) {

    /**
     * findViewById runs on the first read of value and the result is cached, so rootView must be
     * inflated by then.
     */
    val primaryImage: Lazy<ImageView> =
        lazy {
            rootView.findViewById<ImageView>(ResourceIds.image1)
        }
    val secondaryImage: Lazy<ImageView> =
        lazy {
            rootView.findViewById<ImageView>(ResourceIds.image1)
        }
    val tertiaryImage: Lazy<ImageView> =
        lazy {
            rootView.findViewById<ImageView>(ResourceIds.image1)
        }
    val quaternaryImage: Lazy<ImageView> =
        lazy {
            rootView.findViewById<ImageView>(ResourceIds.image1)
        }
    val quinaryImage: Lazy<ImageView> =
        lazy {
            rootView.findViewById<ImageView>(ResourceIds.image1)
        }

    override fun applyThemeChange(model: ThemeModel?) {
        TODO("not implemented")
    }

    fun setImage(imagePath: String?, id: String) {

        getPrimaryImageView().setBackgroundResource(R.drawable.ic_photo_default)

    }

    fun getPrimaryImageView(): ImageView {
        return primaryImage.value
    }

}
