/*
 * Renders one file as a selectable thumbnail tile for adding items to an album. updateModel reads
 * the shared MultiSelectItemsList selection to show or hide the check mark. loadThumbnail fetches
 * a small image through ImageUtil and switches between the image and a default view as the request
 * succeeds or fails. applyThemeChange sets the title color and size from the theme.
 */
package com.galsavik.filesdk.components.addtoalbum

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import com.galsavik.filesdk.utils.ImageUtil
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.FileModel
import unnamed.ResourceIds
import unnamed.CellModel
import unnamed.ViewIds
import unnamed.LayoutIds2
import unnamed.hideView
import unnamed.showView

/**
 * Inflated against the parent for layout params but not attached; the host adds the view.
 */
class AddToAlbumCell(private val parentContainer: ViewGroup): ThemedCell(
    LayoutInflater.from(parentContainer.context)
    .inflate(LayoutIds2.layout_viewholder_add_to_album, parentContainer, false)
) {

    val image by lazy {
        rootView.findViewById<ImageView>(ResourceIds.image)
    }

    val defaultView by lazy {
        rootView.findViewById<ImageView>(ViewIds.default_view)
    }

    val title by lazy {
        rootView.findViewById<TextView>(ResourceIds.title)
    }

    val parentLayout by lazy {
        rootView.findViewById<LinearLayout>(ResourceIds.llContainer)
    }

    val checkBox by lazy {
        rootView.findViewById<ShapeFontButton>(ResourceIds.selected_part_file_iv_icon)
    }

    /**
     * Holds the colors from the latest non-null theme and stays null until one arrives.
     */
    var dynamicColors: AppThemeColors? = null

    override fun applyThemeChange(themeState: ThemeModel?) {

        themeState?.let {
            dynamicColors = AppThemeColors(themeState)
            val themDynamicFontSizeModel = DynamicFontSizes(themeState)

            dynamicColors?.titleColor?.let {
                title.setTextColor(it.toInt())
            }

            // Text size is applied only when the theme supplies one.
            themDynamicFontSizeModel.titleTextSize()?.let {
                title.setTextSize(it)
            }

        }
    }

    fun setDefaultMimeTypeIcon(mimeType: String?, subMimeType:String?, isLocal: Boolean, fileName: String?) {

    }

    // Loads the small-size image; the default view is shown while loading fails
    fun loadThumbnail(s: String?) {
        // A null URL clears the image and shows the default view.
        if (s == null) {
            Glide.with(image).clear(image)
            image.hideView()
            defaultView.showView()
        }
        // For a non-null URL the small size is requested by appending a size query, so "abc/file"
        // becomes "abc/file?size=s".
        s?.let {
            var url = it+"?size=s"
            ImageUtil.loadImage(
                url,
                "S",
                image,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable?> {
                    // Returning false lets Glide continue its normal failure handling on the
                    // target; the listener only swaps visibility.
                    override fun onLoadFailed(
                        e: GlideException?,
                        o: Any?,
                        target: Target<Drawable>,
                        b: Boolean
                    ): Boolean {
                        image.hideView()
                        defaultView.showView()
                        return false
                    }

                    // Returning false lets Glide set the drawable on the image itself; the
                    // listener only hides the default view and reveals the image.
                    override fun onResourceReady(
                        o: Drawable,
                        o2: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        b: Boolean
                    ): Boolean {
                        defaultView.hideView()
                        image.showView()
                        return false
                    }
                },
                image.context,false, null,false,true,"0"
            )
        }
    }

    /**
     * The check mark follows the shared selection map keyed by item id, so an id added there
     * elsewhere shows as selected on the next bind. Models other than FileModel are passed to the
     * base cell's handling.
     */
    override fun updateModel(model: CellModel): Boolean {

        if (model is FileModel) {
            val item = model.item

            if(MultiSelectItemsList.selectedItemIds.containsKey(item.id)) {
                checkBox.showView()
            } else {
                checkBox.hideView()
            }

            return true
        }

        return super.updateModel(model)
    }


}
