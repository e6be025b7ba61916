/*
 * A themed cell that inflates the full-screen audio layout and displays a title, a subtitle and a
 * cover picture, with an icon button as the fallback. applyThemeChange recolors and resizes the
 * text and icon from a theme model. setLocalAudioImage first tries the cover embedded in the local
 * file. If that fails, it hands the remote address to loadRemoteCover, whose Glide listener either
 * reveals the image or switches to the default icon and background.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.bumptech.glide.load.engine.GlideException
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource

@StabilityInferred(parameters = 0)
class FullScreenAudioCell(val container: ViewGroup) : ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_full_screen_audio, container, false)) {

    val titleView : TextView by lazy { rootView.findViewById<TextView>(ViewIds.audio_title) }
    val subtitleView : TextView by lazy { rootView.findViewById<TextView>(ViewIds.audio_sub_title) }
    val image : ImageView by lazy { rootView.findViewById<ImageView>(ViewIds.image) }
    val defaultView : ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_View) }
    val imageLayout : FrameLayout by lazy { rootView.findViewById<FrameLayout>(ViewIds.image_framelayout) }

    var colorModel: AppThemeColors? = null
    var sizeModel: DynamicFontSizes? = null
    /**
     * Always reports false, whatever the model holds.
     */
    override fun updateModel(model: CellModel): Boolean {
        return false
    }

    override fun applyThemeChange(model: ThemeModel?) {
        // A null theme leaves the current colors and sizes untouched; each value below is applied
        // only when the model supplies it.
        if (model != null) {
            colorModel = AppThemeColors(model)
            sizeModel = DynamicFontSizes(model)

            //Update colors
            colorModel?.navigationBarButtonBackgroundColor?.let {
                // The fallback icon takes the navigation bar button background color, not a text
                // color.
                defaultView.setIconColor(it.toInt())
            }
            colorModel?.textPrimaryColor?.let {
                titleView.setTextColor(it.toInt())
            }
            colorModel?.textTertiaryColor?.let {
                subtitleView.setTextColor(it.toInt())
            }
            colorModel?.themePrimaryColor?.let {
                it.toInt()
            }

            // update fonts
            sizeModel?.titleSecondarySize?.let {
                // The size values become the TextView's textSize, so they are read in scaled
                // pixels.
                titleView.textSize = it.toFloat()
            }
            sizeModel?.titleTertiarySize?.let {
                subtitleView.textSize = it.toFloat()
            }
        }
    }

    fun loadRemoteCover(coverUrl: String?){
        // A null address does nothing, so the visibility of the image and the icon stays as the
        // caller left it.
        if( coverUrl != null) {

            ImageUtil.loadImage(
                coverUrl,
                image,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Logs a screen view each time a cover finishes loading, including repeat
                        // loads of the same cell.
                        JioAnalyticUtil.logScreenViewed(null,"Intermediate screen - Audio",null)
                        image.showView()
                        // Returning false lets Glide go on to put the drawable into the image view
                        // itself.
                        return false
                    }
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the button shows the audio icon glyph, the frame gets the
                        // audio background, and the image is removed from layout with GONE.
                        defaultView.setIconText(defaultView.context.getString(ResourceStrings.icon_audio))
                        setDefaultAudioImage()
                        defaultView.showView()
                        image.hideViewGone()
                        // Returning false leaves the failure to Glide's normal handling instead of
                        // consuming it here.
                        return false
                    }
                },
                image.context,
                false,
                defaultView.getDrawable(),
                false,
                true, true, true
            )
        }
    }

    /**
     * Makes the frame visible before it gets the audio background, because the fallback relies on
     * this container being shown.
     */
    fun setDefaultAudioImage(){
        imageLayout.showView()
        imageLayout.setBackgroundResource(R.drawable.icon_filter_audio)
    }

    /**
     * localPath is tried first; path is the remote cover address, used only when the local file
     * gives no cover.
     */
    fun setLocalAudioImage(localPath: String, path: String) {
        defaultView.showView()
        // loadAudioCover reports whether a cover was drawn into the image, and that result chooses
        // the branch.
        if(ImageUtil.loadAudioCover(image.context, localPath, image, false)){
            image.showView()
        }else{
            defaultView.showView()
            image.hideViewGone()
            // The remote attempt can still end in the default icon through its failure callback.
            loadRemoteCover(path)
        }
    }

}
