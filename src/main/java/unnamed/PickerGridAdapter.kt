/*
 * Fills grid cells for an array of PathCounter items, choosing per item between a loaded image
 * preview and a font icon, and marking each cell as selected or queued. getView inflates a cell
 * once and caches its child views in a ShapeFontViews holder kept in the view tag, so recycled
 * cells skip the lookups. Visibility, labels and status icons are set again on each call, because
 * a recycled cell still shows the last item's state. The hosting Context must also implement
 * SelectionHandler, which supplies the selection and queue state.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util

class PickerGridAdapter(
    private val context: Context,
    val layoutResId: Int,
    val items: Array<PathCounter>
) :
    ArrayAdapter<PathCounter>(context, layoutResId, items) {

    /**
     * Set in init and asserted non-null when a cell is inflated.
     */
    private var inflater: LayoutInflater? = null

    private val resources: Resources = context.resources

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val am: ShapeFontViews

        if (convertView == null) {
            // attachToRoot is false because the AdapterView attaches the returned cell itself.
            view = inflater!!.inflate(layoutResId, parent, false)

            // The holder goes into the tag so that a recycled convertView can be bound without any
            // findViewById calls.
            am = ShapeFontViews()
            view.tag = am
            am.imageView = view.findViewById<View>(ResourceIds.picker_grid_image) as ImageView
            am.firstButton = view.findViewById<View>(ResourceIds.picker_grid_icon) as ShapeFontButton
            am.secondButton =
                view.findViewById<View>(ResourceIds.picker_grid_status) as ShapeFontButton
            am.thirdButton = view.findViewById<View>(ResourceIds.picker_grid_type) as ShapeFontButton
            am.primaryText = view.findViewById<View>(ResourceIds.picker_item_label) as TextView
            am.secondaryText =
                view.findViewById<View>(ResourceIds.picker_item_sublabel) as TextView
            am.container = view.findViewById<View>(ResourceIds.picker_grid_cell) as ViewGroup
        } else {
            view = convertView
            // Assumes every convertView came from this adapter and carries a ShapeFontViews tag.
            am = view.tag as ShapeFontViews
        }

        val item = items[position]

        // Both labels are made visible and refilled, since a recycled cell may come from any
        // earlier item; active items replace the size text below.
        am.primaryText?.visibility = View.VISIBLE
        am.secondaryText?.visibility = View.VISIBLE
        am.primaryText?.text = item.title
        am.secondaryText?.text = Util.readableFileSize(context, item.size)

        when {
            item.type === MediaType2.Images || item.type === MediaType2.Video -> {
                am.imageView?.visibility = View.VISIBLE
                am.firstButton?.visibility = View.INVISIBLE
                am.thirdButton?.visibility = View.VISIBLE

                val imageUri =
                    "file://" + if (TextUtils.isEmpty(item.thumbnail)) item.path else item.thumbnail

                am.imageView?.isDrawingCacheEnabled = true

                Util.loadImage(
                    Uri.parse(imageUri).toString(),
                    am.imageView,
                    ImageView.ScaleType.CENTER_CROP,
                    null,
                    am.imageView?.context,
                    false,
                    ContextCompat.getDrawable(context, DrawableIds2.transparent_drawable),
                    false,
                    true
                )

                when (item.type) {
                    MediaType2.Video -> {
                        am.thirdButton?.setIconText(context.getString(StringResourceIds2.icon_video))
                    }
                    MediaType2.Images -> {
                        am.thirdButton?.setIconText(context.getString(StringResourceIds2.icon_photos))
                    }
                    else -> {}
                }
            }
            else -> {
                am.imageView?.visibility = View.INVISIBLE
                am.firstButton?.visibility = View.VISIBLE
                am.thirdButton?.visibility = View.INVISIBLE

                when {
                    // Checked before the type, so an active item shows the folder icon and a
                    // pluralised item count even if its type is Audio.
                    item.active -> {
                        am.firstButton?.setIconText(context.getString(StringResourceIds2.icon_folder_Large_Line))
                        am.firstButton?.setIconColor(context.resources.getColor(android.R.color.white))
                        am.firstButton?.setPadding(10, 10, 10, 10)
                        am.container?.setBackgroundColor(context.resources.getColor(android.R.color.darker_gray))
                        am.secondaryText?.text = resources.getQuantityString(
                            R.plurals.picker_num_items, item.count, item.count
                        )
                    }
                    // Audio and the remaining types differ only in icon text; both use black
                    // icons, padding 20 and the same background colour.
                    item.type === MediaType2.Audio -> {
                        am.firstButton?.setIconText(context.getString(StringResourceIds2.icon_audio))
                        am.firstButton?.setIconColor(context.resources.getColor(android.R.color.black))
                        am.firstButton?.setPadding(20, 20, 20, 20)
                        am.container?.setBackgroundColor(
                            context.resources.getColor(
                                ColorResourceIds.paletteCall2Action
                            )
                        )
                    }
                    else -> {
                        am.firstButton?.setIconText(context.getString(StringResourceIds2.icon_small_files))
                        am.firstButton?.setIconColor(context.resources.getColor(android.R.color.black))
                        am.firstButton?.setPadding(20, 20, 20, 20)
                        am.container?.setBackgroundColor(
                            context.resources.getColor(
                                ColorResourceIds.paletteCall2Action
                            )
                        )
                    }
                }
            }
        }

        // The hosting context reports whether the item is selected or queued
        val selectionItem = Uri.parse("file://" + item.path)
        // The cast throws ClassCastException if the hosting context does not implement
        // SelectionHandler; after it, the stable context property is smart-cast for isQueued.
        val selected = (context as SelectionHandler).isSelected(selectionItem)
        val queued = context.isQueued(selectionItem)

        if (selected || queued) {
            am.secondButton?.visibility = View.VISIBLE
            // Selected wins over queued: an item that is both shows the check icon.
            am.secondButton?.setIconText(
                context.getString(
                    if (selected) StringResourceIds2.icon_check else StringResourceIds2.icon_file_Uploading
                )
            )
        } else {
            // INVISIBLE rather than GONE, so the status slot keeps its space in the cell.
            am.secondButton?.visibility = View.INVISIBLE
        }

        return view
    }
}
