/*
 * Feeds the media items of a MediaItemsHolder to a grid as rows. getView inflates the row layout
 * only when no recycled view is passed in, keeps the found child views in an ItemViewHolder stored
 * in the view's tag, and rebinds the label and icons on every call. Selection status comes from
 * casting the Context to SelectionHandler, so the context given to the constructor must implement
 * it or every bind throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton

/**
 * Adapter to show media items in a grid.
 */
@StabilityInferred(parameters = 0)
class GalleryAdapter(context: Context, textViewResourceId: Int, private val gallery: MediaItemsHolder) :
    ArrayAdapter<LocatedItem>(
        context, textViewResourceId,
        gallery.mediaItems.orEmpty()
    ) {
    private val context: Context
    private val resourceId: Int
    /**
     * Same list the superclass receives when it is non-null; a null list gives the superclass an
     * empty list, so the adapter reports zero rows.
     */
    private val items: List<LocatedItem>? = gallery.mediaItems

    override fun getView(position: Int, aConvertView: View?, parent: ViewGroup): View {
        var holder: ItemViewHolder
        var sIcon: Int
        var convertView = aConvertView
        if (convertView == null) {
            val inf = inflater
            convertView = inf?.inflate(resourceId, parent, false)
            holder = ItemViewHolder()
            convertView?.tag = holder
            holder.imageView =
                convertView?.findViewById<View>(ResourceIds.picker_grid_image) as ImageView
            holder.firstButton =
                convertView.findViewById<View>(ResourceIds.picker_grid_icon) as ShapeFontButton
            holder.secondButton =
                convertView.findViewById<View>(ResourceIds.picker_grid_status) as ShapeFontButton
            holder.thirdButton =
                convertView.findViewById<View>(ResourceIds.picker_grid_type) as ShapeFontButton
            holder.primaryText =
                convertView.findViewById<View>(ResourceIds.picker_item_label) as TextView
            holder.secondaryText =
                convertView.findViewById<View>(ResourceIds.picker_item_sublabel) as TextView
        } else {
            holder = convertView.tag as ItemViewHolder
        }
        // The image view is hidden on every bind and nothing here shows it again; INVISIBLE still
        // reserves its space in the row.
        holder.imageView?.visibility = View.INVISIBLE
        holder.firstButton?.visibility = View.VISIBLE
        holder.primaryText?.visibility = View.VISIBLE
        val item = items?.get(position)
        holder.primaryText?.text = item?.summary
        val uri =
            Uri.parse("file://" + item?.title)
        val selected = (context as SelectionHandler).isSelected(uri)
        val pending = (context as SelectionHandler).isQueued(uri)
        if (!selected && !pending) {
            holder.secondButton?.visibility = View.GONE
        } else {
            holder.secondButton?.visibility = View.VISIBLE
            sIcon = StringResourceIds2.icon_check
            // Selected wins over queued: when both are true the check icon shows, and only a
            // queued-but-unselected item gets the uploading icon.
            if (!selected) {
                sIcon = StringResourceIds2.icon_file_Uploading
            }
            val s = context.getString(sIcon)
            holder.secondButton?.setIconText(s)
        }
        holder.thirdButton?.setIconText(context.getString(StringResourceIds2.icon_audio))
        holder.firstButton?.setIconText(context.getString(StringResourceIds2.icon_small_files))
        return convertView
    }

    private var inflater: LayoutInflater? = null

    /**
     * Runs after the inflater initializer declared above it, which sets null; placing this block
     * before that declaration would let the initializer overwrite the service lookup.
     */
    init {
        this.context = context
        this.resourceId = textViewResourceId
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
