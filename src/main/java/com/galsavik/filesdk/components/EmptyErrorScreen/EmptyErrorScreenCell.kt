/*
 * Presents an empty or error screen as a single themed cell. The layout is inflated once in the
 * constructor, and the message, settings button and icon are looked up lazily from the root view.
 * The theme hook recolors the message and button, and setErrorIcon picks the icon image and makes
 * it visible.
 */
package com.galsavik.filesdk.components.EmptyErrorScreen

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.ResourceIds
import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2
import unnamed.showView

/**
 * Inflated against the parent so layout params resolve, but not attached; whoever hosts the cell
 * adds the view.
 */
class EmptyErrorScreenCell(private val parentContainer: ViewGroup) : ThemedCell(
LayoutInflater.from(parentContainer.context)
    .inflate(LayoutIds2.error_empty_screen, parentContainer, false)
) {

    override fun applyThemeChange(themeState: ThemeModel?) {

        // A null theme, or a theme missing a color, leaves the current colors as they are.
        themeState?.let {
            val themDynamicColorModel = AppThemeColors(themeState)
            themDynamicColorModel.textSecondaryColor?.let {
                Message.setHintTextColor(it.toInt())
            }
            themDynamicColorModel.textTertiaryColor?.let {
                settingBtn.setHintTextColor(it.toInt())
            }
        }

    }

    private val Message by lazy {
        rootView.findViewById<TextView>(ViewIds.error_empty_screen)
    }


    private val settingBtn by lazy {
        rootView.findViewById<Button>(ViewIds.setting_btn)
    }

    private val icon by lazy {
        rootView.findViewById<ImageView>(ResourceIds.error_icon)
    }

    fun setErrorIcon(errorIcon:String) {


        // Any other value keeps whatever image the icon already had, yet the icon is still shown
        // below.
        if (errorIcon == AdditionalInfo.INFO) {
            icon.setImageResource(R.drawable.ic_info)
        } else if (errorIcon == AdditionalInfo.DELETED) {
            icon.setImageResource(R.drawable.ic_deleted)
        }

        icon.showView()
    }
}
