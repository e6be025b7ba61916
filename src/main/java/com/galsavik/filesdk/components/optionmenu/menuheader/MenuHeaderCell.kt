/*
 * Inflates the menu header layout into a cell holding a title, an image and a right-hand button,
 * each found lazily under rootView. applyThemeChange keeps fresh color and font helpers built from
 * the ThemeModel and styles the title's size and color from them. setImage hands the string s to
 * ImageUtil.loadImage with a placeholder chosen by id, and sets that placeholder on the view
 * itself if Glide reports a failure.
 */
package com.galsavik.filesdk.components.optionmenu.menuheader

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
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
import unnamed.ViewIds
import unnamed.LayoutIds2

class MenuHeaderCell(container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context)
        .inflate(LayoutIds2.layout_viewholder_menu_header, container, false)
) {
    /**
     * Both helpers stay null until a non-null theme is applied and are rebuilt on each one.
     */
    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    val title: TextView by lazy { rootView.findViewById<TextView>(ResourceIds.title) }
    val image: ImageView by lazy { rootView.findViewById<ImageView>(ResourceIds.image) }
    val rightButton: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.rightButton) }

    override fun applyThemeChange(themeState: ThemeModel?) {
        // With a null theme the title keeps its current size and color.
        themeState?.let {
            dynamicColors = AppThemeColors(themeState)
            dynamicFontSizes = DynamicFontSizes(themeState)

            dynamicFontSizes?.bodySize?.let {
                title.textSize = it.toFloat()
            }
            // toInt turns textPrimaryColor into the packed ARGB int that setTextColor expects; if
            // it is null the title color is left as it is.
            dynamicColors?.textPrimaryColor?.let {
                title.setTextColor(it.toInt())
            }

        }


    }

    fun setImage(view: ImageView, s: String?, id: String) {
        // A null s loads nothing, so the view keeps whatever image it already shows.
        if (s != null) {
            ImageUtil.loadImage(
                s,
                view,
                ImageView.ScaleType.CENTER_CROP,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The placeholder is set directly on the view, then false is returned so
                        // Glide still runs its own failure handling on the target afterwards.
                        view.setImageResource(getPlaceHolder(id))
                        return false
                    }
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                },
                view.context,
                false,
                view.context.resources.getDrawable(getPlaceHolder(id)),
                false,
                true,
                true
            )


        }
    }

}
