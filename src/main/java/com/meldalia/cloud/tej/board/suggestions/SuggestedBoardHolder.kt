/*
 * View holder for a suggested-board card that shows a cover thumbnail or a file-type icon,
 * together with a selection mark. bind stores the file, runs downloadImage and sets the mark from
 * the selection list it shares with the adapter. onClick toggles the file's key in that list,
 * flips the mark and reports the position to the listener. downloadImage picks between the cover
 * and the default icon from the transcode url and the file type, and the Glide listener adjusts
 * visibility when the load finishes. onDestroy drops the listener, so clicks after it report
 * nothing.
 */
package com.meldalia.cloud.tej.board.suggestions

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.ImageView.ScaleType.CENTER_CROP
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import unnamed.BoardAdapterHost
import com.bumptech.glide.load.DataSource
import unnamed.FileType
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.SuggestedBoardItemBinding

class SuggestedBoardHolder(context: Context?, itemView: SuggestedBoardItemBinding?, clickListener: BoardAdapterHost.OnItemClickListener?, selectedList: MutableList<String>) : BoardAdapterHost(itemView?.root), View.OnClickListener {


    private var mItem: JioBoardFile? = null
    private var mListener: BoardAdapterHost.OnItemClickListener? = null
    var mDefaultIcon: ShapeFontButton? = null
    var mCoverPic: ImageView? = null
    var mParentView: View? = null
    var mSelectedIcon: View? = null
    // Shared with the adapter, which keeps the same list instance
    private val localSelection: MutableList<String> = selectedList
    /**
     * Captured from the layout once, so each downloadImage call can restore the icon after a video
     * load has recoloured it.
     */
    private val mDefaultIconBackground = itemView?.defaultIcon?.background
    /**
     * Defaults to 1, fully opaque, when the binding or the icon is null.
     */
    private val mDefaultIconAlpha = itemView?.defaultIcon?.alpha ?: 1f

    init {
        mListener = clickListener
        mParentView = itemView?.fileCardViewContainerLayout
        mDefaultIcon = itemView?.defaultIcon
        mCoverPic = itemView?.coverPic
        mSelectedIcon = itemView?.selectedIcon
        mParentView?.setOnClickListener(this)
    }

    /**
     * When loadFullscreent is false, the cover and the icon are hidden up front; bind always
     * passes true, so those hides are skipped.
     */
    private fun downloadImage(item: JioBoardFile, loadFullscreent: Boolean) {
        if (!loadFullscreent) {
            mCoverPic?.visibility = GONE
        }
        // Both are reset because onResourceReady for a video sets a black background and 0.5
        // alpha, which a recycled holder would otherwise carry into a non-video item.
        mDefaultIcon?.background = mDefaultIconBackground
        mDefaultIcon?.alpha = mDefaultIconAlpha
        // Without a transcode url, no thumbnail is fetched, the cover stays hidden and the default
        // icon shows.
        if (!TextUtils.isEmpty(item.imageTranscodeUrl)) {
            if (!loadFullscreent) {
                mDefaultIcon?.visibility = GONE
            }
            mCoverPic?.visibility = VISIBLE
            if (item.objectName != null) {
                mCoverPic?.contentDescription = item.objectName
            }
            // Only MP3 and VIDEO change the icon's glyph; any other type keeps whatever glyph the
            // icon already shows.
            val fileType = Util.getFileType(item.mimeType, "")
            if (fileType == FileType.MP3) {
                if (null != mDefaultIcon) {
                    val context = mDefaultIcon!!.context
                    val resources = context?.resources
                    var string: String? = if (null != resources) {
                        resources.getString(R.string.icon_audio)
                    } else {
                        null
                    }

                    mDefaultIcon!!.setIconText(string)
                }
            } else if (fileType == FileType.VIDEO) {
                if (null != mDefaultIcon) {
                    val context = mDefaultIcon!!.context
                    val resources = context?.resources
                    val string: String? = if (null != resources) {
                        resources.getString(R.string.icon_video)
                    } else {
                        null
                    }
                    mDefaultIcon!!.setIconText(string)
                }
            }
            // An MP3 passes the url check but is not loaded, so the else branch shows its audio
            // glyph and hides the cover.
            if (fileType == FileType.IMAGE || fileType == FileType.VIDEO) {
                val thumbnailUrl = DriveConstants.ThumbnailSize.THUMBNAIL_URL.value
                Util.loadImage(item, thumbnailUrl, mCoverPic, CENTER_CROP, object : RequestListener<Any> {

                    // On failure the cover is hidden and the default icon shows as the
                    // placeholder.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                        mCoverPic?.visibility = GONE
                        mDefaultIcon?.visibility = VISIBLE
                        return false
                    }

                    override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // For a video the thumbnail stays visible and the icon is laid over it on
                        // a black background at 0.5 alpha.
                        if (fileType == FileType.VIDEO) {
                            mDefaultIcon?.visibility = VISIBLE
                            mDefaultIcon?.setBackgroundResource(R.color.black)
                            mDefaultIcon?.alpha = 0.5f
                        } else {
                            mDefaultIcon?.visibility = GONE
                        }
                        mCoverPic?.visibility = VISIBLE
                        return false
                    }
                }, mDefaultIcon?.context, mDefaultIcon?.getDrawable(), false, true)
            } else {
                mDefaultIcon?.visibility = VISIBLE
                mCoverPic?.visibility = GONE
            }
        } else {
            mCoverPic?.visibility = GONE
            mDefaultIcon?.visibility = VISIBLE
        }


    }

    fun bind(item: JioBoardFile) {
        mItem = item
        downloadImage(item, true)
        mParentView?.tag = item.objectKey
        mParentView?.contentDescription = item.objectName
        if (null != mSelectedIcon) {
            // Read from the shared list on every bind, so a recycled holder shows the mark for the
            // new item's key rather than its previous state.
            mSelectedIcon!!.visibility = if (localSelection.contains(mItem?.getKey())) VISIBLE else GONE
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.file_card_view_container_layout) {
            // The toggle edits the list the adapter also holds, so the change is kept when other
            // holders later bind this item.
            if (localSelection.contains(mItem?.getKey())) {
                mSelectedIcon?.visibility = GONE
                localSelection.remove(mItem?.getKey())
            } else {
                mSelectedIcon?.visibility = VISIBLE
                localSelection.add(mItem?.getKey().toString())
            }
            // Called after the list and the mark are updated, so a listener that reads the
            // selection sees the new state.
            mListener?.onFileItemClicked(position)
        }
    }

    override fun onDestroy() {
        mListener = null
    }
}
