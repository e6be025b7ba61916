/*
 * Shows an array of MediaStorageInfo entries as rows, one per entry, by inflating the given layout
 * and caching its child views in a ShapeFontViews holder kept as the row's tag. getView reuses a
 * recycled row when one is passed in, resets the visibility of every child, then fills in the
 * name, a plural-aware file count and a thumbnail loaded through Util.loadImage. The rows are read
 * from the array passed to the constructor, so position must be a valid index into that array.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util

class FilePickerAdapter(context: Context, private val mLayoutId: Int, private val mFileInfoItems: Array<MediaStorageInfo>) : ArrayAdapter<MediaStorageInfo?>(context, mLayoutId, mFileInfoItems) {
    private var mInflater: LayoutInflater? = null

    init {
        mInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    private val mResources: Resources = context.resources

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val viewHolder: ShapeFontViews
        if (view == null) {
            // attachToRoot is false because the adapter view adds the returned row itself, while
            // parent is still passed so the layout parameters resolve.
            view = mInflater?.inflate(mLayoutId, parent, false)
            viewHolder = ShapeFontViews()
            view?.tag = viewHolder
            viewHolder.imageView = view?.findViewById<View>(R.id.picker_grid_image) as ImageView
            viewHolder.firstButton = view?.findViewById<View>(R.id.picker_grid_icon) as ShapeFontButton
            viewHolder.secondButton = view?.findViewById<View>(R.id.picker_grid_status) as ShapeFontButton
            viewHolder.thirdButton = view?.findViewById<View>(R.id.picker_grid_type) as ShapeFontButton
            viewHolder.primaryText = view?.findViewById<View>(R.id.picker_item_label) as TextView
            viewHolder.secondaryText = view?.findViewById<View>(R.id.picker_item_sublabel) as TextView
        } else {
            // A recycled row is assumed to come from this adapter, so its tag is a ShapeFontViews,
            // and the cast throws ClassCastException on any other view.
            viewHolder = view.tag as ShapeFontViews
        }
        // Visibility is set on every call, so a recycled row starts from the same state whatever
        // item it showed before.
        viewHolder.imageView?.visibility = View.INVISIBLE
        viewHolder.firstButton?.visibility = View.VISIBLE
        viewHolder.secondButton?.visibility = View.INVISIBLE
        viewHolder.thirdButton?.visibility = View.INVISIBLE
        viewHolder.primaryText?.visibility = View.VISIBLE
        viewHolder.secondaryText?.visibility = View.VISIBLE
        val mediaStorageInfo = mFileInfoItems[position]
        viewHolder.primaryText?.text = mediaStorageInfo.name
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 1 and 5 get different wording.
        viewHolder.secondaryText?.text = mResources.getQuantityString(R.plurals.picker_num_files, mediaStorageInfo.count, mediaStorageInfo.count)
        val uri = Uri.parse("file://" + mediaStorageInfo.thumbnail)
        val imageUrl = uri.toString()
        val scaleType : ImageView.ScaleType =  ImageView.ScaleType.CENTER_CROP
        Util.loadImage(imageUrl, viewHolder.imageView, scaleType, null, viewHolder.imageView?.context, false,
                ContextCompat.getDrawable(App.getAppContext()!!,R.drawable.transparent_drawable),false,true);
        return view!!
    }

}
