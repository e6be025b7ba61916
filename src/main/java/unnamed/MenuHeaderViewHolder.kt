/*
 * Holds the views of a menu-header list cell and fills its thumbnail. Media files load a remote
 * image, while other types and failed loads fall back to a coloured box with a font icon for the
 * file type. Views are looked up lazily from the inflated layout on first access. A theme change
 * stores colours in themeHelper, which showFileTypeIcon later passes to getBGColor for the box
 * background. The theme therefore has to be applied before icons are shown for its colours to take
 * effect.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.engine.GlideException
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource

class MenuHeaderViewHolder(val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.layout_viewholder_menu_header, container, false
    )
) {

    /**
     * Stays null until applyThemeChange receives a non-null theme, and is passed to getBGColor as
     * it is.
     */
    var themeHelper: AppThemeColors? = null

    /**
     * Each of these lookups runs once, on first use, against rootView.
     */
    val foregroundView: ConstraintLayout by lazy {
        rootView.findViewById(ViewIds.foreground_item_undo)
    }
    val containerView: ConstraintLayout by lazy {
        rootView.findViewById(ViewIds.container)
    }
    val title: TextView by lazy {
        rootView.findViewById(ViewIds.title)
    }
    val image: ImageView by lazy {
        rootView.findViewById(ViewIds.image)
    }
    val defaultView: ShapeFontButton by lazy {
        rootView.findViewById(ViewIds.default_view)
    }
    val msFileIcon: ImageView by lazy {
        rootView.findViewById(ViewIds.ms_file_icon)
    }

    val layoutDefaultView: RelativeLayout by lazy {
        rootView.findViewById(ViewIds.layout_default_view)
    }
    val rightButton: ShapeFontButton by lazy {
        rootView.findViewById(ViewIds.rightButton)
    }
    val leftButton: ShapeFontButton by lazy {
        rootView.findViewById(ViewIds.leftButton)
    }
    val leftIcon: ShapeFontButton by lazy {
        rootView.findViewById(ViewIds.left_icon)
    }
    val checkBox: ShapeFontButton by lazy {
        rootView.findViewById(ViewIds.selected_part_file_iv_icon)
    }
    val right_frame_checkbox: FrameLayout by lazy {
        rootView.findViewById(ViewIds.right_frame_checkbox)
    }
    val imageCard: CardView by lazy {
        rootView.findViewById(ViewIds.image_card)
    }
    val leftFramContainer: FrameLayout by lazy {
        rootView.findViewById(ViewIds.left_container)
    }
    val lineDivider: LinearLayout by lazy {
        rootView.findViewById(ViewIds.line_divider)
    }

    override fun applyThemeChange(themeModel: ThemeModel?) {
        // A null theme leaves the previous colours in place.
        themeModel?.let { themeHelper = AppThemeColors(it) }
    }

    fun loadThumbnail(
        image: ImageView,
        url: String?,
        id: String,
        name: String?,
        mimeType: String?,
        thumbnailURL: String?,
        supportsHEIC: Boolean
    ) {
        // A blank thumbnail URL counts as missing, the same as null.
        val hasThumbnailUrl = !thumbnailURL.isNullOrBlank()
        val fileType = getFileType(name, mimeType, thumbnailURL, hasThumbnailUrl)
        when (fileType) {
            FileType.IMAGE,
            FileType.VIDEO,
            FileType.MP3 -> {
                // A non-blank thumbnail wins over url. Otherwise effectiveUrl is url, so the
                // separator check below looks at url: files/1 becomes files/1?size=s, and
                // files/1?v=2 becomes files/1?v=2&size=s.
                val effectiveUrl = if (hasThumbnailUrl) thumbnailURL else url
                // With neither a thumbnail nor a url, nothing is loaded and no fallback icon is
                // shown either.
                if (effectiveUrl == null) return

                // Without a thumbnail, request the small-size rendition of the original URL
                val finalUrl = if (!hasThumbnailUrl) {
                    ("$url${if (effectiveUrl.contains("?")) "&" else "?"}size=s")
                } else {
                    effectiveUrl
                }
                // The "S" quality argument, hasThumbnailUrl and id are handed to the loader along
                // with the listener.
                ImageUtil.loadImageWithQuality(
                    finalUrl,
                    "S",
                    image,
                    ImageView.ScaleType.CENTER_CROP,
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide carry on with its own failure handling
                            // after the type icon is shown.
                            showFileTypeIcon(fileType)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Only the success path reveals the image view and hides the default
                            // button.
                            image.showView()

                            defaultView.hideViewGone()
                            return false
                        }
                    },
                    image.context,
                    hasThumbnailUrl,
                    null,
                    false,
                    true,
                    id,
                    false,
                    supportsHEIC
                )
            }

            else -> {
                // Non-media types never hit the network and go straight to the type icon.
                showFileTypeIcon(fileType)
            }
        }
    }

    /**
     * The label comes from the string resource that getFontIcon picks for the name and MIME type.
     */
    fun setFontIconText(shapeFontButton: ShapeFontButton, name: String?, mimeType: String?) {
        shapeFontButton.setIconText(
            container.context.getString(
                getFontIcon(
                    name,
                    mimeType
                )
            )
        )
        shapeFontButton.resources.getString(getFontIcon(name, mimeType))
    }

    fun showFileTypeIcon(fileType: FileType) {
        // Audio only gets a fixed background on the image view, and the default box and icon stay
        // as they were.
        if(fileType == FileType.MP3){
            image.setBackgroundResource(R.drawable.icon_filter_audio)
        }else {
            image.hideViewGone()
            layoutDefaultView.showView()
            msFileIcon.showView()
            // The box keeps its current colour when getBGColor returns null.
            getBGColor(fileType, themeHelper)?.let {
                layoutDefaultView.setBackgroundColor(it)
            }
            getFontIconText(defaultView, fileType, msFileIcon, container.context)
        }
    }

    fun setImage(image: ImageView, fileUrl: String?, id: String) {

        // A null URL leaves the image view as it is, with no placeholder set.
        if (fileUrl == null) return

        // The placeholder chosen by getPlaceHolder for this id shows while loading, and
        // ThumbnailLoadListener puts the same resource back if loading fails.
        ImageUtil.loadImage(
            fileUrl,
            image,
            ImageView.ScaleType.CENTER_CROP,
            ThumbnailLoadListener(image, this, id),
            image.context,
            isLocalFile = false,
            placeholderRes = image.context.resources.getDrawable(this.getPlaceHolder(id)),
            isCircle = false,
            isDontTransform = true,
            isNearBy = true
        )
    }

    /**
     * Glide listener for setImage that restores the id's placeholder on failure and otherwise
     * leaves Glide's default handling in place.
     */
    class ThumbnailLoadListener(
        private val view: ImageView,
        private val holder: MenuHeaderViewHolder,
        private val pageId: String
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {

            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // The holder resolves the placeholder for the page id, the same one setImage used
            // while loading.
            view.setImageResource(holder.getPlaceHolder(this.pageId))
            return false
        }
    }

}
