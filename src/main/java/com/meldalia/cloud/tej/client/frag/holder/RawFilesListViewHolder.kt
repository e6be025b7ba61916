/*
 * Binds one file entry of a picker list into a row and lets the user toggle its selection. bind
 * first resets the row to a default icon state, then sets the title and either a fixed drawable
 * per document type or a Glide-loaded audio cover, depending on the item's media type. The
 * selected id set is shared with the caller and changed by onClick. onClick reads the item id that
 * bind stores in the clickable container's tag, so bind must run before any click. After each
 * toggle the ItemListCallback is told about the bound item, and destroy clears Glide work on the
 * thumbnail.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import unnamed.AudioCover
import unnamed.LocatedItem
import unnamed.FileItemCallback
import unnamed.FileType
import com.bumptech.glide.Glide
import unnamed.ResourceIds
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.ColorResourceIds
import com.bumptech.glide.load.DataSource
import unnamed.ItemListCallback
import unnamed.MediaType2
import com.bumptech.glide.request.RequestOptions
import unnamed.StringResourceIds2

/**
 * selectedIds is held by reference, so every add or remove made here is visible to the code that
 * passed the set in.
 */
class RawFilesListViewHolder(private val mContext: Activity?, private val selectedIds: HashSet<Long>, itemView: View, private val mFilePickerItemClickListener: ItemListCallback) : AnimatableViewHolder(itemView), View.OnClickListener {

    var listener: FileItemCallback? = null
    /**
     * Item from the latest bind; onClick hands it to the callback, so it is null until the first
     * non-null bind.
     */
    private var mFileItem: LocatedItem? = null

    /**
     * Check marker whose visibility mirrors whether the bound item's id is in selectedIds.
     */
    val selectedFile: ShapeFontButton = itemView.findViewById(ResourceIds.selected_part_file_iv_icon) as ShapeFontButton

    val holderRootView: View = itemView.findViewById(ResourceIds.file_list_item_root_view)
    val mainclickableview: FrameLayout = itemView.findViewById(ResourceIds.main_file_view_container)

    val imageThumbnailView: ImageView

    val iconView: ShapeFontButton
    val msIconView: ImageView
    val itemDividerLine: View
    val titleView: TextView

    /**
     * Child views are looked up once per holder and reused by bind for every item the row shows;
     * clicks on the main container go to onClick.
     */
    init {
        this.imageThumbnailView = itemView.findViewById(ResourceIds.part_file_image_thumbnail) as ImageView
        iconView = itemView.findViewById(ResourceIds.part_file_iv_icon) as ShapeFontButton
        msIconView = itemView.findViewById(ResourceIds.ms_file_icon) as ImageView
        itemDividerLine = itemView.findViewById(ResourceIds.part_file_bottom_divider_line)
        titleView = itemView.findViewById(ResourceIds.part_file_tv_title) as TextView
        mainclickableview.setOnClickListener(this)
    }

    /**
     * mContext is force-unwrapped here, so building a holder with a null Activity throws
     * NullPointerException during construction.
     */
    private val mResource: Resources = mContext!!.resources

    /**
     * A null item returns at once and leaves the row showing whatever it held before; selection
     * state comes from selectedIds rather than the isChecked argument.
     */
    fun bind(mFileItem: LocatedItem?, viewHolder: RawFilesListViewHolder, position: Int, isChecked: Boolean) {

        mFileItem ?: return

        // A recycled row may still carry another item's state, so backgrounds, the marker and the
        // icons are reset before anything item-specific is applied.
        mainclickableview.background = null
        this.mFileItem = mFileItem
        holderRootView.background = ColorDrawable(Color.WHITE)
        selectedFile.setIconColorRes(ColorResourceIds.iconInactive)

        if (selectedIds.contains(mFileItem.id)) {
            selectedFile.visibility = View.VISIBLE
        } else {
            selectedFile.visibility = View.GONE
        }

        // Default state: icons shown, thumbnail hidden, and any pending Glide load on the
        // thumbnail cancelled so an earlier item's image cannot land on this row.
        iconView.visibility = View.VISIBLE
        msIconView.visibility = View.VISIBLE
        imageThumbnailView.visibility = View.INVISIBLE
        Glide.with(mContext!!).clear(imageThumbnailView)
        iconView.setIconText(mResource.getString(StringResourceIds2.icon_folder_filled))
        iconView.setIconColorRes(ColorResourceIds.main_filefragment_icon_file_color)
        iconView.setIconColorBackgroundRes(ColorResourceIds.main_filefragment_icon_file_color_bg)

        val uri = Uri.parse("file://" + mFileItem.title)
        Util.setImageIcon(mContext, iconView, mFileItem, uri, msIconView)

        // The item id is kept in the tag so onClick can toggle its selection
        mainclickableview.tag = mFileItem.id
        // Media types other than File and Audio keep the icon set up by Util.setImageIcon.
        when (mFileItem.type) {
            MediaType2.File -> {
                // The summary defaults to the title's last path segment, so /sdcard/docs/a.pdf
                // gives a.pdf. With no slash, lastIndexOf is -1 and substring(0) keeps the whole
                // title. The value is written back into the item itself.
                if (mFileItem.summary == null) {
                    mFileItem.title?.let {
                        mFileItem.summary = mFileItem.title?.substring(it.lastIndexOf('/') + 1)
                    }
                }

                titleView.text = mFileItem.summary
                val mimeType = JioUtils.getMimeType(uri.toString())
                if (!TextUtils.isEmpty(mimeType)) {
                    // For example, application/pdf splits into type application and subtype pdf. A
                    // value without a slash, or ending in one, leaves a single part, so type is
                    // null and subtype empty.
                    val mimeTypeArray = mimeType!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = if (mimeTypeArray.size > 1) mimeTypeArray[0] else null
                    val subType = if (mimeTypeArray.size > 1) mimeTypeArray[1] else ""
                    val fileType = Util.getFileType(type, subType)
                    when (fileType) {
                        // Each recognised document type shows its drawable in the thumbnail in
                        // place of the font icon. The shared-element transition name moves to the
                        // thumbnail, keyed by item id. Unrecognised types keep the icon from
                        // setImageIcon.
                        FileType.DOCX -> {
                            imageThumbnailView.setImageResource(R.drawable.icon_doc)
                            iconView.visibility = View.GONE
                            imageThumbnailView.visibility = View.VISIBLE
                            ViewCompat.setTransitionName(imageThumbnailView, mFileItem.id.toString())
                            ViewCompat.setTransitionName(iconView, null)
                            iconView.tag = null
                        }
                        FileType.PPT -> {
                            imageThumbnailView.setImageResource(R.drawable.icon_ppt)
                            iconView.visibility = View.GONE
                            imageThumbnailView.visibility = View.VISIBLE
                            ViewCompat.setTransitionName(imageThumbnailView, mFileItem.id.toString())
                            ViewCompat.setTransitionName(iconView, null)
                            iconView.tag = null
                        }
                        FileType.XLSX -> {
                            imageThumbnailView.setImageResource(R.drawable.icon_xls)
                            iconView.visibility = View.GONE
                            imageThumbnailView.visibility = View.VISIBLE
                            ViewCompat.setTransitionName(imageThumbnailView, mFileItem.id.toString())
                            ViewCompat.setTransitionName(iconView, null)
                            iconView.tag = null
                        }
                        FileType.TEXT -> {
                            imageThumbnailView.setImageResource(R.drawable.icon_txt)
                            iconView.visibility = View.GONE
                            imageThumbnailView.visibility = View.VISIBLE
                            ViewCompat.setTransitionName(imageThumbnailView, mFileItem.id.toString())
                            ViewCompat.setTransitionName(iconView, null)
                            iconView.tag = null
                        }
                        FileType.PDF -> {
                            imageThumbnailView.setImageResource(R.drawable.icon_pdf)
                            iconView.visibility = View.GONE
                            imageThumbnailView.visibility = View.VISIBLE
                            ViewCompat.setTransitionName(imageThumbnailView, mFileItem.id.toString())
                            ViewCompat.setTransitionName(iconView, null)
                            iconView.tag = null
                        }
                        else -> {}
                    }
                } else {
                    // With no mime type a generic drawable is shown, and transition names and the
                    // icon tag are left as they were.
                    imageThumbnailView.setImageResource(R.drawable.icon_other)
                    iconView.visibility = View.GONE
                    imageThumbnailView.visibility = View.VISIBLE
                }
            }
            MediaType2.Audio -> {
                // Glide loads the cover for the file path asynchronously into the thumbnail. If
                // the row is rebound first, the clear in the reset step cancels the load.
                val requestManager = Glide.with(mContext!!).applyDefaultRequestOptions(RequestOptions()).asBitmap()
                requestManager.load(AudioCover(uri.path)).addListener(BitmapLoadListener()).into(imageThumbnailView)
                imageThumbnailView.visibility = View.VISIBLE
                titleView.text = mFileItem.summary
                ViewCompat.setTransitionName(imageThumbnailView, mFileItem.id.toString())
                ViewCompat.setTransitionName(iconView, null)
            }
            else -> {}
        }
    }

    override fun onViewAttachedToWindow() {}

    override fun onViewDetachedFromWindow() {}

    /**
     * Returning false from both callbacks lets Glide go on with its normal handling: it sets the
     * bitmap on success and applies any error drawable on failure.
     */
    class BitmapLoadListener : RequestListener<Bitmap> {
        override fun onResourceReady(bitmap: Bitmap, o: Any, target: Target<Bitmap>, dataSource: DataSource, b: Boolean): Boolean {
            return false
        }

        override fun onLoadFailed(e: GlideException?, o: Any?, target: Target<Bitmap>, b: Boolean): Boolean {
            return false
        }

    }

    /**
     * Clears Glide work on the given view's thumbnail through the application context; any
     * exception from the lookup or the clear is printed and swallowed.
     */
    override fun destroy(view: View?) {
        try {
            if (view != null && mContext != null) {
                App.getAppContext()?.let {
                    Glide.with(it).clear(view.findViewById(ResourceIds.part_file_image_thumbnail) as View)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toggles the id held in the tag. A present id is removed and the marker hidden; an absent id
     * is added and the marker shown. The tag must hold a Long, as bind sets it, or the cast
     * throws. The callback then receives the last bound item with false as its flag.
     */
    override fun onClick(v: View) {
        if (selectedIds.contains((v.tag as Long))) {
            selectedIds.remove(v.tag as Long)
            selectedFile.visibility = View.GONE
        } else {
            selectedIds.add(v.tag as Long)
            selectedFile.visibility = View.VISIBLE
        }
        mFilePickerItemClickListener.onItemUpdated(mFileItem, this@RawFilesListViewHolder, false)
    }

    companion object {

        private var isMultiSelect: Boolean = false
        private val TAG = "FileViewHolder"
    }
}
