package unnamed

import android.widget.ImageView
import android.widget.TextView
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton

/** The views of one picker grid cell (picker_grid_item) that GalleryAdapter binds, kept in the cell's tag. */
class ItemViewHolder {
    var imageView: ImageView? = null
    var firstButton: ShapeFontButton? = null
    var secondButton: ShapeFontButton? = null
    var thirdButton: ShapeFontButton? = null
    var primaryText: TextView? = null
    var secondaryText: TextView? = null
}
