/*
 * Drives a menu header row: a title whose color follows the theme, plus a preview slot that either
 * loads a picture or falls back to a colored box with a file-type font icon. loadImage classifies
 * the item from its MIME type, extension and thumbnail URL, fetches a preview only for images,
 * videos and MP3s, and sends load failures and every other type to showFileType. loadThumbnail is
 * a second loader whose failure path substitutes the id's placeholder drawable. showFileType reads
 * dynamicColors, so the box color depends on applyThemeChange having run first.
 */
package com.galsavik.filesdk.components.header

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import unnamed.FileType
import unnamed.AppThemeColors
import unnamed.ResourceIds
import unnamed.hideView
import unnamed.showView
import unnamed.ViewIds
import unnamed.LayoutIds2

class HeaderCell(private val container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.layout_viewholder_menu_header, container, false)
    ) {

    private val mainView: ConstraintLayout by lazy { rootView.findViewById<ConstraintLayout>(ViewIds.foreground_item_undo) }

    val title: TextView by lazy { rootView.findViewById<TextView>(ResourceIds.title) }

    val image: ImageView by lazy { rootView.findViewById<ImageView>(ResourceIds.image) }
    val defaultView: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_view) }
    private val layoutDefaultView: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ViewIds.layout_default_view) }
    private val rightButton: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.rightButton) }

    private val leftButton: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.leftButton) }
    private val leftIcon: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.left_icon) }
    val checkBox: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ResourceIds.selected_part_file_iv_icon) }
    val imageCard: CardView by lazy { rootView.findViewById<CardView>(ViewIds.image_card) }
    private val leftFrameContainer: FrameLayout by lazy { rootView.findViewById<FrameLayout>(ViewIds.left_container) }


    /**
     * Null until a theme arrives; showFileType hands it to getBGColor, so a header drawn before
     * any theme passes null there.
     */
    var dynamicColors: AppThemeColors? = null

    /**
     * Only the title color is themed; a null ThemeModel leaves the earlier color in place.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            dynamicColors = AppThemeColors(themeState)
            dynamicColors?.titleColor?.let {
                title.setTextColor(it)
            }
        }
    }


    private fun loadImage(image: ImageView, url: String?, id: String, mimeType: String?, extension: String?, imageUrl: String?) {

        // Blank counts as missing: null or a string of spaces gives false, and any visible
        // character gives true.
        val isThumbNailAvailable = imageUrl?.isNotBlank()?: false
        val fileType = getFileType(mimeType, extension,imageUrl,isThumbNailAvailable)
        // Only these three types attempt a network preview; every other type goes straight to the
        // icon box.
        if (fileType == FileType.IMAGE || fileType == FileType.VIDEO  || fileType == FileType.MP3) {
            // With imageUrl t and url u, t is loaded unchanged; with a blank imageUrl and url
            // u?k=1, the request becomes u?k=1&size=s.
            val sourceUrl = if (isThumbNailAvailable) imageUrl else url

            sourceUrl?.let {
                // A thumbnail URL is used as is, otherwise the small size is requested
                val url = if (isThumbNailAvailable) it else{
                    if (it.contains("?")) {
                        "$it&size=s"
                    } else {
                        "$it?size=s"
                    }
                }
                ImageUtil.loadImage(
                    url,
                    "S",
                    image,
                    ImageView.ScaleType.CENTER_CROP,
                    object : RequestListener<Drawable> {
                        // A failed fetch falls back to the same icon display used for
                        // non-previewable types.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            showFileType(fileType)
                            return false
                        }

                        // On success the image is shown and the icon placeholder hidden; returning
                        // false keeps Glide's default of setting the drawable on the view.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean

                        ): Boolean {
                            image.showView()
                            defaultView.hideView()
                            return false
                        }
                    }, image.context, isThumbNailAvailable,null,false,true,id
                )
            }
        } else {
            showFileType(fileType)

        }


    }

    /**
     * Resolves the font icon resource for the MIME type and extension and sets that string as the
     * button's glyph.
     */
    private fun setFontIcon(
        shapeFontButton: ShapeFontButton,
        mimeType: String?,
        extension: String?
    ) {
        shapeFontButton.setIconText(
            container.context.getString(
                getFontIcon(
                    mimeType, extension
                )
            )
        )
        shapeFontButton.resources.getString(
            getFontIcon(
                mimeType, extension
            )
        )
    }


    /**
     * A null URL does nothing; the id's placeholder drawable is passed in up front and set again
     * on failure, so a failed load leaves that placeholder showing.
     */
    private fun loadThumbnail(view: ImageView, url: String?, id: String) {
        url?.let {
            ImageUtil.loadImageWithPlaceholder(url,
                view,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        o: GlideException?,
                        o1: Any?,
                        target: Target<Drawable>,
                        b: Boolean,
                    ): Boolean {
                        view.setImageResource(getPlaceHolder(id))

                        return false
                    }

                    override fun onResourceReady(
                        o: Drawable,
                        o2: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        b: Boolean
                    ): Boolean {
                        return false
                    }

                }

                , view.context, false, view.context.resources.getDrawable(getPlaceHolder(id)),false,true,
                true)
        }

    }

    private fun showFileType(type: FileType) {
        // MP3 only swaps the image view's background to the audio drawable and leaves visibility
        // unchanged, while every other type hides the image and shows the default box.
        if(type==FileType.MP3){
            image.setBackgroundResource(R.drawable.icon_filter_audio)
        }else{
            image.hideView()
            layoutDefaultView.showView()
            // When getBGColor yields null, for instance before any theme, the box keeps its
            // current background.
            val bgColor = getBGColor(type, dynamicColors)
            bgColor?.let {
                layoutDefaultView.setBackgroundColor(it.toInt())
            }
            // The glyph here comes from the FileType alone, whereas setFontIcon derives it from
            // MIME type and extension.
            defaultView.setIconText(getFontIconText(container.context,type))

        }

    }

}
