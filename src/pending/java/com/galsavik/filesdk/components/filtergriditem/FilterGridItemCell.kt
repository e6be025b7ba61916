/*
 * Binds one file to a grid cell: it inflates the cell layout, sizes the thumbnail as a square,
 * loads a remote or local image and falls back to a type icon on a themed background. The fallback
 * container and the image view are toggled against each other: the Glide listener in setImage,
 * setAudioImage and setLocalImage each hide one and show the other. applyThemeChange stores the
 * theme colors in dynamicColors, and setDefaultMimeTypeIcon reads them, so colored backgrounds for
 * document types appear only after a non-null theme has been applied. onViewRecycled clears the
 * image so a reused cell starts without the previous thumbnail.
 */
package com.galsavik.filesdk.components.filtergriditem

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.FileUtil2
import com.galsavik.filesdk.utils.ImageUtil
import unnamed.FileType

import unnamed.ColorResourceIds
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.FileModel
import unnamed.ResourceIds
import unnamed.ResourceStrings
import unnamed.ViewIds
import unnamed.StringResourceIds2
import jio.cloud.drive.R
import unnamed.LayoutIds2
import unnamed.hideView
import unnamed.showView

/**
 * The layout is inflated with attachToRoot false, leaving attachment to the caller; container is
 * kept so setDefaultMimeTypeIcon can reach a Context for string lookups.
 */
class FilterGridItemCell(val container: ViewGroup):
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.layout_viewholder_filter_grid_item, container, false)
    ) {

    /**
     * Each view is looked up lazily on first access and cached, so findViewById runs at most once
     * per property for the life of the cell.
     */
    val image: ImageView by lazy { rootView.findViewById<ImageView>(ResourceIds.image) }
    val defaultView: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_View) }
    val videoIcon: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ResourceIds.icon_video) }
    val favoriteIcon: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.favourite_icon) }
    val shareIcon: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.share_icon) }
    val offlineIcon: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ResourceIds.icon_offline) }
    val offlineProgressIcon: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_offline_progress) }
    val iconMoreOption: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_more) }
    val icon_duration: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_duration_video) }
    val durationTV: TextView by lazy { rootView.findViewById<TextView>(ViewIds.video_duration) }
    val audioTitle: TextView by lazy { rootView.findViewById<TextView>(ViewIds.audio_title) }
    val videoIconLayout: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ViewIds.video_layout) }
    val videoIconGradientLayout: LinearLayout by lazy { rootView.findViewById<LinearLayout>(ViewIds.gradient_bottom) }
    val parentLayout: LinearLayout by lazy { rootView.findViewById<LinearLayout>(ResourceIds.llContainer) }
    val layout_default_View: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ResourceIds.layout_default_View) }
    val imageFrameLayout: FrameLayout by lazy { rootView.findViewById<FrameLayout>(ViewIds.imageframe) }

    val imageCard: CardView by lazy { rootView.findViewById<CardView>(ViewIds.image_card) }

    val checkBox: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ResourceIds.selected_part_file_iv_icon) }
    val default_audio_View: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ViewIds.default_audio_View) }


    var clickHandlerWithMetaData: ((String, Any?) -> Unit)? = null

    /**
     * Stays null until applyThemeChange receives a non-null theme; while null, the document-type
     * branches of setDefaultMimeTypeIcon leave the fallback background as it was.
     */
    var dynamicColors: AppThemeColors? = null

    /**
     * The same width from getWidth is written to both dimensions, which keeps the thumbnail square
     * whatever the cell width turns out to be.
     */
    init {
        setWidthAndHeight("3", "2.0", "2.0")
        val width = getWidth("3", "2", "2")
        image.layoutParams.width = width
        image.layoutParams.height = width
    }

    /**
     * A null theme changes nothing, keeping the previous colors; a null iconColor likewise leaves
     * the three icon views untouched.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        if (themeState != null) {
            dynamicColors = AppThemeColors(themeState)
            DynamicFontSizes(themeState)

            dynamicColors?.run {
                iconColor()?.let {
                    defaultView.setIconColor(it)
                    durationTV.setTextColor(it)
                    iconMoreOption.setIconColor(it)
                }
            }
        }
    }

    /**
     * Clearing here stops a recycled cell from briefly showing the previous file's image while the
     * next one loads.
     */
    override fun onViewRecycled() {
        image?.apply {
            ImageUtil.clearImage(this.context, this)
        }
    }

    /**
     * When useLocalImageIfAvailable is true, localPath replaces the remote URL even if it is null,
     * in which case nothing is loaded and the views keep their current visibility.
     */
    fun setImage(
        model: FileModel,
        useLocalImageIfAvailable: Boolean,
        localPath: String?,
    ) {
        var url = model.imageUrl
        var mimeType = model.additionalInfo?.get(AdditionalInfo.mimeType)
        val thumbnailKey = model.id
        var useLocal = useLocalImageIfAvailable

        if (useLocal) url = localPath

        url?.let { concreteUrl ->
            val dataUrl = if (useLocal) {
                concreteUrl
            } else if (concreteUrl.contains("?")) {
                "$concreteUrl&size=m"
            } else {
                "$concreteUrl?size=m"
            }
            // The file id goes in as the thumbnail key, and the final flag is true only when the
            // mime type read from additionalInfo is exactly "audio".
            ImageUtil.loadImage(
                dataUrl,
                "M",
                image,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable?> {
                    // On failure the image is hidden and the type-icon fallback shown; returning
                    // false lets Glide carry on with its normal failure handling.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        image!!.hideView()
                        layout_default_View!!.showView()

                        val map: MutableMap<String, String> = HashMap()
                        map["kDeletedFiles"] = model as String
                        return false
                    }

                    // Returning false lets Glide place the drawable into the target itself; the
                    // listener only fixes visibility.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        image!!.showView()
                        // mimeType is captured when setImage is called, so the audio overlay
                        // follows the model bound at that time.
                        if(mimeType == "audio"){
                            default_audio_View.showView()
                        }else{
                            default_audio_View.hideView()
                        }
                        layout_default_View!!.hideView()
                        return false
                    }
                },
                image!!.context,
                useLocal,
                null,
                false,
                true,
                thumbnailKey,
                mimeType == "audio"
            )
        }
    }

    /**
     * Sets the title and makes the view visible; nothing in this class hides it again, so a reused
     * cell keeps it shown.
     */
    fun setAudioTitle(title: String) {
        audioTitle?.let {
            it.text = title
            it.showView()
        }
    }

    /**
     * Replaces the fallback container's background with the audio drawable, overriding any color
     * set earlier; the MP3 branch of setDefaultMimeTypeIcon calls it.
     */
    fun setDefaultAudioImage() {
        layout_default_View?.let {
            it.showView()
            it.setBackgroundResource(R.drawable.icon_filter_audio)
        }
    }

    /**
     * Both the duration icon and the text are made visible together; only the IMAGE branch of
     * setDefaultMimeTypeIcon hides the text again.
     */
    fun setVideoDuration(duration: String) {
        durationTV?.let {
            it.text = duration
            icon_duration!!.showView()
            it.showView()
        }
    }

    /**
     * The fallback is shown first so something is visible during the lookup; if
     * loadLocalImageIfPresent reports success the image replaces it, otherwise the image stays
     * hidden. A null path does nothing.
     */
    fun setAudioImage(localPath: String?) {
        localPath?.let {
            layout_default_View!!.showView()
            val imageLoaded = ImageUtil.loadLocalImageIfPresent(image.context, it, image!!, false)
            if (imageLoaded) {
                layout_default_View!!.hideView()
                image!!.showView()
            } else {
                image!!.hideView()
                layout_default_View!!.showView()
            }
        }
    }

    /**
     * Unlike setAudioImage, this hides the fallback without checking whether the local load
     * succeeded.
     */
    fun setLocalImage(localPath: String?) {
        localPath?.apply {
            ImageUtil.loadLocalImage(image!!.context, this, image!!, true)
            layout_default_View!!.hideView()
        }
    }

    /**
     * Local files are resolved from mime type and file name, remote ones from mime and sub-mime
     * type. The branches do not reset the same views: only IMAGE hides the duration, only VIDEO
     * shows the video icon, so anything shown for an earlier file in a reused cell stays as it
     * was.
     */
    fun setDefaultMimeTypeIcon(mimeType: String?, subMimeType: String?, isLocal: Boolean, fileName: String?) {
        val fileType = if (isLocal) {
            FileUtil2.getFileTypeFromMime(mimeType, fileName)
        } else {
            FileUtil2.resolveFileType(mimeType, subMimeType)
        }
        when (fileType) {
            FileType.IMAGE -> {
                durationTV.hideView()
                defaultView.setIconText(container.context.getString(StringResourceIds2.icon_photos))
                layout_default_View.setBackgroundColor(
                    ContextCompat.getColor(layout_default_View.context, ColorResourceIds.paletteTertiary)
                )
            }
            // The icon text is not set here, so defaultView keeps whatever icon it showed before.
            FileType.VIDEO -> {
                videoIcon.showView()
                layout_default_View.setBackgroundColor(
                    ContextCompat.getColor(layout_default_View.context, ColorResourceIds.paletteTertiary)
                )
            }
            FileType.MP3 -> {
                defaultView.setIconText(container.context.getString(StringResourceIds2.icon_audio))
                setDefaultAudioImage()
            }
            // The background comes from the theme's PDF color; with no theme or a null color, the
            // earlier background stays.
            FileType.PDF -> {
                defaultView.setIconText(container.context.getString(ResourceStrings.icon_pdf_default))
                dynamicColors?.run {
                    pdfColor()?.let {
                        layout_default_View.setBackgroundColor(it)
                    }
                }
            }
            FileType.DOCX -> {
                defaultView.setIconText(container.context.getString(ResourceStrings.icon_doc_default))
                dynamicColors?.run {
                    docColor()?.let {
                        layout_default_View.setBackgroundColor(it)
                    }
                }
            }
            FileType.XLSX -> {
                defaultView.setIconText(container.context.getString(ResourceStrings.icon_xls_default))
                dynamicColors?.run {
                    xlsColor()?.let {
                        layout_default_View.setBackgroundColor(it)
                    }
                }
            }
            FileType.PPT -> {
                defaultView.setIconText(container.context.getString(ResourceStrings.icon_ppt_default))
                dynamicColors?.run {
                    pptColor()?.let {
                        layout_default_View.setBackgroundColor(it)
                    }
                }
            }
            FileType.TEXT -> {
                defaultView.setIconText(container.context.getString(ResourceStrings.icon_text_default))
                dynamicColors?.run {
                    textColor()?.let {
                        layout_default_View.setBackgroundColor(it)
                    }
                }
            }
            // No background is set for folders, so the container keeps its previous color or
            // drawable.
            FileType.FOLDER -> {
                defaultView.setIconText(container.context.getString(StringResourceIds2.icon_folder_filled))
            }
            else -> {
                defaultView.setIconText(container.context.getString(StringResourceIds2.icon_file_other))
                dynamicColors?.run {
                    otherColor()?.let {
                        layout_default_View.setBackgroundColor(it)
                    }
                }
            }
        }
    }

    /**
     * Writes the pixel value to the root view's layout width, exactly as setWidth and setPadding
     * below do.
     */
    fun setMargin(widthInPixel: Int) {
        this.rootView.layoutParams.width = widthInPixel
    }

    fun setWidth(widthInPixel: Int) {
        this.rootView.layoutParams.width = widthInPixel
    }

    fun setPadding(widthInPixel: Int) {
        this.rootView.layoutParams.width = widthInPixel
    }
}
