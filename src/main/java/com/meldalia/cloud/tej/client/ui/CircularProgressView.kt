/*
 * Shows one upload's progress as a yellow bar drawn as this view's background, with a file-type
 * icon and a cancel icon on top. bindUploadFile passes the file's percentage to the drawable and
 * then picks the icon glyph and color from its MIME type, while setProgress updates only the bar.
 * Callers reach the cancel icon through cancelButton to attach their own handling.
 */
package com.meldalia.cloud.tej.client.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.vallelia.jio.jiosdk.UploadFile
import unnamed.CircularProgressViewBinding
import unnamed.ColorResourceIds
import unnamed.DimenIds
import unnamed.FileType
import unnamed.ProgressBarDrawable
import unnamed.StringResourceIds2

class CircularProgressView : RelativeLayout {

    /**
     * Assigned in the init block and installed as the background, so progress changes draw behind
     * the child views.
     */
    private var progressDrawable: ProgressBarDrawable
    lateinit var binding: CircularProgressViewBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Declared before the init block, so it is already set when that block reads the bar height
     * from it.
     */
    private val resources = context.resources

    init {
        binding = CircularProgressViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root
        // The bar color is fixed to yellow; its height comes from a dimension resource.
        progressDrawable = ProgressBarDrawable(
            Color.YELLOW, resources.getDimension(DimenIds.progress_drawable_height)
        )
        setBackground(progressDrawable)
    }

    /**
     * A null MIME type gets the documents glyph in black and returns at once. Any other type first
     * gets the paletteOther color, which folder, MP3, video and image keep. PDF, PPT, text, DOCX
     * and XLSX replace it with their own color resource, and unmatched types get the other-file
     * glyph in black.
     */
    private fun setIcon(file: UploadFile) {
        if (file.fileMimeType == null) {
            binding.fileTypeIcon.setIconText(resources.getString(StringResourceIds2.icon_documents))
            binding.fileTypeIcon.setIconColor(resources.getColor(android.R.color.black))
            return
        } else {
            binding.fileTypeIcon.setIconColor(resources.getColor(ColorResourceIds.paletteOther))
        }
        when (file.fileMimeType) {
            FileType.FOLDER -> {
                binding.fileTypeIcon.setIconText(resources.getString(StringResourceIds2.icon_folder_filled))
            }
            FileType.MP3 -> {
                binding.fileTypeIcon.setIconText(resources.getString(StringResourceIds2.icon_audio))
            }
            FileType.PDF -> {
                binding.fileTypeIcon.setIconText(resources.getString(StringResourceIds2.icon_pdf_filled))
                binding.fileTypeIcon.setIconColorRes(ColorResourceIds.pdf_file_icon_color)
            }

            FileType.PPT -> {
                binding.fileTypeIcon.setIconText(resources.getString(StringResourceIds2.icon_ppt_filled))
                binding.fileTypeIcon.setIconColorRes(ColorResourceIds.powerpoint_file_icon_color)
            }
            FileType.TEXT -> {
                binding.fileTypeIcon.setIconText(resources.getString(StringResourceIds2.icon_text_filled))
                binding.fileTypeIcon.setIconColorRes(ColorResourceIds.text_file_icon_color)
            }
            FileType.DOCX -> {
                binding.fileTypeIcon.setIconText(resources.getString(StringResourceIds2.icon_doc_filled))
                binding.fileTypeIcon.setIconColorRes(ColorResourceIds.word_file_icon_color)
            }
            FileType.VIDEO -> {
                binding.fileTypeIcon.setIconText(resources.getString(StringResourceIds2.icon_video))
            }
            // Only the color set above applies here, so the glyph stays whatever the layout or an
            // earlier bind left.
            FileType.IMAGE -> {
                // Images keep the current icon
            }
            FileType.XLSX -> {
                binding.fileTypeIcon.setIconText(resources.getString(StringResourceIds2.icon_xls_filled))
                binding.fileTypeIcon.setIconColorRes(ColorResourceIds.excel_file_icon_color)
            }
            else -> {
                binding.fileTypeIcon.setIconText(resources.getString(StringResourceIds2.icon_file_other))
                binding.fileTypeIcon.setIconColor(resources.getColor(android.R.color.black))
            }
        }
    }

    /**
     * Sets the bar before the icon; progressPercent goes to the drawable unchanged.
     */
    fun bindUploadFile(uploadFile: UploadFile) {
        progressDrawable.setProgress(uploadFile.progressPercent)
        setIcon(uploadFile)

    }

    /**
     * Exposes the cancel icon view so callers can attach a click handler.
     */
    val cancelButton
        get() = binding.uploadProgressCancelIcon

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when it is
     * hidden.
     */
    fun setIconVisible(isVisible: Boolean) {
        if (isVisible) binding.fileTypeIcon.setVisibility(View.VISIBLE) else binding.fileTypeIcon.setVisibility(View.INVISIBLE)
    }


    /**
     * Updates only the bar, leaving the icon as the last bind set it.
     */
    fun setProgress(progress: Int) {
        progressDrawable.setProgress(progress)
    }

}
