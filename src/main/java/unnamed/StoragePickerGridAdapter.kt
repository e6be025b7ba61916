/*
 * Supplies grid cells for a list of PickerItem entries. getView reuses a recycled view and the
 * ShapeFontViews holder kept in its tag, or inflates layoutItem and finds the six child views
 * once. It then sets the image to 75 px square and sets visibility and text by category. Last, it
 * sets the third button's icon per media category. Cloud and Native entries show the resolved
 * app's icon and label. Media entries show a name and a plural file count. Any other category
 * leaves the recycled cell as it was.
 */
package unnamed

import android.content.Context
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton

class StoragePickerGridAdapter(
    private val context: Context,
    private val layoutItem: Int,
    private val items: ArrayList<PickerItem>
) : ArrayAdapter<PickerItem>(context, layoutItem, items) {
    private val inflater: LayoutInflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater
    /**
     * Kept for the plural file-count lookup in getView.
     */
    private val resources: Resources

    init {
        resources = context.resources
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflate: View
        val shapeFontViews: ShapeFontViews
        // No recycled view exists, so the holder is built once and stored in the tag. Later calls
        // with this view skip the findViewById lookups.
        if (convertView == null) {
            inflate = inflater.inflate(layoutItem, parent, false)
            val shapeFontViews2 = ShapeFontViews()
            inflate.tag = shapeFontViews2
            shapeFontViews2.imageView = inflate.findViewById<View>(ResourceIds.picker_grid_image) as ImageView
            shapeFontViews2.firstButton = inflate.findViewById<View>(ResourceIds.picker_grid_icon) as ShapeFontButton
            shapeFontViews2.secondButton = inflate.findViewById<View>(ResourceIds.picker_grid_status) as ShapeFontButton
            shapeFontViews2.thirdButton = inflate.findViewById<View>(ResourceIds.picker_grid_type) as ShapeFontButton
            shapeFontViews2.primaryText = inflate.findViewById<View>(ResourceIds.picker_item_label) as TextView
            shapeFontViews2.secondaryText = inflate.findViewById<View>(ResourceIds.picker_item_sublabel) as TextView
            shapeFontViews = shapeFontViews2
        } else {
            inflate = convertView
            shapeFontViews = inflate.tag as ShapeFontViews
        }
        val layoutParams = shapeFontViews.imageView.let { it?.layoutParams }
        // Layout params are in pixels, so the image is 75 px by 75 px on every bind, whatever the
        // density.
        layoutParams?.width = 75
        shapeFontViews.imageView.let {
            it?.layoutParams
        }?.height = 75
        val item: PickerItem = items[position]
        val category = item.category
        when (category) {
            // INVISIBLE keeps the view's space, GONE does not. App entries show the app icon and
            // label only.
            StorageCategory.Cloud, StorageCategory.Native -> {
                shapeFontViews.imageView?.visibility = View.VISIBLE
                shapeFontViews.firstButton?.visibility = View.INVISIBLE
                shapeFontViews.secondButton?.visibility = View.INVISIBLE
                shapeFontViews.thirdButton?.visibility = View.INVISIBLE
                shapeFontViews.primaryText?.visibility = View.VISIBLE
                shapeFontViews.secondaryText?.visibility = View.GONE
                val info: ResolveInfo? = item.resolveInfo
                shapeFontViews.imageView?.setImageDrawable(
                    info?.loadIcon(
                        context.packageManager
                    )
                )
                // When resolveInfo is null, loadLabel is skipped and toString on the null result
                // gives the text "null".
                shapeFontViews.primaryText?.text =
                    info?.loadLabel(context.packageManager).toString()
            }
            StorageCategory.Images,
            StorageCategory.Videos,
            StorageCategory.Audio,
            StorageCategory.Downloads -> {
                shapeFontViews.imageView?.visibility = View.INVISIBLE
                shapeFontViews.firstButton?.visibility = View.VISIBLE
                shapeFontViews.secondButton?.visibility = View.INVISIBLE
                shapeFontViews.thirdButton?.visibility = View.VISIBLE
                shapeFontViews.primaryText?.visibility = View.VISIBLE
                shapeFontViews.secondaryText?.visibility = View.VISIBLE
                shapeFontViews.primaryText?.text =
                    item.category.name
                // The count chooses the plural form and is also the format argument, for example 1
                // versus 12 files.
                shapeFontViews.secondaryText?.text =
                    resources.getQuantityString(
                        R.plurals.picker_num_files,
                        item.count,
                        item.count
                    )
            }
            else -> {}
        }
        // Runs after the when block. For Downloads it replaces the name with a storage title,
        // blanks the count and hides the third button, so Downloads shows only a title and the
        // first icon.
        if (item.category === StorageCategory.Images) {
            shapeFontViews.thirdButton?.setIconText(context.getString(StringResourceIds2.icon_photos))
        } else if (item.category === StorageCategory.Videos) {
            shapeFontViews.thirdButton?.setIconText(context.getString(StringResourceIds2.icon_video))
        } else if (item.category === StorageCategory.Audio) {
            shapeFontViews.thirdButton?.setIconText(context.getString(StringResourceIds2.icon_audio))
        } else if (item.category === StorageCategory.Downloads) {
            shapeFontViews.primaryText?.text = context.getString(StringResourceIds2.picker_title_storage)
            shapeFontViews.secondaryText?.text = ""
            shapeFontViews.thirdButton?.visibility = View.INVISIBLE
        }
        return inflate
    }
}
