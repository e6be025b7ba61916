/*
 * Shows one row of a bottom file strip in a RecyclerView: a loaded thumbnail for image, video and
 * MP3 files, or a type icon for anything else, and reports taps by adapter position. bind sets the
 * row's accessibility text and its highlight background, then either starts an ImageUtil load into
 * mBottomIcon or draws a static icon through setOtherFileIcon. A failed load falls back to
 * setDefaultIcon, and a successful one hides the two fallback views. mBottomIcon, mIconView and
 * msIconView share visibility state that each path resets, because holders are reused across
 * files. destroy detaches the listener and clears the Glide request on mBottomIcon.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.frag.IntermediateFileFragment
import com.meldalia.cloud.tej.common.Util
import com.galsavik.filesdk.utils.ImageUtil
import com.bumptech.glide.load.DataSource
import unnamed.FileType
import com.bumptech.glide.Glide
import unnamed.ResourceIds
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.ColorResourceIds
import unnamed.StringResourceIds2

class BottomListHolder(view: View,
                       itemClicked: IntermediateFileFragment.BottomItemClickListener?) : RecyclerView.ViewHolder(view), View.OnClickListener {
    /**
     * mBottomIcon takes either the loaded thumbnail or a document drawable, while mIconView (font
     * glyph) and msIconView (drawable) are used only as fallbacks.
     */
    private val mBottomIcon: ImageView
    private val mIconView: ShapeFontButton
    private val msIconView: ImageView
    private val mContext: Context
    private val mParentLayout: FrameLayout
    /**
     * Nullable so destroy can drop it, after which onClick does nothing.
     */
    private var mBottomItemClicked: IntermediateFileFragment.BottomItemClickListener? = null

    /**
     * Builds the icon for a failed thumbnail load. It clears the text and hides mBottomIcon and
     * msIconView first because holders are reused across files. A null file falls to the generic
     * icon.
     */
    private fun setDefaultIcon(iFile: IFile?) {
        msIconView.visibility = View.GONE
        mIconView.setIconText(null)
        mBottomIcon.visibility = View.GONE
        mIconView.visibility = View.VISIBLE
        when (iFile?.fileMimeType) {
            FileType.IMAGE -> {
                mIconView.setIconText(mContext.resources.getString(StringResourceIds2.icon_photos))
                mIconView.setIconColorRes(ColorResourceIds.iconSecondary)
            }

            FileType.VIDEO -> {
                mIconView.setIconText(mContext.resources.getString(StringResourceIds2.icon_video))
                mIconView.setIconColorRes(ColorResourceIds.iconSecondary)
                mIconView.setBackgroundColor(mContext.resources.getColor(ColorResourceIds.overlayPrimary))
            }

            FileType.MP3 -> {
                mBottomIcon.visibility = View.VISIBLE
                mBottomIcon.setBackgroundResource(R.drawable.icon_filter_audio)
                mIconView.setIconText(mContext.resources.getString(StringResourceIds2.icon_audio))
                mIconView.setIconColorRes(ColorResourceIds.white)
                mIconView.setBackgroundColor(mContext.resources.getColor(ColorResourceIds.transparent))
            }

            FileType.PDF -> {
                msIconView.visibility = View.VISIBLE
                msIconView.setImageResource(R.drawable.icon_pdf)
                mIconView.setIconColorRes(ColorResourceIds.iconSecondary)
                mIconView.setBackgroundColor(mContext.resources.getColor(ColorResourceIds.transparent))
            }

            else -> {
                msIconView.visibility = View.VISIBLE
                msIconView.setImageResource(R.drawable.icon_other)
                mIconView.setIconColorRes(ColorResourceIds.iconSecondary)
                mIconView.setBackgroundColor(mContext.resources.getColor(ColorResourceIds.transparent))
            }
        }
    }

    /**
     * Shows only mBottomIcon, with a drawable chosen by type. It returns true for PDF, DOCX, TEXT,
     * PPT, XLSX and APPLICATION, and false for any other type, which still gets icon_other.
     */
    private fun setOtherFileIcon(fileMimeType: FileType): Boolean {
        // The other two views are reset because a recycled holder may still show them from
        // setDefaultIcon.
        msIconView.visibility = View.GONE
        mIconView.setIconText(null)
        mIconView.setBackgroundColor(mContext.resources.getColor(ColorResourceIds.transparent))
        mIconView.visibility = View.GONE
        mBottomIcon.visibility = View.VISIBLE
        when (fileMimeType) {
            FileType.PDF -> {
                mBottomIcon.setImageResource(R.drawable.icon_pdf)
                return true
            }

            FileType.DOCX -> {
                mBottomIcon.setImageResource(R.drawable.icon_doc)
                return true
            }

            FileType.TEXT -> {
                mBottomIcon.setImageResource(R.drawable.icon_txt)
                return true
            }

            FileType.PPT -> {
                mBottomIcon.setImageResource(R.drawable.icon_ppt)
                return true
            }

            FileType.XLSX -> {
                mBottomIcon.setImageResource(R.drawable.icon_xls)
                return true
            }

            FileType.APPLICATION -> {
                mBottomIcon.setImageResource(R.drawable.icon_other)
                return true
            }

            else -> {
                mBottomIcon.setImageResource(R.drawable.icon_other)
            }
        }
        return false
    }

    fun bind(iFile: IFile?, i: Int) {
        if (iFile != null && iFile.title != null) {
            mParentLayout.contentDescription = iFile.title
        }
        // The row is selected when the passed index equals this holder's adapterPosition. For
        // example, bind(file, 3) on the holder at position 3 paints iconActive, while the holder
        // at position 4 gets bgColor. MP3 icons keep the audio drawable background either way.
        if (i == adapterPosition) {
            if (iFile?.fileMimeType === FileType.MP3) {
                mBottomIcon.setBackgroundResource(R.drawable.icon_filter_audio)
            } else {
                mParentLayout.setBackgroundColor(ContextCompat.getColor(mContext, ColorResourceIds.iconActive))
                mBottomIcon.setBackgroundColor(ContextCompat.getColor(mContext, ColorResourceIds.iconActive))
            }
        } else {
            mParentLayout.setBackgroundColor(ContextCompat.getColor(mContext, ColorResourceIds.bgColor))
            if (iFile?.fileMimeType === FileType.MP3) {
                mBottomIcon.setBackgroundResource(R.drawable.icon_filter_audio)
            } else {
                mBottomIcon.setBackgroundColor(ContextCompat.getColor(mContext, ColorResourceIds.bgColor))
            }
        }
        // Loading is chosen from the mime type and subtype, not from the fileMimeType used for the
        // backgrounds above.
        val fileType = Util.getFileType(iFile?.mimeType, iFile?.mimeSubType)
        if (fileType == FileType.IMAGE || fileType == FileType.VIDEO || fileType== FileType.MP3) {
            // Board files ask for the "&size=s" qualifier, and all others use the drive's
            // thumbnail URL constant.
            val qualifier: String = if (iFile != null && iFile.getIsBoard()) {
                "&size=s"
            } else {
                DriveConstants.ThumbnailSize.THUMBNAIL_URL.value
            }
            // A null file ends bind here, so no icon is drawn and the views keep whatever the
            // previous bind left.
            ImageUtil.loadImage(iFile ?: return, qualifier, mBottomIcon, ImageView.ScaleType.CENTER_CROP, object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>,
                        isFirstResource: Boolean): Boolean {
                    setDefaultIcon(iFile)
                    // Returning false lets Glide go on with its normal failure handling on the
                    // target after the fallback icon is set.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean): Boolean {
                    mIconView.setIconText(null)
                    mIconView.setVisibility(View.GONE)
                    msIconView.visibility = View.GONE
                    mBottomIcon.setVisibility(View.VISIBLE)
                    // Returning false leaves Glide to put the drawable into mBottomIcon itself.
                    return false
                }
            }, mContext, mIconView.getDrawable(), false, true)
            // Returning here keeps setOtherFileIcon from overwriting mBottomIcon with a static
            // icon while the load is pending.
            return
        }
        setOtherFileIcon(fileType)
    }

    /**
     * The Glide clear cancels any pending load into mBottomIcon. It is skipped if
     * App.getAppContext() returns null.
     */
    fun destroy() {
        mBottomItemClicked = null
        mParentLayout.setOnClickListener(null)
        val context  = App.getAppContext()
        if (context != null) {
            Glide.with(context).clear(mBottomIcon)
        }
    }

    /**
     * adapterPosition is passed as is, so it can be RecyclerView.NO_POSITION (-1) when the
     * holder's item has been removed.
     */
    override fun onClick(view: View) {
        if (mBottomItemClicked != null) {
            mBottomItemClicked!!.onItemClick(adapterPosition)
        }
    }

    /**
     * Clicks are taken on the parent FrameLayout rather than the root item view, with this holder
     * as the listener.
     */
    init {
        mContext = view.context
        mBottomItemClicked = itemClicked
        mBottomIcon = view.findViewById(ResourceIds.bottom_icons)
        mIconView = view.findViewById(ResourceIds.default_icon)
        msIconView = view.findViewById(ResourceIds.ms_file_icon)
        mParentLayout = view.findViewById(ResourceIds.bottom_list_parent_fl)
        mParentLayout.isClickable = true
        mParentLayout.setOnClickListener(this)
    }
}
