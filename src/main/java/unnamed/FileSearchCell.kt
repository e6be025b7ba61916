package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

class FileSearchCell(
    val container: ViewGroup,
) :
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.search_recent_list_item, container, false)
    ) {
    /**
     * Each view is looked up on first access only and then cached for the life of this cell.
     */
    private val titleView = lazy {
        rootView.findViewById<TextView>(ViewIds.title)
    }

    /**
     * TextView showing the title
     * @return TextView
     */
    val title: TextView
        get() = titleView.value

    val searchCrossIcon = lazy {
        rootView.findViewById<ShapeFontButton>(ViewIds.search_cross_icon)
    }
    private val iconButton = lazy {
        rootView.findViewById<ShapeFontButton>(ViewIds.icon)
    }

    /**
     * Get reference of Icon button
     * @return ShapeFontButton
     */
    fun getIconButton(): ShapeFontButton {
        return iconButton.value
    }

    /**
     * Apply the theme change
     * @see DynamicFontSizes
     * @param model
     */
    override fun applyThemeChange(model: ThemeModel?) {
        // Only the title size is applied here. Nothing changes while pendingTextSize or its
        // titleSecondarySize is null, so set pendingTextSize before the theme change arrives.
        pendingTextSize?.let {
            it.titleSecondarySize?.let { size ->
                this.title.setTextSize(size.toFloat());
            }
        }
    }

    /**
     * Sets the appropriate file icon based on the file type
     * @param fileType - type of file
     * @see FileType
     */
    fun setFileIcon(fileType: FileType) {
        // Any type other than image, video or MP3 gets the generic file icon.
        when (fileType) {
            FileType.IMAGE -> this.getIconButton()
                .setIconText(container.context.getString(StringResourceIds2.icon_neue_image_filled))
            FileType.VIDEO -> this.getIconButton()
                .setIconText(container.context.getString(ResourceStrings.icon_neue_video))
            FileType.MP3 -> this.getIconButton()
                .setIconText(container.context.getString(StringResourceIds2.icon_audio))
            else -> this.getIconButton()
                .setIconText(container.context.getString(StringResourceIds2.icon_file_other))
        }
    }

    /**
     * Sets the cross icon's content description from the title and picks the item's icon
     * @param fileName raw category value compared against [FileCategory], or null
     * @param fileType type of the file, used when no category matches
     * @see FileType
     */
    fun bindItem(fileName: String?, fileType: FileType) {
        // The content description is only updated when the title has text. Otherwise the cross
        // icon keeps whatever description it already had.
        if (this.title != null && this.title.text.toString() != null && this.title.text.toString().isNotEmpty()) {
            // The close string and the title text are joined with no separator between them.
            this.getSearchCrossIcon()
                .setContentDescription(container.context.getString(StringResourceIds2.close) + this.title.text)
        }
        // A null fileName never equals a category value, so it falls through to setFileIcon. The
        // match is also case-sensitive.
        if (fileName.equals(
                FileCategory2.FOLDER.rawValue.toString()
            )
        ) {
            this.getIconButton()
                .setIconText(container.context.getString(StringResourceIds2.icon_folder_filled))
        } else if (fileName.equals(
                FileCategory2.LOCATION.rawValue.toString()
            )
        ) {
            this.getIconButton()
                .setIconText(container.context.getString(ResourceStrings.icon_location_filled))
        } else if (fileName.equals(
                FileCategory2.CALENDER.rawValue.toString()
            )
        ) {
            this.getIconButton()
                .setIconText(container.context.getString(ResourceStrings.icon_calendar_filled))
        } else {
            // No category matched, so the file type decides the icon.
            this.setFileIcon(fileType)
        }
    }

    var pendingTextSize: DynamicFontSizes? = null

    /**
     * Reference of the cross icon
     * @return ShapeFontButton
     */
    fun getSearchCrossIcon(): ShapeFontButton {
        return this.searchCrossIcon.value
    }
}
