/*
 * Inflates a fast-scroll list item into a ThemedCell and fills its image from a local path or from
 * a source string through ImageUtil. Views are looked up lazily. The init block sets the default
 * button's icon text and the palette background at construction. applyThemeChange recolours the
 * icon from the theme. setImage records each loaded drawable's minimum height in a companion field
 * that every holder shares. When a load fails, the image view is hidden so only the default layout
 * remains.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.engine.GlideException
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource

class FastScrollViewHolder(val container: ViewGroup) : ThemedCell(
        LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_fast_scroll_item, container, false)
) {
    var themeHelper: AppThemeColors? = null
    /**
     * Each lazy lookup runs on first access. The init block reads defaultView and
     * layout_default_View, so those two resolve during construction, while image and
     * imageFramelayout wait until they are used.
     */
    val image by lazy { rootView.findViewById<ImageView>(ResourceIds.image) }
    val defaultView by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_View) }
    val layout_default_View by lazy { rootView.findViewById<RelativeLayout>(ResourceIds.layout_default_View) }
    val imageFramelayout by lazy { rootView.findViewById<FrameLayout>(ResourceIds.image_grid_framelayout) }

    init {
        defaultView.setIconText(container.context.getString(StringResourceIds2.icon_photos))
        layout_default_View.setBackgroundColor(
                ContextCompat.getColor(layout_default_View.context, ColorResourceIds.paletteTertiary)
        )
    }

    fun showLocalImage(
        filePath: String?
    ) {
        // A null path returns without showing or changing the image view, so whatever it displayed
        // before stays.
        filePath?.let {
            val img = image
            img.showView()
            ImageUtil.loadLocalImage(
                    img.context,
                filePath,
                img,
                true
            )


        }
    }

    companion object {
        /**
         * Because this sits in the companion, one value is shared by all holders, and each
         * successful setImage load overwrites it, so it holds whichever load finished last.
         */
        var lastImageHeight = 0
    }


    override fun applyThemeChange(themeModel: ThemeModel?) {
        // A null model keeps the previous themeHelper and icon colour; otherwise the helper is
        // rebuilt, and the icon is coloured only when the base primary colour is non-null.
        if (themeModel != null) {
            themeHelper = AppThemeColors(themeModel)
            themeHelper?.backgroundBasePrimaryColor?.let {
                defaultView.setIconColor(it.toInt())
            }

        }
    }


    override fun getPlaceHolder(id: String): Int {
        // Any id not listed falls back to the same drawable as "allfiles_fixed".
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




    fun setImage(
        src: String?,
        id: String
    ) {
        if (src == null) {
            return
        }
        var _src = src
        if (src.startsWith("http")) {
            _src += "?size=m"
        }
        val img = image
        img.showView()
        ImageUtil.loadImageWithQuality(
                _src,
                "M",
                img,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        res: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (id == "photosfiles_fixed") {
                        }
                        lastImageHeight =  res?.minimumHeight!!
                        Log.e("GDTEXT1", "height$lastImageHeight")
                        // Returning false leaves the request unhandled here, so Glide still
                        // delivers the drawable to the target.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Hiding with gone removes the image from layout. lastImageHeight is not
                        // reset, so the log line reports the height from the last successful load.
                        img.hideViewGone()
                        Log.e("GDTEXT", "height$lastImageHeight")
                        return false
                    }


                },
                img.context,
                false,
                null,
                false,
                true,
                "0"
        )
    }
}
