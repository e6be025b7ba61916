/*
 * Shows one file card with a cover thumbnail or a font-icon placeholder, plus a selection mark,
 * and toggles the file's key in a selection list it shares with its adapter. bind records the
 * file, sets up the cover and icon through downloadImage, and shows the mark if the key is in the
 * shared list. A tap on the card container flips that membership and the mark, then reports the
 * holder's position to the click listener. Thumbnails load through Glide listeners that switch
 * between cover and icon when the load succeeds or fails.
 */
package com.meldalia.cloud.tej.board.createWithFiles

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import unnamed.BoardAdapterHost
import unnamed.ColorResourceIds
import unnamed.CreateBoardWithFilesItemBinding
import com.bumptech.glide.load.DataSource
import unnamed.FileType
import unnamed.ResourceIds
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.StringResourceIds2

/*
 class Viewholder for Card/Row layout of photo/video
 */
class CreateBoardWithFilesViewHolder(
    context: Context?,
    itemView: CreateBoardWithFilesItemBinding,
    clickListener: BoardAdapterHost.OnItemClickListener?,
    selectedList: MutableList<String>
) : BoardAdapterHost(itemView.root), View.OnClickListener {

    private var mListener: BoardAdapterHost.OnItemClickListener? = null

    var mCoverPic: ImageView
    var mDefaultIcon: ShapeFontButton
    lateinit var mParentView: View
    var mSelectedIcon: View
    private var mItem: JioFile? = null
    /**
     * The icon's original background and alpha are captured here so downloadImage can restore
     * them. A loaded video leaves them black at half opacity, and a reused holder would otherwise
     * keep that look.
     */
    private val mDefaultIconBackground = itemView.defaultPlaceHolderImagePreview.background
    private val mDefaultIconAlpha = itemView.defaultPlaceHolderImagePreview.alpha

    /**
     * This is the same list object the adapter holds, so a change made here is seen by every
     * holder and by the adapter.
     */
    private val localSelection = selectedList

    init {
        mParentView = itemView.fileCardViewContainerLayout
        mParentView.setOnClickListener(this)
        mListener = clickListener
        mCoverPic = itemView.thumbnailPreview
        this.mDefaultIcon = itemView.defaultPlaceHolderImagePreview
        mSelectedIcon = itemView.selectedPartFileIvIcon
    }

    override fun onClick(v: View) {
        if (v.id == ResourceIds.file_card_view_container_layout) {
            // If the item has no key, contains is false, so the mark is shown but nothing is
            // added.
            if (localSelection.contains(mItem?.fileKey)) {
                mSelectedIcon.visibility = View.GONE
                localSelection.remove(mItem?.fileKey)
            } else {
                mSelectedIcon.visibility = View.VISIBLE
                mItem?.fileKey?.let { localSelection.add(it) }
            }

            mListener?.onFileItemClicked(position)
        }
    }

    override fun onDestroy() {
        mListener = null
    }

    /**
     * With isRebind true, the cover and icon are not hidden up front, and the branches below
     * decide their visibility. bind always passes true.
     */
    private fun downloadImage(file: JioFile, isRebind: Boolean) {
        if (!isRebind) {
            mCoverPic.visibility = View.GONE
        }
        mDefaultIcon.background = mDefaultIconBackground
        mDefaultIcon.alpha = mDefaultIconAlpha
        // With no transcode URL, the cover is hidden and the default icon is shown.
        if (!TextUtils.isEmpty(file.imageTranscodeUrl)) {
            if (!isRebind) {
                mDefaultIcon.visibility = View.GONE
            }
            mCoverPic.visibility = View.VISIBLE
            // Only IMAGE and VIDEO load a thumbnail. MP3 shows the audio glyph in place of the
            // cover, and other types leave the cover visible with nothing loaded into it.
            val fileType = Util.getFileType(file.mimeType, "")
            when (fileType) {
                FileType.MP3 -> {
                    mDefaultIcon.setIconText(mDefaultIcon.context.resources.getString(StringResourceIds2.icon_audio))
                    mCoverPic.visibility = View.GONE
                    mDefaultIcon.visibility = View.VISIBLE
                }
                FileType.VIDEO -> {
                    mDefaultIcon.setIconText(mDefaultIcon.context.resources.getString(StringResourceIds2.icon_video))
                }
                else -> {
                    //Nothing to do
                }
            }

            if (fileType == FileType.IMAGE || fileType == FileType.VIDEO) {
                Util.loadImage(
                    FileUtil.convertJioFileToIFile(file),
                    DriveConstants.ThumbnailSize.THUMBNAIL_URL.value,
                    mCoverPic,
                    ImageView.ScaleType.CENTER_CROP,
                    object : RequestListener<Any> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Any>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The cover is hidden and the default icon is shown on failure.
                            mCoverPic.visibility = View.GONE
                            mDefaultIcon.visibility = View.VISIBLE
                            // Returning false lets Glide go on with its own failure handling for
                            // the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Any,
                            model: Any,
                            target: Target<Any>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // For a video, the icon stays over the cover as a glyph on a
                            // half-transparent black background. For an image, the icon is hidden.
                            if (fileType == FileType.VIDEO) {
                                mDefaultIcon.visibility = View.VISIBLE
                                mDefaultIcon.setBackgroundResource(ColorResourceIds.black)
                                mDefaultIcon.alpha = 0.5f
                            } else {
                                mDefaultIcon.visibility = View.GONE
                            }
                            mCoverPic.visibility = View.VISIBLE
                            return false
                        }
                    }, mDefaultIcon.context,
                    mDefaultIcon.background, false, true
                )
            }
        } else {
            mCoverPic.visibility = View.GONE
            mDefaultIcon.visibility = View.VISIBLE
        }
    }

    fun bind(file: JioFile) {
        this.mItem = file
        downloadImage(file, true)
        mParentView.tag = file.fileKey
        // The mark is recomputed from the shared list, so a recycled holder shows the new file's
        // state and not the previous one's.
        mSelectedIcon.visibility = if (localSelection.contains(mItem?.fileKey)) View.VISIBLE else View.GONE
    }
}
