/*
 * Binds an image item in a grid: updateModel accepts only an ImageModel and passes its URL to
 * bindImage, which asks ImageUtil for a large variant and swaps the font-icon placeholder for the
 * image once Glide reports the resource ready. setLocalImage is a separate path that shows the
 * image at once and loads from a local path. applyThemeChange paints the frame behind the image
 * with the theme's primary background color. The companion height is shared by every instance and
 * is overwritten by each successful remote load.
 */
package com.galsavik.filesdk.components.griditem

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import unnamed.ColorResourceIds
import unnamed.AppThemeColors
import unnamed.ResourceIds
import unnamed.ImageCallbacks
import unnamed.ImageModel
import unnamed.StringResourceIds2
import unnamed.CellModel
import unnamed.hideView
import unnamed.showView
import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2

/**
 * The layout is inflated with container for its layout params but not attached, since attachToRoot
 * is false; the result becomes the root that every lazy lookup below searches.
 */
class IntermediateItemCell(
    val container: ViewGroup
) : ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.layout_viewholder_intermediate_item,
        container,
        false
    )
) {
    /**
     * Stays null until applyThemeChange receives a non-null ThemeModel, and is rebuilt on each
     * such call.
     */
    var dynamicColors: AppThemeColors? = null

    private val title: TextView by lazy { rootView.findViewById<TextView>(ResourceIds.title) }
    private val subTitle: TextView by lazy { rootView.findViewById<TextView>(ViewIds.sub_text) }
    val image: ImageView by lazy { rootView.findViewById<ImageView>(ResourceIds.image) }
    val defaultView: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_View) }
    private val layoutDefaultView: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ResourceIds.layout_default_View) }

    val imageFramelayout: FrameLayout by lazy { rootView.findViewById<FrameLayout>(ResourceIds.image_grid_framelayout) }


    /**
     * Sets the placeholder glyph and tint once at construction; later code only shows or hides it.
     */
    init {
        defaultView.apply {
            setIconText(container.context.getString(StringResourceIds2.icon_photos))
            setIconColorRes(ColorResourceIds.paletteTertiary)
        }

    }

    /**
     * A null theme leaves the current colors and background untouched; the stored color is
     * converted with toInt() before use.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            dynamicColors = AppThemeColors(themeState)
            dynamicColors?.backgroundBasePrimaryColor?.let {
                imageFramelayout.apply {
                    val color =it.toInt()
                    setBackgroundColor(color)
                }

            }
        }
    }


    private fun bindImage(url: String?, id: String, callback: ImageCallbacks.Callback) {
        url?.let {
            // Placeholder stays visible until the image has loaded
            defaultView.showView()
            // Only strings starting with http, https included, get size=l: x?id=3 becomes
            // x?id=3&size=l and x/a becomes x/a?size=l; any other path is passed on unchanged.
            val updateImageUrl = if (url.startsWith("http")) {
                if (url.contains("?")) {
                    "$url&size=l"
                } else {
                    "$url?size=l"
                }
            } else {
                url
            }
            ImageUtil.loadImage(
                updateImageUrl,
                "L",
                image,
                ImageView.ScaleType.FIT_CENTER,
                object : RequestListener<Drawable> {
                    // Returning false lets Glide still place the drawable into the image view
                    // after this callback runs.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Writes the drawable's minimum height into the shared companion field, so
                        // the most recent load in any cell decides its value.
                        height = resource?.minimumHeight!!
                        defaultView.hideView()
                        image.showView()
                        callback.onImageLoaded()
                        return false
                    }

                    // Nothing is toggled here, so the placeholder shown before loading stays in
                    // view after a failure.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                }, image.context, false, null,
                false, true, "0"
            )

        }

    }

    /**
     * A null path does nothing; otherwise the image is made visible before loading, with no size
     * suffix and no listener.
     */
    fun setLocalImage(localPath: String?) {
        localPath?.let {
            image.showView()
            defaultView.hideView()
            ImageUtil.loadLocalImage(image.context, localPath, image, false)
        }
    }

    /**
     * Any other CellModel returns false so the caller knows this cell did not bind it.
     */
    override fun updateModel(model: CellModel): Boolean {
        if (model !is ImageModel) {
            return false
        }
        bindImage(model.url, model.id, EmptyCallback())
        return true
    }

    class EmptyCallback : ImageCallbacks.Callback {
        override fun onImageLoaded() {}
    }

    companion object {
        /**
         * Shared by all instances; it stays 0 until the first remote image finishes loading.
         */
        var height: Int = 0
    }

    /**
     * Maps fixed category ids to default drawables; allfiles_fixed and any unknown id both resolve
     * to the all-files drawable.
     */
    override fun getPlaceHolder(id: String): Int {
        return when(id){
            "photosfiles_fixed" -> {
                R.drawable.ic_photo_default
            }
            "offlinefiles_fixed" -> {
                R.drawable.ic_offline_default
            }
            "allfiles_fixed" -> {
                R.drawable.ic_allfiles_deafult
            }
            "othersfiles_fixed" -> {
                R.drawable.ic_doc_default
            }
            "videosfiles_fixed" -> {
                R.drawable.ic_video_default
            }
            "audiofiles_fixed" -> {
                R.drawable.ic_audio_default
            }
            else -> {
                R.drawable.ic_allfiles_deafult
            }
        }

    }
}
