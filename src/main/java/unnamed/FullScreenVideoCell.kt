/*
 * Inflates the full-screen video layout as a themed cell and exposes its player, progress bar,
 * thumbnail, play and seek control views, each looked up from the root view. Theme changes
 * recolour the image frame background from the theme model and reset the play icon background.
 * Thumbnail loading goes through ImageUtil with a Glide listener that logs a screen view when the
 * image is ready and swaps in the default video image when the load fails.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.media3.ui.PlayerView
import com.bumptech.glide.load.engine.GlideException
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource

/**
 * Full-screen cell holding the video player, its controls and the thumbnail views.
 */
class FullScreenVideoCell(val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.full_screen_video_layout,
        container,
        false,
    ),
) {
    /**
     * Every view property here is found with findViewById on its first read and then cached by
     * lazy, so later reads reuse the same view.
     */
    val playerView by lazy { rootView.findViewById<PlayerView>(ViewIds.player_view) }
    val waitingProgressBar by lazy {
        rootView.findViewById<ProgressBar>(ViewIds.waiting_progress_bar)
    }
    val fullscreenImage by lazy { rootView.findViewById<ImageView>(ViewIds.fullscreen_image) }
    val playIcon by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.play_icon) }
    val playIconParent by lazy { rootView.findViewById<RelativeLayout>(ViewIds.play_icon_parent) }
    val videoControls by lazy {
        rootView.findViewById<ViewGroup>(ViewIds.video_controls)
    }
    /**
     * The seek icons themselves stay private, and callers reach only their RelativeLayout parents.
     */
    private val forwardByTimeIcon by lazy {
        rootView.findViewById<ShapeFontButton>(ViewIds.forward_by_time_icon)
    }
    val forwardByTimeIconParent by lazy {
        rootView.findViewById<RelativeLayout>(ViewIds.forward_by_time_icon_parent)
    }
    private val backwardByTimeIcon by lazy {
        rootView.findViewById<ShapeFontButton>(ViewIds.backward_by_time_icon)
    }
    val backwardByTimeIconParent by lazy {
        rootView.findViewById<RelativeLayout>(ViewIds.backward_by_time_icon_parent)
    }
    val videoRoot by lazy { rootView.findViewById<ViewGroup>(ViewIds.video_root) }
    val defaultView by lazy { rootView.findViewById<ImageView>(ViewIds.default_View) }
    val imageLayout by lazy { rootView.findViewById<FrameLayout>(ViewIds.image_framelayout) }

    /**
     * A null model skips the recolouring, but the play icon background is still reset on every
     * call.
     */
    override fun applyThemeChange(model: ThemeModel?) {
        model?.let {
            AppThemeColors(it).run {
                // The image frame background changes only when the theme supplies this colour,
                // which is converted with toInt before use.
                backgroundBasePrimaryColor?.let { color ->
                    imageLayout.setBackgroundColor(color.toInt())
                }
            }
        }
        playIcon.setBackgroundResource(R.drawable.drawable_audio_cirular_bg)
    }

    /**
     * Loads the thumbnail into the provided image view, from the item's local file when it
     * exists and storage permission is granted, otherwise from the item's image.
     */
    fun loadThumbnail(mItem: FullScreenVideoItem, iv: ImageView, isPreview: Boolean) {
        val localPath = mItem.item.getLocalPath()
        var url: String? = mItem.image
        // This flag stays false unless the local path is chosen below, and it is passed to
        // ImageUtil so the loader knows which kind of source it gets.
        var isLocalFile = false
        if (!localPath.isNullOrEmpty() && JioUtils.isStoragePermissionAllowed(iv.context)) {
            url = localPath
            isLocalFile = true
        }
        // When neither source gives a URL, nothing is loaded and the default view is not shown,
        // because onLoadFailed runs only for a load that was attempted.
        url?.let {
            ImageUtil.loadImage(
                it,
                iv,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // A successful thumbnail load is the point where the video screen view is
                        // logged.
                        JioAnalyticUtil.logScreenViewed(
                            null,
                            "Intermediate screen - Video",
                            null,
                        )
                        // Returning false lets Glide go on to put the drawable into the target as
                        // usual.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // On failure the fullscreen image is hidden and the default view is shown
                        // with the default video drawable, whichever image view was passed in.
                        fullscreenImage.hideViewGone()
                        defaultView.showView()
                        defaultView.setBackgroundResource(R.drawable.ic_video_default)
                        // Returning false leaves Glide's own failure handling for the target in
                        // place.
                        return false
                    }
                },
                iv.context,
                isLocalFile,
                null,
                false,
                true,
                true,
                isPreview,
            )
        }
    }
}
