/*
 * Renders an audio file card on a board, with a title, thumbnail, author and duration text, an
 * upload status row and click targets. setData clears the old thumbnail, then sets the title and
 * the accessibility label. Only for a public board does it also fill in the metadata and start the
 * thumbnail load. Listeners set on the view are forwarded to inner child views.
 */
package com.meldalia.cloud.tej.board.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import java.util.Formatter
import org.json.JSONObject
import unnamed.AudioPreviewBinding
import unnamed.ColorResourceIds
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.ThumbnailCard

class AudioPreview(context: Context?, attrs: AttributeSet?)
    : FrameLayout(context!!, attrs), ThumbnailCard {

    val stringProviderLazy = ServiceLocator.inject(StringRepository::class.java)
    /**
     * It is built once for each view at construction from the injected string repository.
     * setUploadStatus reads its keys.
     */
    val stringProvider: StringProvider = stringProviderLazy.value.createStringProvider(SdkModule.MISC_MODULE)

    @Suppress("LeakingThis")
    var binding: AudioPreviewBinding = AudioPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    var publicBoard = false

    constructor(context: Context?, isPublicBoard: Boolean) : this(context, null) {
        publicBoard = isPublicBoard
    }

    fun loadThumbnail(file: JioBoardFile) {
        Util.loadImage(file, "&size=m", binding.thumbnail, ImageView.ScaleType.CENTER_CROP,
                ThumbnailLoadListener(), binding.thumbnail.context, binding.thumbnail.drawable,
                false, true)
    }

    fun updateMetadata(file: JioBoardFile) {
        binding.durationText.visibility = View.VISIBLE
        binding.authorText.visibility = View.VISIBLE
        binding.elapsedLabel.visibility = View.VISIBLE
        binding.detailsLayout.visibility = View.VISIBLE

        // The author comes from the Author key of the file's JSON attributes. A missing key gives
        // an empty name, while JSON that cannot be parsed falls back to unknown.
        try {
            val json = JSONObject(file.mOtherAttrubute)
            binding.authorText.text = "Author - ${json.optString("Author")}"
        } catch (e: Throwable) {
            binding.authorText.text = "Author - unknown"
        }

        // mDuration must be non-null and numeric, because a failed parse here is not caught. When
        // a last stream position exists, the time left is shown: 600000 total with 240000 played
        // gives 360000, shown as 6m left.
        if (file.mLastStreamDuration == null) {
            binding.durationText.text = formatDuration(Integer.parseInt(file.mDuration!!), false)
        } else {
            binding.elapsedLabel.visibility = View.GONE

            val remainingDuration = Integer.parseInt(file.mDuration!!) - Integer.parseInt(file.mLastStreamDuration!!)
            binding.durationText.text = formatDuration(remainingDuration, true)
        }
    }

    /**
     * Returning false from both callbacks leaves success and failure handling to Glide's defaults.
     */
    class ThumbnailLoadListener : RequestListener<Any> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by integer division. For 3725000 ms this
     * gives 1, 2 and 5, shown as 1:02:05, or as 1h 2m left when isRecentHead is true. 65000 gives
     * 01:05. In the time-left form, a time under one second, or a negative one, gives Start Over.
     */
    fun formatDuration(timeMs: Int, isRecentHead: Boolean): String {
        var formatter = Formatter()
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        val mFormatBuilder = StringBuilder()
        mFormatBuilder.setLength(0)
        return if (isRecentHead) {
            if (hours > 0) {
                "${hours}h ${minutes}m left"
            } else if (minutes > 0) {
                "${minutes}m left"
            } else if (seconds > 0) {
                "${seconds}s left"
            } else {
                "Start Over"
            }

        } else if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    override fun getRootView(): View? {
        return binding.rootLayout
    }

    override fun getThumbnailView(): View? {
        return binding.thumbnail
    }

    override fun setData(file: JioBoardFile?) {
        val fileName = file?.objectName
        // Clearing the bitmap first keeps a reused view from showing the previous file's thumbnail
        // while a new one loads, or at all when the board is not public.
        binding.thumbnail.setImageBitmap(null)
        if (fileName != null) {
            val fileSeparator = resources.getString(StringResourceIds2.file_separator)
            val separatorPos = fileName.lastIndexOf(fileSeparator)
            // The two substrings on either side of the last separator join back into the full
            // name, so the title is the object name in both branches.
            if (separatorPos != -1) {
                binding.titleText.text = fileName.substring(0, separatorPos) + fileName.substring(separatorPos, fileName.length)
            } else {
                binding.titleText.text = fileName
            }
        }
        if (publicBoard && file != null) {
            updateMetadata(file)
            loadThumbnail(file)
        }
        binding.moreOptionsButton.contentDescription = (if (fileName != null) "$fileName " else "") + context.getString(StringResourceIds2.more_options)
    }

    /**
     * The listener goes to the root layout, the more-options button and the play button rather
     * than to this FrameLayout, so onClick receives whichever of these three views was tapped.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.rootLayout.isClickable = true
        binding.rootLayout.setOnClickListener(listener)
        binding.moreOptionsButton.isClickable = true
        binding.moreOptionsButton.setOnClickListener(listener)
        binding.playButton.isClickable = true
        binding.playButton.setOnClickListener(listener)
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        binding.rootLayout.isLongClickable = true
        binding.rootLayout.setOnLongClickListener(listener)
    }

    /**
     * The text colour is reset on every call. A null or unrecognised status changes nothing else,
     * and only an empty status hides the row. Progress is applied only in the started state.
     */
    override fun setUploadStatus(status: String?, progress: Int) {
        binding.uploadStatusText.setTextColor(resources.getColor(ColorResourceIds.gray_80))
        if (status.equals("file_waiting_to_upload", true)) {
            binding.uploadStatusText.text = stringProvider.getString("waiting_to_upload")
            binding.uploadStatusLayout.visibility = View.VISIBLE
        } else if (status.equals("file_upload_started", true)) {
            binding.uploadStatusText.text = stringProvider.getString("upload_status_progress")
            binding.uploadStatusLayout.visibility = View.VISIBLE
            binding.uploadProgressBar.progress = progress
        } else if (status.equals("file_upload_paused", true)) {
            binding.uploadStatusText.text = stringProvider.getString("upload_status_paused")
            binding.uploadStatusLayout.visibility = View.VISIBLE
        } else if (status.equals("file_storage_full", true)) {
            binding.uploadStatusText.text = stringProvider.getString("upload_status_quota_full")
            binding.uploadStatusLayout.visibility = View.VISIBLE
        } else if (status?.length == 0) {
            binding.uploadStatusLayout.visibility = View.GONE
        }
    }

}
