/*
 * Holds nullable references to a container, two text views, three font buttons and an image view;
 * each field stays null until assigned.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton

/**
 *  Class to store the views for quick operation
 *
 */

class ShapeFontViews {
   var container: ViewGroup? = null
   var primaryText: TextView? = null
   var secondaryText: TextView? = null
   var firstButton: ShapeFontButton? = null
   var secondButton: ShapeFontButton? = null
   var thirdButton: ShapeFontButton? = null
   var imageView: ImageView? = null
}
