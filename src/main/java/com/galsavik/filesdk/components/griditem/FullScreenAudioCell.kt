/*
 * Full-screen audio cell that shows a title, a subtitle and cover art, styled from the current
 * theme. Cover art is first read from the local file through ImageUtil.loadAudioCover. If that
 * fails, it falls back to loading the given path through Glide, and if that load also fails, the
 * default audio icon and audio background are shown instead. The image view and the default icon
 * view are toggled between visible and hidden along that path, while theme changes set the colors
 * and text sizes of the views.
 */
package com.galsavik.filesdk.components.griditem

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import unnamed.CellModel
import unnamed.hideView
import unnamed.showView
import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2

class FullScreenAudioCell(private val container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.layout_full_screen_audio, container, false)
    ) {

    val audioTitle by lazy { rootView.findViewById<TextView>(ViewIds.audio_title) }
    private val audioSubtitle by lazy { rootView.findViewById<TextView>(ViewIds.audio_sub_title) }
    val image by lazy { rootView.findViewById<ImageView>(ResourceIds.image) }
    val defaultView by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_View) }
    val imageLayout by lazy { rootView.findViewById<FrameLayout>(ViewIds.image_framelayout) }
    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    /**
     * Reports false for every model and leaves the views unchanged.
     */
    override fun updateModel(model: CellModel): Boolean {
        return false
    }

    /**
     * Colors and font sizes are rebuilt together from a non-null theme, and each view is updated
     * only when its own value is non-null; a null theme changes nothing.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            dynamicColors = AppThemeColors(themeState)
            dynamicFontSizes = DynamicFontSizes(themeState)

            dynamicColors?.listIconColor?.let { defaultView.setIconColor(it)}
            dynamicColors?.textPrimaryColor?.let { audioTitle.setTextColor(it)}
            dynamicColors?.textSecondaryColor?.let { audioSubtitle.setTextColor(it)}
            dynamicColors?.textPrimaryColor?.let {  }

            // The Kotlin textSize setter calls TextView.setTextSize(float), which treats the value
            // as scaled pixels, so a size of 14 becomes 14sp.
            dynamicFontSizes?.titleSecondarySize?.let { audioTitle.textSize = it.toFloat()}
            dynamicFontSizes?.subTitleSecondarySize?.let { audioSubtitle.textSize = it.toFloat()}
        }
    }

    // Method to load image using glide
    private fun loadImage(s: String?) {
        // A null source returns without changing any view, leaving whatever state the caller set.
        if (s == null) return
        ImageUtil.loadImage(s,image,ImageView.ScaleType.CENTER_CROP,
            object : RequestListener<Drawable> {
                // The audio icon text and background are set before the default view is shown and
                // the image hidden, so the fallback appears complete; returning false lets Glide
                // continue its own error handling.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Falls back to the default audio placeholder when the image can't be loaded
                    defaultView.setIconText(defaultView.context.getString(StringResourceIds2.icon_audio))
                    setDefaultAudioImage()
                    defaultView.showView()
                    image.hideView()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The image is made visible only once a drawable has loaded; returning false
                    // lets Glide set it on the target.
                    image.showView()
                    return false
                }

            },
            image.context,
            false,
            defaultView.getDrawable(),
            false,
            true,
            true,
            true
        )
    }

    // Shows the image layout with the default audio background
    fun setDefaultAudioImage() {
        // The frame is made visible before its background is set, so the audio background appears
        // even if the frame was hidden earlier.
        imageLayout.showView()
        imageLayout.setBackgroundResource(R.drawable.icon_filter_audio)
    }

    // Method to load local image
    fun setLocalAudioImage(localPath: String, path: String) {
            // Shows the default icon before the cover lookup, so something is visible whichever
            // branch follows.
            defaultView.showView()
            // loadAudioCover returns a Boolean here, so this lookup completes before the branch
            // below decides what to show.
            val isSuccess = ImageUtil.loadAudioCover(
                image.context,
                localPath,
                image,
                false
            )
            // On success only the image is revealed; on failure the image is hidden and the path
            // is tried through loadImage, whose own failure switches to the audio placeholder.
            if (isSuccess) {
                image.showView()
            } else {
                defaultView.showView()
                image.hideView()
                loadImage(path)
            }
    }


}
