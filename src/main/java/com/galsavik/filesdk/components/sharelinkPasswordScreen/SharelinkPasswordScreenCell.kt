/*
 * Inflates the share-link password layout and exposes its password field, message labels, submit
 * button and show-password button as views looked up lazily on first access. A theme change
 * recolors only the password field's hint.
 */
package com.galsavik.filesdk.components.sharelinkPasswordScreen

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.ViewIds
import unnamed.LayoutIds2

/**
 * The layout is inflated with attachToRoot false, so the container only supplies layout parameters
 * and the view is not added to it here.
 */
class SharelinkPasswordScreenCell(private val container: ViewGroup) :
    ThemedCell(
        LayoutInflater
            .from(container.context)
            .inflate(LayoutIds2.receiver_sharedlink_password_fragment, container, false)
    ) {

    val enterPassword: EditText by lazy {
        rootView.findViewById(ViewIds.enter_password)
    }

    val passwordMsg: TextView by lazy {
        rootView.findViewById(ViewIds.password_msg)
    }

    val incorrectPassword: TextView by lazy {
        rootView.findViewById(ViewIds.incorrect_password)
    }

    val submitButton: Button by lazy {
        rootView.findViewById(ViewIds.submit_button)
    }

    /**
     * Typed nullable, so if the layout has no such view this yields null instead of failing on
     * access.
     */
    val showPasswordButton: ShapeFontButton? by lazy {
        rootView.findViewById(ViewIds.password_icon)
    }

    /**
     * A null theme or a null tertiary color leaves the hint color as it was.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let {
            AppThemeColors(it).textTertiaryColor?.let {
                enterPassword.setHintTextColor(it.toInt())
            }
        }
    }


}
