/*
 * Renders one located item as a grid cell with a thumbnail, a media-type icon, optional video
 * duration or audio title, and a selection overlay. bind stores the item, resolves a content URI
 * for its path, resets the overlays from the shared selectedIds set and then loads a picture
 * through Glide according to the item's media type. For video, the duration is read on an IO
 * coroutine and posted back only if the holder still shows the same item. onClick changes
 * selectedIds, either toggling or single-selecting, then reports to the ItemListCallback. destroy
 * releases Glide, listeners, the selection set and the activity, so bind must not run after it.
 */
package com.meldalia.cloud.tej.client.frag.holder

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AudioCover
import unnamed.LocatedItem
import unnamed.ItemListCallback
import unnamed.MediaType2
import unnamed.R
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * selectedIds is passed in by the caller and is changed in place by onClick and destroy. mActivity
 * is a nullable var because destroy sets it to null, and bind dereferences it with !!.
 */
class RawFilesGridViewHolder(itemView: View, private var mActivity: Activity?,
                             private val selectedIds: HashSet<Long>,
                             private val mItemClickListener: ItemListCallback,
                             private val lifecycleScope: LifecycleCoroutineScope)
    : AnimatableViewHolder(itemView), View.OnClickListener {

    /**
     * Stays -1 until the first bind. onClick treats 2 and 3 as single-select and every other value
     * as multi-select toggling.
     */
    private var mPickerType: Int = -1
    /**
     * The item last bound. setVideoDuration compares it by identity so that a late duration result
     * is dropped once the holder shows another item.
     */
    private var mFileItem: LocatedItem? = null
    val mFileContainerLayout: FrameLayout = itemView.findViewById(R.id.file_card_view_container_layout)
    val mIconView: ShapeFontButton = itemView.findViewById(R.id.part_file_iv_icon)
    val selectedFile: com.meldalia.cloud.tej.client.fonticon.ShapeFontButton = itemView.findViewById(R.id.selected_part_file_iv_icon)
    val mParentLayout: RelativeLayout = itemView.findViewById(R.id.grid_item_parent_view)
    val mFileMainImage: ImageView = itemView.findViewById(R.id.file_main_imageView)
    val selectedFileShadow: View = itemView.findViewById(R.id.selected_shadow)
    val video_duration: TextView = itemView.findViewById(R.id.tv_video_duration)
    val video_icon: View = itemView.findViewById(R.id.icon_video)
    val audio_name: TextView = itemView.findViewById(R.id.tv_audio_name)
    private var mIsMultiSelect: Boolean = false
    private var duration: Int = 0
    private var time: String? = null

    init {
        // Only the container reacts to clicks. onClick reads the container's tag, which bind sets
        // to the item id.
        mFileContainerLayout.setOnClickListener(this)
    }

    // Formats a duration in milliseconds as [h:]m:ss and stores it in time
    private fun milliSecondsToTimer(milliseconds: Int) {
        val seconds = (milliseconds / 1000 % 60).toLong()
        val minutes = (milliseconds / (1000 * 60) % 60).toLong()
        val hours = (milliseconds / (1000 * 60 * 60)).toLong()
        var timerString = ""
        var secondsString = ""

        // Without hours the prefix is a single space, not an empty string, and minutes are never
        // zero-padded. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, so "1:2:05", while
        // 65,000 ms gives " 1:05".
        if (hours != 0L) {
            timerString = "$hours:"
        } else {
            timerString = " "
        }

        if (seconds < 10) {
            secondsString = "0"
        }
        secondsString = secondsString + seconds
        time = "$timerString$minutes:$secondsString"
    }


    private fun setVideoDuration(fileItem: LocatedItem) {
        // Clearing the text first keeps a recycled cell from showing the previous video's duration
        // while the new one loads.
        video_duration.setText("")
        lifecycleScope.launch(Dispatchers.IO) {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                // The title is used as the file path. A null title skips all of this and the label
                // stays empty.
                fileItem.title?.let {
                    val mFile = File(it)
                    var uri = JioUtils.getContentUri(mActivity?.applicationContext, mFile)
                    if (null != uri) {
                        mediaMetadataRetriever.setDataSource(mActivity?.applicationContext, uri)
                    }
                    // A missing duration key is parsed as "0", which formats as " 0:00". Any
                    // exception here, including a failed parse, goes to the catch and leaves the
                    // label empty.
                    val ms = Integer.parseInt(if (mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) == null
                    ) "0" else mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                    // The retriever runs on the IO dispatcher, but the TextView is touched only
                    // inside post, on the view's thread.
                    video_duration.post {
                        if (mFileItem === fileItem) {
                            duration = ms
                            milliSecondsToTimer(duration)
                            video_duration.setText(time)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The retriever is released on every path, including after an exception.
                mediaMetadataRetriever.release()
            }
        }
    }

    /**
     * Nothing to do on attach or detach. All loading starts in bind.
     */
    override fun onViewAttachedToWindow() {

    }

    override fun onViewDetachedFromWindow() {

    }

    /**
     * A null item returns at once, leaving the views as the previous bind left them. context is
     * used only for the content URI lookup, while mActivity supplies resources and the Glide scope
     * and must not be null.
     */
    fun bind(mFileItem: LocatedItem?, mIsMultiSelect: Boolean, mPickerType: Int, context: Context) {
        if (mFileItem == null) {
            return
        }
        this.mFileItem = mFileItem
        this.mIsMultiSelect = mIsMultiSelect
        this.mPickerType = mPickerType

        val resources = mActivity!!.resources

        val mFileName = this.mFileItem!!.summary
        var uri = Uri.parse("file://" + mFileItem.title)
        var mFile = File(mFileItem.title)
        if (mFile.exists()) {
            val fileUri = JioUtils.getContentUri(context, mFile)
            if (fileUri != null) {
                uri = fileUri
            }
        }

        mActivity?.let {
            mFileContainerLayout.setBackgroundColor(Util.getColor(it, android.R.color.white))

        }
        mIconView?.visibility = View.GONE
        mFileMainImage?.visibility = View.GONE
        selectedFile?.let {
            it.visibility = View.GONE
            selectedFileShadow.visibility = View.GONE
        }
        // The overlay is rebuilt from selectedIds on every bind, so a recycled cell matches the
        // shared selection rather than its former item.
        if (selectedIds.contains(mFileItem!!.id)) {
            selectedFile.visibility = View.VISIBLE
            selectedFileShadow.visibility = View.VISIBLE
        } else {
            selectedFile.visibility = View.GONE
            selectedFileShadow.visibility = View.GONE
        }
        // onClick casts this tag back to Long, so it must be set before any click.
        mFileContainerLayout.tag = mFileItem.id
        mIconView.visibility = View.VISIBLE


        // An item with a null type gets the same generic placeholder as an unmatched type in the
        // else branch.
        if (mFileItem.type != null) {
            ViewCompat.setTransitionName(mFileMainImage, mFileItem!!.id.toString())
            ViewCompat.setTransitionName(mIconView, null)
            mIconView.tag = null
            mIconView.contentDescription = mFileName
            mIconView.setBackgroundColor(mActivity!!.resources.getColor(R.color.transparent))

            when (mFileItem.type) {
                MediaType2.Images -> {

                    mFileMainImage.visibility = View.VISIBLE
                    val imageGlide = Glide.with(mActivity!!).applyDefaultRequestOptions(RequestOptions().centerCrop())
                        .asBitmap().load(uri.toString())
                    imageGlide.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    imageGlide.into(mFileMainImage)

                    audio_name.setVisibility(View.GONE)
                    video_duration.setVisibility(View.GONE)
                    video_icon.setVisibility(View.GONE)
                    mIconView.setIconText(resources.getString(R.string.icon_photos))
                    mIconView.setIconColorRes(R.color.iconSecondary)
                }

                MediaType2.Video -> {

                    mFileMainImage.setVisibility(View.VISIBLE)
                    val imageGlide = Glide.with(mActivity!!).applyDefaultRequestOptions(RequestOptions().centerCrop())
                        .asBitmap().load(uri.toString()).into(mFileMainImage)
                    setVideoDuration(mFileItem)
                    video_duration.setVisibility(View.VISIBLE)
                    video_icon.setVisibility(View.VISIBLE)
                    mIconView.setVisibility(View.VISIBLE)
                    audio_name.setVisibility(View.GONE)
                    mIconView.setIconText(resources.getString(R.string.icon_video))
                    mIconView.setIconColorRes(R.color.iconSecondary)

                }

                MediaType2.Audio -> {
                    mFileMainImage.setVisibility(View.VISIBLE)
                    val imageGlide = Glide.with(mActivity!!).applyDefaultRequestOptions(RequestOptions().centerCrop())
                        .asBitmap().load(AudioCover(uri.path)).listener(BitmapLoadListener()).into(mFileMainImage)

                    audio_name.setVisibility(View.VISIBLE)
                    audio_name.setText(mFileItem.summary)
                    // The tag combines the id with a suffix, for example id 42 becomes "42_tag".
                    audio_name.setTag(mFileItem.id.toString() + "_tag")
                    video_duration.setVisibility(View.GONE)
                    video_icon.setVisibility(View.GONE)
                    mIconView.setIconText(resources.getString(R.string.icon_audio))
                    mIconView.setIconColorRes(R.color.iconSecondary)

                }
                else -> {
                    // Clearing first stops a pending load from an earlier bind from replacing the
                    // placeholder drawable after it is set.
                    Glide.with(mActivity!!).clear(mFileMainImage)
                    mFileMainImage.setImageResource(R.drawable.ic_file_icon_svg_other_rect)
                    mFileMainImage.setVisibility(View.VISIBLE)
                    audio_name.setVisibility(View.GONE)
                    mIconView.setVisibility(View.GONE)
                    video_duration.setVisibility(View.GONE)
                    video_icon.setVisibility(View.GONE)
                }
            }
        } else {
            Glide.with(mActivity!!).clear(mFileMainImage)
            mFileMainImage.setImageResource(R.drawable.ic_file_icon_svg_other_rect)
            mFileMainImage.setVisibility(View.VISIBLE)
            mIconView.setVisibility(View.GONE)
            audio_name.setVisibility(View.GONE)
            video_duration.setVisibility(View.GONE)
            video_icon.setVisibility(View.GONE)
            ViewCompat.setTransitionName(mFileMainImage, mFileItem!!.id.toString())
            ViewCompat.setTransitionName(mIconView, null)
            mIconView.tag = null
        }
    }

    /**
     * Glide is cleared through the application context because mActivity is about to become null.
     * Clearing selectedIds empties the caller's shared set, not a copy.
     */
    override fun destroy(view: View?) {
        if (view != null && null != mActivity) {
            App.getAppContext()?.let { Glide.with(it).clear(view.findViewById<View>(R.id.file_main_imageView)) }
        }

        mFileContainerLayout.setOnClickListener(null)
        mFileContainerLayout.setOnLongClickListener(null)
        selectedIds.clear()
        mActivity = null
    }

    /**
     * Both callbacks return false, so Glide still delivers the bitmap to the target on success and
     * applies its own failure handling.
     */
    class BitmapLoadListener : RequestListener<Bitmap> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>,
                                  isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?,
                                     dataSource: DataSource, isFirstResource: Boolean) = false
    }

    override fun onClick(v: View) {

        // This relies on bind having set the tag to the item id.
        val itemId = v.getTag() as Long

        // In single-select mode (picker type 2 or 3), the set is emptied and then holds only this
        // id. For example, with {5, 7} selected, clicking id 9 leaves {9}. Other picker types
        // toggle the id in or out of the set.
        if (mPickerType != 2 && mPickerType != 3) {
            if (selectedIds.contains(itemId)) {
                selectedIds.remove(itemId)
                selectedFile.visibility = View.GONE
            } else {
                selectedIds.add(itemId)
                selectedFile.visibility = View.VISIBLE
            }
        } else {
            if (selectedIds.size > 0)
                selectedIds.clear()
            selectedIds.add(itemId)
            selectedFile.visibility = View.VISIBLE
        }
        // The callback receives the current item and this holder after selectedIds has already
        // been changed.
        mItemClickListener?.onItemUpdated(mFileItem, this, false)
    }
}
