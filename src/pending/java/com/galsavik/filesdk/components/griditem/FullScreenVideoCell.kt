/*
 * Shows one full-screen video entry. The constructor inflates the video layout against the parent
 * without attaching it, and the player, progress bar, controls and image views are found lazily
 * from rootView on first use. applyThemeChange paints the play button with a horizontal gradient
 * and the image frame with the theme background. loadThumbnail chooses between the item's local
 * file and its URL and hands the load to ImageUtil. A failed load replaces the cell's imageView
 * with defaultView showing a stock video drawable.
 */
package com.galsavik.filesdk.components.griditem

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.FileGridItem
import unnamed.ResourceIds
import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2
import unnamed.hideView
import unnamed.showView

class FullScreenVideoCell(val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context).inflate(LayoutIds2.full_screen_video_layout, container, false)
) {

    val exoPlayerView: SimpleExoPlayerView by lazy { rootView.findViewById<SimpleExoPlayerView>(ResourceIds.player_view) }
    val waitingProgresBar: ProgressBar by lazy { rootView.findViewById<ProgressBar>(ResourceIds.waiting_progress_bar) }
    val imageView : ImageView by lazy { rootView.findViewById<ImageView>(ResourceIds.fullscreen_image) }
    val playPauseBtn : ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ResourceIds.play_icon) }
    val controlsView: ViewGroup by lazy { rootView.findViewById<ViewGroup>(ViewIds.video_controls) }
    val forwardBySecondsView : ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.forward_by_time_icon) }
    val backwardBySecondsView : ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.backward_by_time_icon) }
    val videoRoot : ViewGroup by lazy { rootView.findViewById<ViewGroup>(ResourceIds.video_root) }
    val defaultView : ImageView by lazy { rootView.findViewById<ImageView>(ViewIds.default_View) }
    val imageLayout : FrameLayout by lazy { rootView.findViewById<FrameLayout>(ViewIds.image_framelayout) }

    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let { state ->
            val dynamicColorHolder= unnamed.AppThemeColors(state)
            // An empty color list keeps the button's existing background, while colors [A, B] give
            // a drawable running from A at the left edge to B at the right.
            dynamicColorHolder.gradientColors()?.let { colors->
                if(colors.size>0){
                    val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colors.toIntArray()
                    )
                    // The radius is in pixels, not dp, so the rounding looks different across
                    // screen densities.
                    gradientDrawable.cornerRadius= 88f

                    playPauseBtn.background = gradientDrawable
                }
            }

            dynamicColorHolder.backgroundColor()?.let {
                imageLayout.setBackgroundColor(it.toInt())
            }
        }
    }

    fun loadThumbnail(mItem: FileGridItem, iv: ImageView) {
        // encodedFlag becomes true only when the local path is chosen, and it is passed to
        // ImageUtil as that signal.
        var encodedFlag = false
        val path = mItem.file().localPath
        var url = mItem.url()

        // The local copy is used only when storage permission is granted
        if (!path.isNullOrEmpty()) {
            // Without permission, url keeps the value of mItem.url(), so a file with a local path
            // still loads from its URL.
            encodedFlag = JioUtils.isStoragePermissionAllowed(iv.context)
            if (encodedFlag) {
                url = path
            }
        }
        // With no usable source, nothing is requested and iv keeps its current content.
        if (url != null) {
            ImageUtil.loadImage(
                url,
                iv,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // These calls act on the cell's own imageView and defaultView, not on the
                        // iv passed in, so any failure switches the cell's main image to the
                        // default video art.
                        imageView.hideView()
                        defaultView.showView()
                        defaultView.setBackgroundResource(R.drawable.ic_video_default)

                        // Returning false lets Glide carry on with its own failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the drawable into the target as usual.
                        return false
                    }
                },
                iv.context,
                encodedFlag,
                null,
                false,
                true,
                true
            )
        }
    }

}
