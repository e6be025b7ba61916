/*
 * Backs a row that holds a status card with an animation, title, message, settings button and
 * cancel control, alongside separate containers for other and storage-full cards. Every view is
 * found lazily under rootView on first read and cached afterwards. applyThemeChange only touches
 * the status card: it colors the title and message with the theme's primary color and the settings
 * button's hint with the tertiary text color, and it leaves every background as it is.
 */
package com.galsavik.filesdk.components.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.ResourceIds
import unnamed.ViewIds
import unnamed.LayoutIds2

class WifiBannerCell(container : ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_wifi_banner,container,false)) {

    /**
     * Typed as LottieAnimationView, so the view under this id must be one or the first read fails.
     */
    val left_animation_view: LottieAnimationView by lazy { rootView.findViewById<LottieAnimationView>(ResourceIds.left_animation_view) }
    val title: TextView by lazy { rootView.findViewById<TextView>(ViewIds.status_title) }
    val message: TextView by lazy { rootView.findViewById<TextView>(ViewIds.status_message) }
    val settingBtn: Button by lazy { rootView.findViewById<Button>(ViewIds.setting_btn) }
    val settingBtnText: TextView by lazy { rootView.findViewById<TextView>(ViewIds.settingsBtnText) }
    val cancleBackup: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.cancle_backup) }
    private val llContainer: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ViewIds.wifi_container) }
    /**
     * These containers and their texts are public so code holding the cell can reach them; nothing
     * in this cell themes them.
     */
    val otherCardContainer: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ViewIds.other_card_container) }
    val storageFullCardContainer: RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ViewIds.storage_full_card_container) }
    val titleStorageFull: TextView by lazy { rootView.findViewById<TextView>(ViewIds.title_storage_full) }
    val subtitleStorageFull: TextView by lazy { rootView.findViewById<TextView>(ViewIds.sub_title_storage_full) }
    val upgradeBtn: TextView by lazy { rootView.findViewById<TextView>(ViewIds.upgrade) }

    override fun applyThemeChange(current: ThemeModel?) {
        // A null theme is ignored, keeping the current text colors.
        current?.let { themeState ->
            val dynamicColors = AppThemeColors(themeState)
            // Title and message share one color, and both are skipped together when the theme has
            // no primary color.
            dynamicColors.themePrimaryColor?.let { color -> title.setTextColor(color)
                message.setTextColor(color)}
            // Only the hint color changes, which shows when the button has no text of its own.
            dynamicColors.textTertiaryColor?.let { color -> settingBtn.setHintTextColor(color)}
        }

    }
}
