/*
 * Turns a theme's font size entries into nullable Float sizes, all read once in the constructor.
 * Each size comes from its matching theme entry through toFontSize. A size stays null when the
 * theme has no fontSizes or lacks that entry, so callers must check for null before use. Later
 * theme changes are not picked up, so a new instance is needed for each theme.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeFontSizeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeModel

class DynamicFontSizes(themeModel: ThemeModel) {
    /**
     * Every size starts null and is set only in init; the fields are public vars, so callers can
     * still overwrite them after construction.
     */
    var titlePrimarySize: Float? = null
    var titleSecondarySize: Float? = null
    var titleTertiarySize: Float? = null
    var titleQuaternarySize: Float? = null
    var subTitlePrimarySize: Float? = null
    var subTitleSecondarySize: Float? = null
    var bodySize: Float? = null
    var footnoteSize: Float? = null
    var captionPrimarySize: Float? = null
    var captionSecondarySize: Float? = null

    init {
        themeModel.fontSizes?.jcTitlePrimary?.apply {
            titlePrimarySize = toFontSize(this)
        }
        themeModel.fontSizes?.jcTitlePrimary?.apply {
            titlePrimarySize = toFontSize(this)
        }
        themeModel.fontSizes?.jcTitleSecondary?.apply {
            titleSecondarySize = toFontSize(this)
        }
        themeModel.fontSizes?.jcTitleTertiary?.apply {
            titleTertiarySize = toFontSize(this)
        }
        themeModel.fontSizes?.jcTitleTertiary?.apply {
            titleTertiarySize = toFontSize(this)
        }
        themeModel.fontSizes?.jcTitleQuaternary?.apply {
            titleQuaternarySize = toFontSize(this)
        }
        themeModel.fontSizes?.jcSubTitlePrimary?.apply {
            subTitlePrimarySize = toFontSize(this)
        }
        themeModel.fontSizes?.jcSubTitleSecondary?.apply {
            subTitleSecondarySize = toFontSize(this)
        }
        themeModel.fontSizes?.jcBody?.apply {
            bodySize = toFontSize(this)
        }
        themeModel.fontSizes?.jcFootnote?.apply {
            footnoteSize = toFontSize(this)
        }
        themeModel.fontSizes?.jcCaptionPrimary?.apply {
            captionPrimarySize = toFontSize(this)
        }
        themeModel.fontSizes?.jcCaptionSecondary?.apply {
            captionSecondarySize = toFontSize(this)
        }
    }


    companion object {
        /**
         * Uses only the entry's small value and converts it to Float, so a small of 14 gives
         * 14.0f; no other size from the model is consulted.
         */
        fun toFontSize(fontModel: ThemeFontSizeModel): Float {
            val fontSize=fontModel.small.toFloat()
            return fontSize
        }

    }
}
