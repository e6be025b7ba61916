/*
 * Shows one row of the upload list: updateModel fills the title, subtitle, progress bar and
 * pause/cancel buttons from an UploadModel, then calls bindMedia to pick a thumbnail or a fallback
 * icon by mime type. Taps on the two buttons go to clickHandler with the matching rightItems
 * entry. localIdentifier, mimeType and mediaBound remember what bindMedia last drew, so that a
 * repeated update of the same item does not reload its media. applyThemeChange stores
 * dynamicColors, which showFallbackIcon reads, so a theme applied before binding decides the
 * fallback background.
 */
package com.galsavik.filesdk.components.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import unnamed.FileType
import unnamed.AppLogger
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ViewIds
import unnamed.CellItem
import unnamed.StringResourceIds2
import unnamed.CellModel
import unnamed.UploadModel
import jio.cloud.drive.R
import unnamed.LayoutIds2
import unnamed.hideView
import unnamed.hideViewGone
import unnamed.showView

/**
 * The layout is inflated with container as parent but not attached, so container supplies layout
 * params and the Context used later for icon text.
 */
class UploadItemCell(val container: ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.upload_item_layout, container, false)) {

    /**
     * Each view is looked up by id on first access and then reused for the life of the cell.
     */
    private val titleView by lazy { rootView.findViewById<TextView>(ViewIds.title_uploading_item) }
    private val subtitleView by lazy { rootView.findViewById<TextView>(ViewIds.subtitle_uploading_item) }
    private val imageViewHolder by lazy { rootView.findViewById<ImageView>(ViewIds.image_uploading) }
    private val imageFrameView by lazy { rootView.findViewById<FrameLayout>(ViewIds.image_famelayout) }
    private val progressBarView by lazy { rootView.findViewById<ProgressBar>(ViewIds.upload_item_progress_bar) }
    private val pauseButtonView by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.upload_pause) }
    private val cancelButtonView by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.upload_cancel) }
    private val defaultViewHolder by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_View) }
    private val msIconHolder by lazy { rootView.findViewById<ImageView>(ViewIds.ms_file_icon) }
    /**
     * Set by applyThemeChange and read by showFallbackIcon to pick the fallback background; stays
     * null until a non-null theme arrives.
     */
    var dynamicColors: AppThemeColors? = null

    /**
     * localIdentifier and mimeType hold what bindMedia last drew; both start empty.
     */
    private var localIdentifier = ""
    private var mimeType = ""
    /**
     * Needed because the empty defaults would otherwise match an item whose metadata lacks
     * kLocalIdentifier and kMimeType, and its first bind would be skipped.
     */
    private var mediaBound = false

    /**
     * Receives a null item and the string form of the tapped rightItems entry.
     */
    var clickHandler: ((CellItem?, String) -> Unit)? = null

    fun getMimeType() : String{
        return mimeType
    }

    /**
     * Overwrites the key bindMedia compares against; once mediaBound is true, setting it to an
     * item's mime type and identifier makes bindMedia skip that item.
     */
    fun setMimeType(mimeType: String) {
        this.mimeType = mimeType
    }

    fun getDefaultView() : ShapeFontButton{
        return defaultViewHolder
    }

    fun getImage() : ImageView{
        return imageViewHolder
    }

    fun getMsIcon(): ImageView {
        return msIconHolder
    }

    fun getImageFrameLayout() : FrameLayout{
        return imageFrameView
    }

    fun getSubtitle() : TextView {
        return subtitleView
    }

    fun getUploadCancel() : ShapeFontButton {
        return cancelButtonView
    }

    fun getUploadPause() : ShapeFontButton {
        return pauseButtonView
    }

    fun getLocalIdentifier() : String{
        return localIdentifier
    }

    fun setLocalIdentifier(localIdentifier: String) {
        this.localIdentifier = localIdentifier
    }

    fun getProgressBar() : ProgressBar {
        return progressBarView
    }

    fun getTitle() : TextView {
        return titleView
    }

    /**
     * Only an UploadModel with metadata is handled; a missing kMimeType or kLocalIdentifier reads
     * as an empty string.
     */
    fun bindMedia(item: CellModel) {
        val uploadModel = item as? UploadModel ?: return
        val extras = uploadModel.metadata
        if (extras != null) {
            val mimeType= extras["kMimeType"] ?: ""
            val resourceIdentifier = extras["kLocalIdentifier"] ?: ""

            // Skip rebinding when the same item is already shown.
            if (mediaBound && resourceIdentifier == localIdentifier && mimeType == this.mimeType) return

            // The resolved type is used only by the fallback paths below.
            val type = getFileType(mimeType, "", resourceIdentifier, true)
            // The cache is updated before any view changes, so a later call with the same values
            // returns early.
            localIdentifier = resourceIdentifier
            this.mimeType = mimeType
            mediaBound = true
            val hasResourceIdentifier = resourceIdentifier.isNotEmpty()

            when {
                // The whole mime string is compared, ignoring case: "IMAGE" matches, but
                // "image/jpeg" falls to the else branch and gets the fallback icon.
                mimeType.equals("image", ignoreCase = true) -> {
                    if (hasResourceIdentifier) {
                        getImage().showView()
                        getMsIcon().hideViewGone()
                        ImageUtil.loadLocalImage(getImage().getContext(), resourceIdentifier, getImage(), false)
                        getDefaultView().hideViewGone()
                    } else {
                        showFallbackIcon(type)
                    }

                }

                mimeType.equals("audio", ignoreCase = true) -> {
                    if (hasResourceIdentifier) {
                        // The image view is shown only when a cover was actually loaded; otherwise
                        // the audio fallback is drawn.
                        val isLoaded = ImageUtil.loadAudioCover(getImage().getContext(), resourceIdentifier, getImage(), false)
                        if (isLoaded) {
                            getImage().showView()
                            getMsIcon().hideViewGone()
                            getDefaultView().hideViewGone()
                        } else {
                            showAudioFallback(type)
                        }
                    } else {
                        showAudioFallback(type)
                    }
                }

                // Videos take the same path as images, loading the local identifier into the image
                // view.
                mimeType.equals("video", ignoreCase = true) -> {
                    if (hasResourceIdentifier) {
                        getImage().showView()
                        getMsIcon().hideViewGone()
                        ImageUtil.loadLocalImage(getImage().getContext(), resourceIdentifier, getImage(), false)
                        getDefaultView().hideViewGone()
                    } else {
                        showFallbackIcon(type)
                    }

                }

                else -> {
                    showFallbackIcon(type)
                }
            }
        }
    }

    /**
     * Unlike showFallbackIcon, the audio fallback always uses a fixed drawable as background
     * instead of a theme color.
     */
    fun showAudioFallback(type: FileType) {
        getImageFrameLayout().setBackgroundResource(R.drawable.icon_filter_audio)
        getImage().hideViewGone()
        getDefaultView().showView()
        getMsIcon().showView()
        getFontIconText(getDefaultView(), type, getMsIcon(), container.context)
    }

    /**
     * If getBGColor gives null, the frame keeps whatever background it had before, so a reused
     * cell can show the previous item's color.
     */
    fun showFallbackIcon(type: FileType) {
        getImage().hideViewGone()
        getDefaultView().showView()
        getMsIcon().showView()
        val color = getBGColor(type, dynamicColors)
        if (color != null) {
            // Set the background color
            getImageFrameLayout().setBackgroundColor(color.toInt())
        }

        // Set the icon text
        getFontIconText(getDefaultView(), type, getMsIcon(), container.context)
    }

    /**
     * A null theme leaves the current dynamicColors in place.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        if (themeState == null) return

        dynamicColors = AppThemeColors(themeState)
        setDynamicFontSizes(DynamicFontSizes(themeState))
    }



    /**
     * super.updateModel runs first; the result is true only for an UploadModel, and any other
     * model leaves the views untouched.
     */
    override fun updateModel(model: CellModel): Boolean {
        super.updateModel(model)
        if (model is UploadModel) {
            val title = model.title
            // A null or empty title keeps the text already shown, while the subtitle is always
            // overwritten.
            if (title != null && title.isNotEmpty()) {
                rootView.findViewById<TextView>(ViewIds.title_uploading_item)!!.text = title
            }
            rootView.findViewById<TextView>(ViewIds.subtitle_uploading_item)!!.text = model.subtitle
            AppLogger.debug("uploadIssueDebug", "uploadTitle = "+model.title+ ", subtitle = "+model.subtitle)
            if (model.actionItem?.rightItems == null) {
                // INVISIBLE rather than GONE keeps the buttons' space, so the row layout does not
                // shift.
                getUploadPause()?.visibility = View.INVISIBLE
                getUploadCancel()!!.visibility = View.INVISIBLE
            }
            if (model.actionItem != null && model.actionItem?.rightItems != null) {
                getUploadPause().showView()
                getUploadCancel().showView()

                // rightItems index 1 drives the pause button and index 0 the cancel button; when
                // index 1 is uploadAllProgressResume the button shows the icon_video_filled glyph,
                // otherwise icon_backup_pause.
                if (model.actionItem?.rightItems?.get(1)?.equals(ActionTypes.uploadAllProgressResume)!!) {
                    getUploadPause().setIconText(view.rootView.context.getString(StringResourceIds2.icon_video_filled))
                } else {
                    getUploadPause().setIconText(view.rootView.context.getString(StringResourceIds2.icon_backup_pause))
                }

                // The listeners are set again on every update so that they read the current
                // model's actions.
                getUploadCancel().setOnClickListener {
                    clickHandler?.invoke(null, model.actionItem?.rightItems?.get(0).toString())
                }
                getUploadPause().setOnClickListener {
                    clickHandler?.invoke(null, model.actionItem?.rightItems?.get(1).toString())
                }
            }
            val extras = model.metadata
            if (extras != null) {
                // A missing kProgressUploads gives 0; the value goes through toString, so both 42
                // and "42" set progress 42.
                getProgressBar().setProgress((extras["kProgressUploads"] ?: 0).toString().toInt())
                bindMedia(model)
            }
            return true
        }

        return false
    }

    fun setDynamicFontSizes(mq: DynamicFontSizes?) {}
}
