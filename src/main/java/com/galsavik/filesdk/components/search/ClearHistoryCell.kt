/*
 * Shows a single button for clearing search history, inflated from its own layout, and restyles
 * the button's text when the theme changes. Styling comes only from the two cached theme fields,
 * not from the ThemeModel passed in.
 */
package com.galsavik.filesdk.components.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ViewIds
import unnamed.LayoutIds2

class ClearHistoryCell(
    private val container: ViewGroup
): ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.clear_history_button,
        container,
        false
    )
) {

    val clearHistoryButton: Button by lazy { rootView.findViewById<Button>(ViewIds.clear_history_button) }

    private var dynamicFontSizes: DynamicFontSizes? = null
    private var dynamicColors: AppThemeColors? = null

    override fun applyThemeChange(themeState: ThemeModel?) {
        // Each setting is applied only when both its field and its value are non-null; otherwise
        // the button keeps its current size or color.
        dynamicFontSizes?.titlePrimarySize?.let { clearHistoryButton.textSize = it.toFloat() }
        dynamicColors?.textPrimaryColor?.let { clearHistoryButton.setTextColor(it.toInt()) }
    }
}
