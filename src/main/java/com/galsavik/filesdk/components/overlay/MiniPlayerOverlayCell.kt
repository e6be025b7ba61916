/*
 * Mini-player overlay cell that binds a MiniPlayerItem's title, artwork, play state, elapsed time
 * and progress onto an inflated layout, and sends play and pause taps through
 * clickHandlerWithMetaData. updateModel is the entry point. It caches the first artwork URL and
 * local path it sees, and later reloads artwork only when an incoming value differs from the
 * cache. Artwork comes either through Glide with an ImageLoadListener or from art embedded in a
 * local audio file. Play state, times, progress and next/previous availability are read from
 * string entries in the item's itemAdditionalInformation map, while applyThemeChange stores theme
 * colors and fonts and tints the container.
 */
package com.galsavik.filesdk.components.overlay

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.Locale
import unnamed.AppThemeColors
import unnamed.CellItem
import unnamed.CellModel
import unnamed.ColorResourceIds
import unnamed.FileUtil2
import unnamed.LogUtils
import unnamed.MiniPlayerItem
import unnamed.ResourceStrings
import unnamed.DynamicFontSizes
import unnamed.ViewIds
import unnamed.showView
import unnamed.LayoutIds2
import jio.cloud.drive.R

/**
 * The layout is inflated against container without attaching it, so rootView gets layout params
 * from the parent; setWidth and setMargin rely on those params.
 */
class MiniPlayerOverlayCell(val container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.layout_viewholder_mini_player, container, false)
    ) {

    /**
     * Each view is looked up in rootView on first access and then reused, so these fields always
     * refer to this one inflated layout.
     */
    val audio_info_layout: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ViewIds.audio_info_layout) }
    val llContainer: LinearLayout by lazy { rootView.findViewById<LinearLayout>(ViewIds.llContainer) }
    val audio_title: TextView by lazy { rootView.findViewById<TextView>(ViewIds.audio_title) }
    val audio_sub_title: TextView by lazy { rootView.findViewById<TextView>(ViewIds.audio_sub_title) }
    val defaultView: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_View) }
    val layout_defaultView: FrameLayout by lazy { rootView.findViewById<FrameLayout>(ViewIds.layout_default_View) }
    val image: ImageView by lazy { rootView.findViewById<ImageView>(ViewIds.image) }
    val icon_previous: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_previous) }
    val icon_play: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_play) }
    val icon_next: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_next) }
    val icon_close: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.icon_close) }
    val circularProgressBar: ProgressBar by lazy { rootView.findViewById<ProgressBar>(ViewIds.circularProgressbar) }

    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null
    /**
     * Receives an action-type name and the item's metadata when play or pause is tapped; while
     * null, taps do nothing.
     */
    var clickHandlerWithMetaData: ((String?, Any) -> Unit)? = null
    var clickHandler: ((CellItem?, String?) -> Unit)? = null
    /**
     * Last artwork URL handed to the loader, compared against each incoming model to decide
     * whether to reload.
     */
    var imageURl: String? = null
    /**
     * Last local audio path used for embedded artwork; it is filled only for items where isLocal()
     * is true.
     */
    var imageLocalURl: String? = null

    /**
     * Returns true only for a MiniPlayerItem; any other model is ignored and false is returned.
     */
    override fun updateModel(model: CellModel): Boolean {
        return if (model is MiniPlayerItem) {
            // Both caches are filled from this same model, so on the first bind the change checks
            // below find nothing to reload.
            if (imageURl == null)
                imageURl = model.itemModel.image
            if (model.itemModel.isLocal() && imageLocalURl == null)
                imageLocalURl = model.itemModel.getLocalPath()

            // The title is assigned only when it differs, so an unchanged title is not reset.
            if (audio_title.text != model.itemModel.text)
                audio_title.text = model.itemModel.text

            audio_sub_title.text = model.itemModel.text

            // A remote URL change takes priority, and the local-path branch runs only when the URL
            // is unchanged or was never cached. Example: cached "a.jpg" and incoming "b.jpg" loads
            // b.jpg and stores it.
            if (imageURl != null && !imageURl.equals(model.itemModel.image))
            {
                setImage(model.itemModel.image,AdditionalInfo.localPath)
                imageURl = model.itemModel.image
                LogUtils.debug("AudioOverlayCell if image url ", imageURl +" model url " + model.itemModel.image)
            }
            else if (imageLocalURl != null && !imageLocalURl.equals(model.itemModel.getLocalPath()))
            {
                // A null local path on the new model leaves both the cached path and the shown
                // artwork as they are.
                val localPath = model.itemModel.getLocalPath()
                if (localPath != null) {
                    // The cached remote URL, or an empty string, is the fallback used when the
                    // file has no embedded art.
                    setLocalAudioImage(localPath, imageURl.orEmpty())
                    imageLocalURl = localPath
                }
            }

            // While playing, the button shows pause and sends pauseSong; otherwise it shows the
            // play icon and sends playSong. The listener is replaced on every bind, so it captures
            // the latest model's metadata.
            if (model.itemModel.itemAdditionalInformation?.get("kPlayerState") == PlayerState.playing.toString()) {
                icon_play.setIconText(icon_play.context.resources.getString(ResourceStrings.icon_neue_pause_filled))
                icon_play.setOnClickListener {
                    clickHandlerWithMetaData?.invoke(
                        ActionTypes.pauseSong.toString(),
                        Util.metaDataFromItemModel(model.itemModel)
                    )
                }
                // The accessibility label is switched along with the icon so screen readers
                // announce the action a tap performs.
                icon_play.contentDescription =view.rootView.context.getString(ResourceStrings.pause_audio_label)
            } else {
                icon_play.setIconText(icon_play.context.resources.getString(ResourceStrings.icon_video_filled))
                icon_play.setOnClickListener {
                    clickHandlerWithMetaData?.invoke(
                        ActionTypes.playSong.toString(),
                        Util.metaDataFromItemModel(model.itemModel)
                    )
                }
                icon_play.contentDescription =view.rootView.context.getString(ResourceStrings.play_audio_label)

            }
            model.itemModel.itemAdditionalInformation?.let {
                // Missing times default to "0". Example: current "30" and total "180" give
                // formatDuration("30") + " / " + formatDuration("180"). Without the map, the
                // subtitle keeps the title text set above.
                val currentTime = it["kCurrentTime"] ?: "0"
                val totalTime = it["kTotalTime"] ?: "0"
                audio_sub_title.text = getTimeString(currentTime, totalTime)
            }
            // Progress falls back to 0 when no value is present
            circularProgressBar.progress =
                model.itemModel.itemAdditionalInformation?.get(AppConstants.MEDIA_PROGRESS_VALUE_KEY)?.run { toInt() } ?: 0
            setNextAndPreviousButtonState(model)
            true

        } else false
    }

    /**
     * A button is disabled only when its flag is present and does not parse as true. Example:
     * "false" or "no" disables it, while a missing key or "TRUE" leaves it enabled.
     */
    private fun setNextAndPreviousButtonState(model: MiniPlayerItem) {
        val isNextPresent: String? =
            model.itemModel.itemAdditionalInformation?.get(AppConstants.IS_NEXT_ITEM_PRESENT_KEY)
        if (isNextPresent != null && !isNextPresent.toBoolean()) {
            // A disabled button stops taking clicks and gets the disabled tint; an enabled one
            // gets the red action tint.
            icon_next.setClickable(false)
            icon_next.setIconColor(
                ContextCompat.getColorStateList(
                    view.rootView.context,
                    ColorResourceIds.button_disable_color
                )
            )
        } else {
            icon_next.setClickable(true)
            icon_next.setIconColor(
                ContextCompat.getColorStateList(
                    view.rootView.context,
                    R.color.paletteCall2ActionRed
                )
            )
        }
        // The previous button follows the same rule as next, read from the previous-item key.
        val isPerviousPresent: String? =
            model.itemModel.itemAdditionalInformation?.get(AppConstants.IS_PREVIOUS_ITEM_PRESENT_KEY)
        if (isPerviousPresent != null && !isPerviousPresent.toBoolean()) {
            icon_previous.setClickable(false)
            icon_previous.setIconColor(
                ContextCompat.getColorStateList(
                    view.rootView.context,
                    ColorResourceIds.button_disable_color
                )
            )
        }
        else
        {
            icon_previous.setClickable(true)
            icon_previous.setIconColor(
                ContextCompat.getColorStateList(
                    view.rootView.context,
                    R.color.paletteCall2ActionRed
                )
            )
        }
    }

    /**
     * A null theme leaves colors, fonts and the background unchanged; each non-null theme rebuilds
     * both helper objects.
     */
    override fun applyThemeChange(model: ThemeModel?) {
        model?.let {
            dynamicColors = AppThemeColors(model)
            dynamicFontSizes = DynamicFontSizes(model)
            dynamicColors?.whiteColor?.let {
                llContainer.setBackgroundColor(it.toInt())
            }
        }
    }

    /**
     * The existing params object is edited in place, so the new width applies on the next layout
     * pass.
     */
    fun setWidth(width: Int) {
        rootView.layoutParams.apply {
            this.width = width
        }
    }

    /**
     * The single value is applied as padding to all four sides.
     */
    fun setPadding(width: Int) {
        rootView.setPadding(width, width, width, width)
    }

    /**
     * Margins are set only when the params support them; otherwise the call has no effect.
     */
    fun setMargin(width: Int) {
        (rootView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(width, width, width, width)
    }

    /**
     * Both values go through FileUtil2.formatDuration. The fixed Locale.UK keeps the output
     * independent of the device locale.
     */
    fun getTimeString(current: String, total: String): String {

        val totalTimeTobeShown = FileUtil2.formatDuration(total)
        val currentTimeTobeShown = FileUtil2.formatDuration(current)

        return String.format(Locale.UK, "%s / %s", currentTimeTobeShown, totalTimeTobeShown)
    }

    /**
     * A null URL skips loading and keeps the current artwork. Otherwise the load uses CENTER
     * scaling, and an ImageLoadListener built with localPath sets the views when the load ends.
     */
    fun setImage(url: String?, localPath: String?) {
        url?.let {
            ImageUtil.loadImage(
                url, image, ImageView.ScaleType.CENTER,
                ImageLoadListener(localPath, this),
                image.context, false, null, true, true, false
            )
        }

    }

    /**
     * Embedded artwork in the local audio file is preferred. It falls back to loading actualPath
     * through setImage when storage permission is missing or the file has no picture; an empty
     * actualPath becomes null, so then nothing is loaded.
     */
    fun setLocalAudioImage(localPath: String, actualPath: String) {
        layout_defaultView.showView()
        if (JioUtils.isStoragePermissionAllowed(image.context)) {
            // The retriever is released in the finally block whether extraction succeeds or
            // throws.
            val metaRetriver = MediaMetadataRetriever()
            try {
                metaRetriver.setDataSource(localPath)
                val art = metaRetriver.embeddedPicture
                if (art != null)
                {
                    // decodeByteArray returns null for bytes it cannot decode; in that case the
                    // views are shown without a new bitmap.
                    val songImage = BitmapFactory.decodeByteArray(art, 0, art.size)
                    if (songImage != null) {
                        layout_defaultView.showView()
                        image.showView()
                        // The decoded bitmap goes through ImageUtil.cropCricle before it is
                        // displayed.
                        image.setImageBitmap(ImageUtil.cropCricle(songImage))
                    } else {
                        layout_defaultView.showView()
                        image.showView()
                    }
                }
                else
                {
                    setImage(actualPath.takeIf { it.isNotEmpty() }, localPath)
                }
            } catch (ex: Exception) {
            } finally {
                metaRetriver.release()
            }
        } else {
            setImage(actualPath.takeIf { it.isNotEmpty() }, localPath)
        }
    }

}
