/*
 * Inflates the file-info layout into a cell and exposes its title, rename controls and the size,
 * where, when, modified and location label/value views as lazily looked-up properties. Theme
 * changes arrive through applyThemeChange, which rebuilds the color and font helpers from the
 * ThemeModel and applies the body font size to the title.
 */
package com.galsavik.filesdk.components.optionmenu.fileinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.ViewIds
import unnamed.LayoutIds2

/**
 * attachToRoot is false, so the container only lends its context and layout params, and the
 * inflated view is not added to it here.
 */
class FileInfoCell(container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context)
        .inflate(LayoutIds2.layout_viewholder_fileinfo, container, false)
) {

    /**
     * Null until the first non-null theme arrives, then replaced with a new instance on each later
     * one.
     */
    var dynamicFontSizes: DynamicFontSizes? = null

    /**
     * Each view is looked up under rootView on first access and cached by lazy, so later reads do
     * no search.
     */
    val title: TextView by lazy { rootView.findViewById<TextView>(ResourceIds.title) }
    val editTitle: EditText by lazy { rootView.findViewById<EditText>(ViewIds.edit_title) }
    val editName: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.edit_name) }
    val labelSize: TextView by lazy { rootView.findViewById<TextView>(ViewIds.label_size) }
    val textSize: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text_size) }
    val labelWhere: TextView by lazy { rootView.findViewById<TextView>(ViewIds.label_where) }
    val textWhere: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text_where) }
    val labelWhen: TextView by lazy { rootView.findViewById<TextView>(ViewIds.label_when) }
    val textWhen: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text_when) }
    val labelModified: TextView by lazy { rootView.findViewById<TextView>(ViewIds.label_modified) }
    val textModified: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text_modified) }
    val labelLocation: TextView by lazy { rootView.findViewById<TextView>(ViewIds.label_location) }
    val textLocation: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text_location) }

    val editTextLayout: LinearLayout by lazy { rootView.findViewById<LinearLayout>(ViewIds.edit_name_layout) }

    override fun applyThemeChange(themeState: ThemeModel?) {
        // A null theme leaves the views and the font helper as they were.
        themeState?.let {
            setDynamicColors(AppThemeColors(themeState))
            dynamicFontSizes = DynamicFontSizes(themeState)
            // The textSize setter takes scaled pixels, so a bodySize of 16 becomes 16sp; a null
            // bodySize leaves the title's size alone.
            dynamicFontSizes?.bodySize?.let {
                title.textSize = it.toFloat()
            }
        }
    }

   fun setDynamicColors(dynamicColors: AppThemeColors?) {

   }

}
