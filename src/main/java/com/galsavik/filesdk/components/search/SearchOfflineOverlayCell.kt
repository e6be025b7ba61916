/*
 * An overlay cell holding a message label, a cloud icon and a close button, inflated from its own
 * layout. On a theme change it only resizes the message text, using the cached font sizes rather
 * than the ThemeModel it is given.
 */
package com.galsavik.filesdk.components.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.DynamicFontSizes
import unnamed.ViewIds
import unnamed.LayoutIds2

class SearchOfflineOverlayCell(
    private val container: ViewGroup
): ThemedCell(
    LayoutInflater.from(container.context).inflate(
        LayoutIds2.search_offline_overlay,
        container,
        false
    )
) {

    /**
     * Public so code outside the cell can reach the button; the message and icon stay private.
     */
    val closeButton: Button by lazy { rootView.findViewById<Button>(ViewIds.search_no_net_close_btn) }
    private val noInternetMessage: TextView by lazy { rootView.findViewById<TextView>(ViewIds.no_net_message) }
    private val cloudIcon: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.cloud_icon) }

    private var dynamicFontSizes: DynamicFontSizes? = null

    override fun applyThemeChange(themeState: ThemeModel?) {
        // If dynamicFontSizes or its bodySize is null, the message keeps its layout size;
        // otherwise TextView.textSize takes the value in scaled pixels.
        dynamicFontSizes?.bodySize?.let {
            noInternetMessage.textSize = it.toFloat()
        }
    }
}
