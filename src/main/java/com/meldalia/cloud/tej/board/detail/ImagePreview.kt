/*
 * Shows an image file as a card. setData stores the file, resets the thumbnail, starts an
 * asynchronous Glide load through Util.loadImage and fills in the owner name and accessibility
 * labels. loadThumbnail reads the stored file, so setData has to run before it. The load listener
 * only toggles the thumbnail and the loading indicator, and setUploadStatus drives an upload-state
 * strip the same way the document card does.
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
import unnamed.ItemImagePreviewBinding
import unnamed.StringRepository
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringResourceIds2
import unnamed.ResourceStrings
import unnamed.ThumbnailCard

class ImagePreview @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : FrameLayout(context!!, attrs), ThumbnailCard {

    private var file: JioBoardFile? = null
    private val stringProviderSource: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider =
        stringProviderSource.value.createStringProvider(SdkModule.MISC_MODULE)

    override fun  setData(file: JioBoardFile?) {
        this.file = file
        val imageName = file?.objectName
        if (imageName != null) {
            binding.thumbnailPreview.setContentDescription(imageName + " " + getContext().getString(StringResourceIds2.thumbnail))
        }
        // Clearing the old bitmap and showing the loading indicator first keeps the previous image
        // from showing while the new one loads.
        binding.thumbnailPreview.setImageBitmap(null)
        binding.thumbnailPreview.visibility = VISIBLE
        binding.loadingIndicator.visibility = VISIBLE
        loadThumbnail()
        binding.cancelButton.setContentDescription(
            (if (imageName != null) "$imageName " else "") + getContext().getString(
                ResourceStrings.cancel
            )
        )
        // The owner name is hidden for the current user's own files. Otherwise the first and last
        // names are joined with a space only when both exist: first A and last B give "A B", only
        // last B gives "B", and neither, or a null file, hides the label.
        if (file != null && file.currUserIsOwner) {
            binding.ownerName.visibility = GONE
        } else {
            var ownerName = ""
            ownerName = if (file?.fileOwnerInfo?.firstName != null) {
                file?.fileOwnerInfo?.firstName!!
            } else {
                ""
            }
            if (file?.fileOwnerInfo?.ownerLastName != null) {
                if (ownerName.length != 0) ownerName += " "
                ownerName += file.fileOwnerInfo!!.ownerLastName
            }
            if (ownerName.length == 0) {
                binding.ownerName.visibility = GONE
            } else {
                binding.ownerName.text = ownerName
                binding.ownerName.visibility = VISIBLE
            }
        }
    }

    /**
     * The card and the cancel button share one listener, which can tell them apart by the View it
     * receives.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.cardViewParent.setClickable(true)
        binding.cardViewParent.setOnClickListener(listener)
        binding.cancelButton.setClickable(true)
        binding.cancelButton.setOnClickListener(listener)
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        binding.cardViewParent.isLongClickable = true
        binding.cardViewParent.setOnLongClickListener(listener)
    }

    /**
     * Same status matching as the document card but without resetting the text colour. Matching
     * ignores case, progress is set only for file_upload_started, an empty string hides the strip,
     * and null or unknown values change nothing.
     */
    override fun setUploadStatus(status: String?, progress: Int) {

        if ("file_waiting_to_upload".equals(status, ignoreCase = true)) {
            binding.uploadStatusText.text =
                stringProvider.getString("waiting_to_upload")
            binding.uploadStatusContainer.visibility = VISIBLE

        } else if ("file_upload_started".equals(status, ignoreCase = true)) {
            binding.uploadStatusText.text =
                stringProvider.getString("upload_status_progress")
            binding.uploadStatusContainer.visibility = VISIBLE
            binding.uploadProgress.progress = progress

        } else if ("file_upload_paused".equals(status, ignoreCase = true)) {
            binding.uploadStatusText.text =
                stringProvider.getString("upload_status_paused")
            binding.uploadStatusContainer.visibility = VISIBLE

        } else if ("file_storage_full".equals(status, ignoreCase = true)) {
            binding.uploadStatusText.text =
                stringProvider.getString("upload_status_quota_full")
            binding.uploadStatusContainer.visibility = VISIBLE

        } else if (status != null && status.length == 0) {
            binding.uploadStatusContainer.visibility = GONE
        }

    }

    var binding: ItemImagePreviewBinding

    /**
     * Overrides View.getRootView, so callers get the card rather than the top of the window's view
     * hierarchy.
     */
    override fun getRootView(): View {
        return binding.cardViewParent
    }

    override fun getThumbnailView(): View {
        return binding.thumbnailPreview
    }

    /**
     * Reads the file stored by setData. A transcode URL that already has a query, such as one
     * containing ?id=1, gets &size=m, one without a query gets ?size=m, and no transcode URL
     * passes null.
     */
    fun loadThumbnail() {
        Util.loadImage(
            file,
            // Size query is only appended when a transcode URL exists
            if (file?.imageTranscodeUrl != null) (if (file?.imageTranscodeUrl?.contains("?") == true) "&size=m" else "?size=m") else null,
            binding.thumbnailPreview,
            ImageView.ScaleType.CENTER_CROP,
            object : RequestListener<Any> {
                // On failure only the thumbnail is hidden; returning false lets Glide still apply
                // its usual failure handling to the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Any>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.thumbnailPreview.visibility = GONE
                    return false
                }

                // Returning false lets Glide still set the loaded resource on the target; this
                // listener only hides the loading indicator.
                override fun onResourceReady(
                    resource: Any,
                    model: Any,
                    target: Target<Any>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.loadingIndicator.visibility = GONE
                    return false
                }
            },
            binding.thumbnailPreview.context,
            binding.thumbnailPreview.drawable,
            false,
            true
        )
    }

    init {
        // This init block comes last in the class, so it runs after the file and string-provider
        // fields are initialised; context here is the constructor argument.
        binding = ItemImagePreviewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root
    }
}
