/*
 * Shows a video file as a card: a thumbnail, an owner name when someone else owns the file, and an
 * upload status line with a progress bar. setData fills the card for one file and loads the
 * thumbnail through Util.loadImage, while setUploadStatus is called separately to reflect upload
 * state. Status text comes from a string provider looked up through ServiceLocator when the view
 * is built.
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
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.ThumbnailCard
import unnamed.VideoPreviewLayoutBinding

class VideoPreview : FrameLayout, ThumbnailCard {
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context!!, attrs)

    val stringProviderFactory : Lazy<StringRepository> =
        ServiceLocator.get(StringRepository::class.java)
    /**
     * Reading value here resolves the lazy repository as each card is constructed.
     */
    val stringProvider: StringProvider =
        stringProviderFactory.value.createStringProvider(SdkModule.MISC_MODULE)


    /**
     * Inflates the layout and attaches it to this view as the card is built.
     */
    var binding: VideoPreviewLayoutBinding = VideoPreviewLayoutBinding.inflate(
        LayoutInflater.from(
            context
        ), this, true
    )

    init {
        binding.root
    }

    /**
     * Both callbacks return false, which lets Glide go on with its default handling of the target
     * on failure and on success.
     */
    class ThumbnailLoadListener : RequestListener<Any> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Any>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Any,
            model: Any,
            target: Target<Any>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    private fun loadThumbnail(file: JioBoardFile?) {
        // Center-crops into the thumbnail view and passes along its current drawable.
        Util.loadImage(
            file,
            "&size=m",
            binding.thumbnailPreview,
            ImageView.ScaleType.CENTER_CROP,
            VideoPreview.ThumbnailLoadListener(),
            binding.thumbnailPreview.context,
            binding.thumbnailPreview.drawable, false, true
        )
    }

    override fun getRootView(): View {
        return binding.cardViewParent
    }

    override fun getThumbnailView(): View? {
        return binding.thumbnailPreview
    }

    override fun setData(file: JioBoardFile?) {
        val name = file?.objectName
        if (name != null) {
            binding.thumbnailPreview.contentDescription =
                name + " " + context.getString(StringResourceIds2.thumbnail)
        }
        // Clearing first keeps a reused card from showing the previous file's image while the new
        // one loads.
        binding.thumbnailPreview.setImageBitmap(null)
        loadThumbnail(file)
        // Without a name, the button's description is the bare string.
        binding.actionStopUpload.contentDescription = if (name != null) name + " " + context.getString(StringResourceIds2.more_options) else context.getString(StringResourceIds2.more_options)
        // A null file falls to the else branch and ends with the owner name hidden.
        if(file != null && file.currUserIsOwner)
        {
            binding.ownerName.visibility = View.GONE
        }
        else {
            // Joins first and last name with one space: first A and last B give "A B", only one of
            // them gives that part alone, and neither hides the view.
            var ownerName = if(file?.fileOwnerInfo?.firstName != null) file?.fileOwnerInfo?.firstName.toString() else ""
            if(file?.fileOwnerInfo?.ownerLastName != null)
            {
                ownerName = if(ownerName.isNotEmpty()) "$ownerName " else ownerName
                ownerName += file?.fileOwnerInfo?.ownerLastName
            }
            if (ownerName.isEmpty()) {
                binding.ownerName.visibility = View.GONE
            } else {
                binding.ownerName.visibility = View.VISIBLE
                binding.ownerName.text = ownerName
            }
        }


    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The card and its action button share one listener.
        binding.cardViewParent.isClickable = true
        binding.cardViewParent.setOnClickListener(listener)
        binding.actionStopUpload.isClickable = true
        binding.actionStopUpload.setOnClickListener(listener)
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        // Only the card reacts to long presses.
        binding.cardViewParent.isLongClickable = true
        binding.cardViewParent.setOnLongClickListener(listener)
    }

    override fun setUploadStatus(status: String?, progress: Int) {
        // Statuses match ignoring case; a null status matches none of them and leaves the views
        // unchanged.
        if (status.equals("file_waiting_to_upload", true)) {
            binding.uploadStatus.text = stringProvider.getString("waiting_to_upload")
            binding.uploadProgressBar.visibility = View.VISIBLE
        } else if (status.equals("file_upload_started", true)) {
            binding.uploadStatus.text = stringProvider.getString("upload_status_progress")
            binding.uploadProgressBar.visibility = View.VISIBLE
            // Only the started state updates the progress value.
            binding.progressStatus.progress = progress
        } else if (status.equals("file_upload_paused", true)) {
            binding.uploadStatus.text = stringProvider.getString("upload_status_paused")
            binding.uploadProgressBar.visibility = View.VISIBLE
        } else if (status.equals("file_storage_full", true)) {
            binding.uploadStatus.text = stringProvider.getString("upload_status_quota_full")
            binding.uploadProgressBar.visibility = View.VISIBLE
        } else if (status?.isEmpty() == true) {
            binding.uploadProgressBar.visibility = View.GONE
        }
    }
}
