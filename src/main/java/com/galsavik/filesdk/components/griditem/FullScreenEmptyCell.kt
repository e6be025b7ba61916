/*
 * Shows a full-screen empty-state view inside a list or grid. The constructor inflates the layout
 * against the parent container without attaching it, and each child view is looked up from
 * rootView the first time it is read. Callers set the look with setEmptyScreenType, which picks an
 * icon and may hide controls based on a state string. applyThemeChange recolors the title and the
 * settings button from a ThemeModel. The two methods touch separate view properties, so they can
 * run in either order.
 */
package com.galsavik.filesdk.components.griditem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ResourceIds
import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2
import unnamed.hideView

class FullScreenEmptyCell(
    val container: ViewGroup
) : ThemedCell(
    LayoutInflater.from(container.context).inflate(LayoutIds2.layout_empty_full_screen_cell, container, false)
) {

    /**
     * Each lazy lookup runs findViewById once, on first access, and caches the result, so a
     * missing id fails only when that property is first read, not at construction.
     */
    val description : TextView by lazy { rootView.findViewById<TextView>(ViewIds.description_message) }
    val baseRelativeLayout : RelativeLayout by lazy { rootView.findViewById<RelativeLayout>(ViewIds.base_Relative_layout) }
    val title : TextView by lazy { rootView.findViewById<TextView>(ResourceIds.title) }
    val subTitle : TextView by lazy { rootView.findViewById<TextView>(ViewIds.sub_text) }
    val image :ImageView by lazy { rootView.findViewById<ImageView>(ResourceIds.image) }
    val mymeTypeImage : ImageView by lazy { rootView.findViewById<ImageView>(ViewIds.empty_view_icon) }
    val settingBtn : Button by lazy { rootView.findViewById<Button>(ViewIds.setting_btn) }
    val autoBackupMessage : TextView by lazy { rootView.findViewById<TextView>(ViewIds.auto_backup_message) }


    /**
     * A null theme leaves every color as it is; each color is applied only when the theme
     * supplies it.
     */
    override fun applyThemeChange(themeState: ThemeModel?) {
        themeState?.let { state ->
            val dynamicThemeHolder = AppThemeColors(state)
            val dynamicFontHolder = DynamicFontSizes(state)

            dynamicThemeHolder.textTertiaryColor?.let {
                // The tertiary color goes to the button's hint text, not its label, and toInt
                // converts the theme value to the int color that Android setters take.
                settingBtn.setHintTextColor(it.toInt())
            }

            dynamicThemeHolder.textSecondaryColor?.let {
                title.setTextColor(it.toInt())
            }
        }
    }

    fun setEmptyScreenType(state: String?) {
        // Matches exact, case-sensitive strings, and null or any unlisted value leaves every view
        // as it was. For example, "EmptyScreenPhoto" only swaps the icon, so settingBtn and image
        // keep whatever visibility they had before.
        when(state){
            "EmptyScreenFolder", "EmptyScreenAllFiles"  , "EmptyShareLink" ,"EmptyShareScreen" ,"EmptyScreenShareFolderWriteAccess","EmptyScreenShareFolderReadAccess" -> {
                mymeTypeImage.setImageResource(R.drawable.ic_empty_screen_allfiles)
                settingBtn.hideView()
            }
            "EmptySharedLinkScreen" -> {
                mymeTypeImage.setImageResource(R.drawable.ic_shared_link_icon)
                settingBtn.hideView()
            }
            "EmptyScreenDocument" -> {
                mymeTypeImage.setImageResource(R.drawable.ic_empty_screen_document)
            }
            "EmptyScreenPhoto" -> {
                mymeTypeImage.setImageResource(R.drawable.ic_empty_screen_photos)
            }
            "EmptyScreenVideo" -> {
                mymeTypeImage.setImageResource(R.drawable.ic_empty_screen_video)
            }
            "EmptyScreenAudio" -> {
                mymeTypeImage.setImageResource(R.drawable.ic_empty_screen_audio)
            }
            "EmptyScreenFavourite" -> {
                mymeTypeImage.setImageResource(R.drawable.ic_empty_screen_favourite)
                // INVISIBLE hides the image but keeps its space in the layout, so the surrounding
                // views do not shift.
                image.visibility=View.INVISIBLE
                settingBtn.hideView()
            }
            "EmptyScreenMyScan" -> {
                mymeTypeImage.setImageResource(R.drawable.ic_empty_my_scan)
                image.visibility=View.INVISIBLE
                settingBtn.hideView()
            }
            "EmptyScreenOffline" -> {
                mymeTypeImage.setImageResource(R.drawable.ic_empty_screen_offline)

                image.visibility=View.INVISIBLE
                settingBtn.hideView()
            }
        }
    }
}
