package com.galsavik.filesdk.components

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import unnamed.AppThemeColors
import unnamed.BaseViewHolder
import unnamed.DrawableIds2
import unnamed.FileActionType
import unnamed.FileType
import unnamed.FileUtil2
import unnamed.ResourceStrings
import unnamed.hideViewGone
import jio.cloud.drive.R

abstract class ThemedCell(view: View) : BaseViewHolder(view) {

    var view: View = view

    /**
     * Applies theme changes to the cell using the provided [ThemeModel]
     * @param themeModel The theme model containing color and style information, or null
     */
    abstract fun applyThemeChange(themeModel: ThemeModel?)

    /**
     * Returns the appropriate background color for a cell based on file type
     *
     * This function determines which theme color to use for the background based on the file type.
     *
     * @param fileType The type of file being displayed (PDF, PPT, XLSX, DOCX, TEXT, IMAGE, VIDEO, MP3)
     * @param dynamicColors Color scheme providing access to theme colors
     * @return Color value as an Int (ARGB format) for the background color, or null for MP3 files or when theme colors are unavailable
     */
    fun getBGColor(fileType: FileType, dynamicColors: AppThemeColors?): Int? {
        // When dynamicColors is null, every file type yields null. Types not listed here, other
        // than MP3, use the document background.
        return when (fileType) {
            FileType.IMAGE, FileType.VIDEO -> dynamicColors?.fillQuaternaryColor
            FileType.PDF -> dynamicColors?.filterGridItemBackgroundColor
            FileType.PPT -> dynamicColors?.filterGridItemBackgroundColor
            FileType.XLSX -> dynamicColors?.filterGridItemBackgroundColor
            FileType.DOCX -> dynamicColors?.filterGridItemBackgroundColor
            FileType.TEXT -> dynamicColors?.filterGridItemBackgroundColor
            FileType.OFFLINE -> dynamicColors?.folderBackgroundColor
            // MP3 always yields null, even when theme colors are present. Callers must handle a
            // null background.
            FileType.MP3-> null
            else -> dynamicColors?.filterGridItemBackgroundColor
        }
    }

    /**
     * Local files are typed from the MIME type and path, and subMimeType is ignored. Remote files
     * use both MIME fields, and localPath is ignored.
     */
    fun getFileType(mimeType: String?, subMimeType: String?, localPath: String?, isLocal: Boolean): FileType {
        return if (isLocal) {
            FileUtil2.getFileTypeFromMime(mimeType, localPath)
        }else{
            FileUtil2.resolveFileType(mimeType, subMimeType)
        }
    }

    /**
     * Maps action item keys to their corresponding icon resource IDs
     * This function returns the appropriate icon based on the action key and the icon type
     *
     * @param id The action item key identifying the action (e.g., "move", "delete")
     * @param type The type identifier for the icon (e.g., "TYPE_OPTION_MENU_LEFT_ICON_VIEW")
     * @return The string resource ID for the corresponding icon
     */
    open fun getFontIcon(id: String?, type: String?): Int {
        // These keys are checked before FileActionType, so they win over any enum entry with the
        // same rawValue. The equals check is case-sensitive. A null type never matches, so it gets
        // the filled variant.
        when (id) {
            "moveToPrivateFolder" -> return ResourceStrings.icon_private_folder
            "moveOutFromPrivateFolder" -> return ResourceStrings.icon_move_out_outlined
            "delete" -> return if (type.equals(
                    "TYPE_OPTION_MENU_LEFT_ICON_VIEW", false
                )
            ) ResourceStrings.icon_remove else ResourceStrings.icon_remove_filled
            "moveWithinPf" -> return ResourceStrings.icon_private_folder

            "move" -> return if (type.equals(
                    "TYPE_OPTION_MENU_LEFT_ICON_VIEW", false
                )
            ) ResourceStrings.icon_move else ResourceStrings.icon_move_filled
        }
        // Ids that match no FileActionType rawValue fall back to icon_syncing.
        val actionType = FileActionType.values().find { it.rawValue == id }
        return actionType?.resourceId ?: ResourceStrings.icon_syncing
    }

    /**
     * Sets the appropriate icon text or image based on file type
     * This function updates the UI to display the correct icon for different file formats
     *
     * @param defaultView The ShapeFontButton to display text-based icons
     * @param fileType The type of file being displayed (IMAGE, VIDEO, PDF, etc.)
     * @param msIcon The ImageView to display file type specific icons
     * @param context The context used to retrieve resource strings
     */
    fun getFontIconText(defaultView: ShapeFontButton, fileType: FileType, msIcon: ImageView, context: Context) {
        // IMAGE, MP3 and VIDEO show a font glyph in defaultView, and every other type shows a
        // drawable in msIcon. This method only hides views and never makes either one visible
        // again. The caller must restore visibility on a reused holder before calling it.
        when (fileType) {
            FileType.IMAGE -> {
                defaultView.setIconText(context.getString(ResourceStrings.icon_photos))
                msIcon.hideViewGone()
            }

            FileType.MP3 -> {
                defaultView.setIconText(context.getString(ResourceStrings.icon_audio))
                msIcon.hideViewGone()
            }

            FileType.VIDEO -> {
                defaultView.setIconText(context.getString(ResourceStrings.icon_video))
                msIcon.hideViewGone()
            }

            FileType.PDF -> {
                defaultView.hideViewGone()
                msIcon.setImageResource(R.drawable.icon_pdf)
            }

            FileType.PPT -> {
                defaultView.hideViewGone()
                msIcon.setImageResource(R.drawable.icon_ppt)
            }

            FileType.XLSX -> {
                defaultView.hideViewGone()
                msIcon.setImageResource(R.drawable.icon_xls)
            }

            FileType.DOCX -> {
                defaultView.hideViewGone()
                msIcon.setImageResource(R.drawable.icon_doc)
            }

            FileType.TEXT -> {
                defaultView.hideViewGone()
                msIcon.setImageResource(R.drawable.icon_txt)
            }

            else -> {
                defaultView.hideViewGone()
                msIcon.setImageResource(R.drawable.icon_other)
            }
        }
    }

    /**
     * Ids must match exactly. Any unknown id gets the same photo placeholder as
     * "photosfiles_fixed".
     */
    open fun getPlaceHolder(id: String):Int {
        when(id){
            "photosfiles_fixed" -> {
                return DrawableIds2.backupoff_photo
            }
            "allfiles_fixed" ->{
                return DrawableIds2.backupoff_files
            }
            "othersfiles_fixed" ->{
                return DrawableIds2.no_other_file
            }
            "videosfiles_fixed" ->{
                return DrawableIds2.backupoff_video
            }

            "offlinefiles_fixed" ->{
                return DrawableIds2.no_offline_file
            }
            "audiofiles_fixed" ->{
                return DrawableIds2.audio_backup_off
            }
        }
        return DrawableIds2.backupoff_photo
    }
    
}
