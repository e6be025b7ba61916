/*
 * Inflates a full-screen document layout into the given container and styles it as a themed cell,
 * setting text colors, font sizes and the open button's background from a ThemeModel, then
 * choosing a file-type icon for the preview. applyThemeChange stores the AppThemeColors and
 * DynamicFontSizes built from the model. setImage later reads those stored colors for the card
 * background, so if it runs before any non-null theme change, the card color is left as it is.
 * Each child view is looked up lazily on first access.
 */
package com.galsavik.filesdk.components.griditem

import unnamed.DynamicFontSizes
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.FileCategory
import unnamed.FileType
import unnamed.FileUtil2
import unnamed.ViewIds
import jio.cloud.drive.R
import unnamed.LayoutIds2

/**
 * Inflated with attachToRoot false, so the container only supplies layout parameters and is not
 * given the view as a child here.
 */
class FullScreenDocumentCell(val container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context).inflate(LayoutIds2.layout_full_screen_document, container, false)) {

    /**
     * Stays null until applyThemeChange receives a non-null model; setImage skips coloring the
     * card while it is null.
     */
    var dynamicColors: AppThemeColors? = null
    var dynamicFontSizes: DynamicFontSizes? = null

    val title: TextView by lazy { rootView.findViewById<TextView>(ViewIds.title) }
    val size: TextView by lazy { rootView.findViewById<TextView>(ViewIds.size) }
    val defaultView: ImageView by lazy { rootView.findViewById<ImageView>(ViewIds.default_View) }
    val card_view: CardView by lazy { rootView.findViewById<CardView>(ViewIds.card_view) }
    val btn_open_document: Button by lazy { rootView.findViewById<Button>(ViewIds.btn_open_document) }

    /**
     * A null model changes nothing, so any previously stored colors and sizes stay in effect.
     */
    override fun applyThemeChange(model: ThemeModel?) {
        model?.let {
            dynamicColors = AppThemeColors(it)
            dynamicFontSizes = DynamicFontSizes(it)
            // The button background is set whenever a model arrives, whether or not any color in
            // it is null.
            btn_open_document.setBackgroundResource(R.drawable.round_buttton)
            dynamicColors?.textPrimaryColor?.let { color ->
                title.setTextColor(color.toInt())
            }
            dynamicColors?.textTertiaryColor?.let { color ->
                size.setTextColor(color.toInt())
            }
            dynamicFontSizes?.titleSecondarySize?.let { size ->
                title.setTextSize(size.toFloat())
            }
            // The lambda parameter named size hides the TextView property, so this.size is needed
            // to reach the view.
            dynamicFontSizes?.titleTertiarySize?.let { size ->
                this.size.setTextSize(size.toFloat())
            }
        }
    }

    fun setImage(
        path: String?,
        mimeType: String?,
        isFileSystemPackEnabled: Boolean,
        title: String?
    ) {
        // With the pack enabled, the type comes from the FileCategory.File name and the title
        // rather than from the MIME type and path.
        val type = if(isFileSystemPackEnabled) {
            FileUtil2.getFileTypeFromMime(FileCategory.File.toString() ,title)
        }else {
            FileUtil2.getFileTypeFromMime(mimeType, path)
        }
        // Every branch gives the card the same white color, so only the icon depends on the type.
        // Any unlisted type, including null, gets icon_other.
        when (type) {
            FileType.PDF -> {
                defaultView.setImageResource(R.drawable.icon_pdf)
                dynamicColors?.whiteColor?.let { color ->
                    card_view.setCardBackgroundColor(color.toInt())
                }
            }
            FileType.PPT -> {
                defaultView.setImageResource(R.drawable.icon_ppt)
                dynamicColors?.whiteColor?.let { color ->
                    card_view.setCardBackgroundColor(color.toInt())
                }
            }
            FileType.XLSX -> {
                defaultView.setImageResource(R.drawable.icon_xls)
                dynamicColors?.whiteColor?.let { color ->
                    card_view.setCardBackgroundColor(color.toInt())
                }
            }
            FileType.DOCX -> {
                defaultView.setImageResource(R.drawable.icon_doc)
                dynamicColors?.whiteColor?.let { color ->
                    card_view.setCardBackgroundColor(color.toInt())
                }
            }
            FileType.TEXT -> {
                defaultView.setImageResource(R.drawable.icon_txt)
                dynamicColors?.whiteColor?.let { color ->
                    card_view.setCardBackgroundColor(color.toInt())
                }
            }
            else -> {
                defaultView.setImageResource(R.drawable.icon_other)
                dynamicColors?.whiteColor?.let { color ->
                    card_view.setCardBackgroundColor(color.toInt())
                }
            }
        }
    }
}
