/*
 * Grid cell for the fast-scroll item that inflates its layout and, at construction, gives the
 * default icon area a photos icon and a tertiary background. It loads a thumbnail into the image
 * view either from a URL through ImageUtil.loadImageWithQuality or from a local path. The image
 * view is shown before each load and hidden again if a remote load fails. Theme changes recolor
 * the default icon. The companion minimumHeight is shared by every instance and holds the minimum
 * height of the most recently loaded drawable.
 */
package com.galsavik.filesdk.components.griditem

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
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
import unnamed.StringResourceIds2
import unnamed.hideView
import unnamed.showView
import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2

class FastScrollCell(val container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.layout_viewholder_fast_scroll_item, container, false)
    ) {

    /**
     * Shared across all FastScrollCell instances, so each successful load overwrites it; it stays
     * 0 until the first drawable arrives.
     */
    companion object {
        var minimumHeight = 0
    }

    var dynamicColors: AppThemeColors? = null
    val image by lazy { rootView.findViewById<ImageView>(ResourceIds.image) }
    val defaultView by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_View) }
    val layout_default_View by lazy { rootView.findViewById<RelativeLayout>(ResourceIds.layout_default_View) }

    /**
     * Runs once per cell at construction, which also forces the lazy lookups of defaultView and
     * layout_default_View here rather than on first use.
     */
    init {
        defaultView.setIconText(container.context.getString(StringResourceIds2.icon_photos))
        layout_default_View.setBackgroundColor(
            ContextCompat.getColor(
                layout_default_View.context,
                ColorResourceIds.paletteTertiary
            )
        )
    }

    /**
     * With a null theme nothing changes; the icon color is applied only when listIconColor is
     * non-null.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            dynamicColors = AppThemeColors(themeState)
            dynamicColors?.listIconColor?.let { defaultView.setIconColor(it) }
        }
    }

    /**
     * Maps a fixed category id to its placeholder drawable, so photosfiles_fixed gives
     * ic_photo_default; any id not listed falls back to the same drawable as allfiles_fixed.
     */
    override fun getPlaceHolder(id: String): Int {
        return when (id) {
            "photosfiles_fixed" -> R.drawable.ic_photo_default
            "offlinefiles_fixed" -> R.drawable.ic_offline_default
            "allfiles_fixed" -> R.drawable.ic_allfiles_deafult
            "othersfiles_fixed" -> R.drawable.ic_doc_default
            "videosfiles_fixed" -> R.drawable.ic_video_default
            "audiofiles_fixed" -> R.drawable.ic_audio_default
            else -> R.drawable.ic_allfiles_deafult
        }
    }

    fun setImage(url: String?, id: String) {

        // A null url returns at once without touching the image view; the local copy shadows the
        // parameter so the size suffix can be appended to it.
        var url: String? = url ?: return
        // Only values beginning with http get the ?size=m suffix, so a local path is passed
        // through unchanged.
        if (url?.startsWith("http") == true) {
            url += "?size=m"
        }

        image.showView()
        ImageUtil.loadImageWithQuality(
            url ?: "",
            "M",
            image,
            ImageView.ScaleType.CENTER_CROP,
            object : RequestListener<Drawable> {
                // Hides the image view when the load fails; returning false lets Glide continue
                // its normal error handling for the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    image.hideView()
                    Log.e("GDTEXT", "height" + minimumHeight)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Records the drawable's minimum height in the shared companion field;
                    // returning false lets Glide set the drawable on the target as usual.
                    minimumHeight = resource?.minimumHeight!!
                    Log.e("GDTEXT1", "height" + minimumHeight)
                    return false
                }

            },
            image.context,
            false,
            null,
            false,
            true,
            "0"
        )
    }

    /**
     * A null path returns before the image view is made visible, leaving its current visibility
     * and content as they are.
     */
    fun setLocalImage(localPath: String?) {
        if (localPath == null) return
        image.showView()
        ImageUtil.loadLocalImage(image.context, localPath, image, true)
    }


}
