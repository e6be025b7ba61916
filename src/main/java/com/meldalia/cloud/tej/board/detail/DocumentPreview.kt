/*
 * Shows a document as a card. setData sets the file name, a type icon and the options button's
 * accessibility label. setUploadStatus shows or hides an upload-state strip, and the click setters
 * send one listener to both the card and the options button. The layout is inflated once in the
 * init block, after the string-provider fields are built, so every later call works on that one
 * binding.
 */
package com.meldalia.cloud.tej.board.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import unnamed.ColorResourceIds
import unnamed.ItemDocumentPreviewBinding
import unnamed.StringRepository
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringResourceIds2
import unnamed.ThumbnailCard

class DocumentPreview(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs),
    ThumbnailCard {

    /**
     * Resolved through ServiceLocator; reading .value on the next line forces the lookup while the
     * view is being constructed.
     */
    private val stringProviderSource: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider =
        stringProviderSource.value.createStringProvider(SdkModule.MISC_MODULE)

    constructor(context: Context?) : this(context, null) {
        this.context = context
    }

    override fun getRootView(): View {
        return binding.cardViewParent
    }

    var binding: ItemDocumentPreviewBinding

    private var context: Context? = null

    override fun getThumbnailView(): View? {
        return binding.cardViewParent
    }

    init {
        // Runs inside the primary constructor, so context here is the constructor argument, not
        // the private field, which is still null at this point.
        binding = ItemDocumentPreviewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root

    }

    override fun setData(file: JioBoardFile?) {
        var objectName: String? = file?.objectName
        if (objectName != null) {
            val separator = resources.getString(StringResourceIds2.file_separator)
            // Splitting at the last separator and joining both halves gives back the whole name.
            // For example, a 7-character name with the separator at index 3 becomes substring(0,3)
            // plus substring(3,7). A null name leaves the old text in place.
            val lastIndex = objectName.lastIndexOf(separator)
            if (lastIndex != -1) {
                val searchedStr = objectName.substring(lastIndex, objectName.length)
                binding.fileName.setText(objectName.substring(0, lastIndex) + searchedStr)
            } else {
                binding.fileName.setText(objectName)
            }
        }

        // With a MIME type, Util picks the icon from the converted file. Without one, a generic
        // documents glyph and colour are shown and the secondary icon view is hidden.
        if (file?.mimeType != null) {
            binding.iconPreviewMs.setVisibility(View.VISIBLE)
            Util.setImageIcon(
                getContext(),
                binding.iconPreview,
                Util.convertBoardFileToIFile(file),
                binding.iconPreviewMs
            )
        } else {
            binding.iconPreviewMs.setVisibility(View.GONE)
            binding.iconPreview.setIconText(resources.getString(StringResourceIds2.icon_documents))
            binding.iconPreview.setIconColorRes(ColorResourceIds.main_filefragment_icon_file_color)
        }


        // Prefixing the name makes the label differ per card; a file named report gives "report "
        // followed by the more-options string.
        binding.moreOptions.setContentDescription(
            (if (objectName != null) "$objectName " else "") + getContext().getString(
                StringResourceIds2.more_options
            )
        )
    }

    /**
     * Same listener on both views; the View passed to onClick tells them apart.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.cardViewParent.setClickable(true)
        binding.cardViewParent.setOnClickListener(listener)

        binding.moreOptions.setClickable(true)
        binding.moreOptions.setOnClickListener(listener)
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        binding.cardViewParent.setLongClickable(true)
        binding.cardViewParent.setOnLongClickListener(listener)
    }

    override fun setUploadStatus(status: String?, progress: Int) {

        // The colour is reset on every call, before the status is matched. Statuses are compared
        // ignoring case, and only file_upload_started updates the progress bar. An empty string
        // hides the strip, while null or any other value leaves it as it was.
        binding.uploadStatusText.setTextColor(resources.getColor(ColorResourceIds.gray_80))
        if ("file_waiting_to_upload".equals(status, ignoreCase = true)) {
            binding.uploadStatusText.setText(stringProvider.getString("waiting_to_upload"))
            binding.uploadStatusContainer.setVisibility(View.VISIBLE)

        } else if ("file_upload_started".equals(status, ignoreCase = true)) {
            binding.uploadStatusText.setText(stringProvider.getString("upload_status_progress"))
            binding.uploadProgress.setProgress(progress)
            binding.uploadStatusContainer.setVisibility(View.VISIBLE)

        } else if ("file_upload_paused".equals(status, ignoreCase = true)) {
            binding.uploadStatusText.setText(stringProvider.getString("upload_status_paused"))
            binding.uploadStatusContainer.setVisibility(View.VISIBLE)

        } else if ("file_storage_full".equals(status, ignoreCase = true)) {
            binding.uploadStatusText.setText(stringProvider.getString("upload_status_quota_full"))
            binding.uploadStatusContainer.setVisibility(View.VISIBLE)

        } else if (status != null && status.length == 0) {
            binding.uploadStatusContainer.setVisibility(View.GONE)
        }

    }

}
