/*
 * Header cell, inflated from a layout, that finds its title, folder name and icon views lazily on
 * first access. A theme change builds color and font-size holders from the ThemeModel and applies
 * them to the title and the two icon buttons. The view-mode calls set the list or grid icon with
 * its accessibility label, and hide that icon for certain content types.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

/**
 * Inflated with attachToRoot false, so the caller adds the view; container is kept for its
 * context.
 */
class SortOptionCell(private val container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context)
        .inflate(LayoutIds2.layout_header_sortoption, container, false)
) {
    /**
     * Both stay null until a non-null theme has been applied.
     */
    var themeState: AppThemeColors? = null
    var typographyState: DynamicFontSizes? = null

    val title: TextView by lazy {
        rootView.findViewById(ViewIds.title)
    }

    val folderName: TextView by lazy {
        rootView.findViewById(ViewIds.folder_name)
    }

    val iconDropdown: ShapeFontButton by lazy {
        rootView.findViewById(ViewIds.icon_dropdown)
    }
    val containerLayout: LinearLayout by lazy {
        rootView.findViewById(ViewIds.container)
    }

    val iconList: ShapeFontButton by lazy {
        rootView.findViewById(ViewIds.icon_list)
    }
    val backButtonIcon: ShapeFontButton by lazy {
        rootView.findViewById(ViewIds.left_icon)
    }

    /**
     * A null model leaves every view and both state fields untouched.
     */
    override fun applyThemeChange(themeModel: ThemeModel?) {
        themeModel?.let {
            themeState = AppThemeColors(themeModel)
            typographyState = DynamicFontSizes(it)
            typographyState?.titleSecondarySize?.toFloat()?.let {
                title.textSize = it
            }
            themeState?.titleColor?.toInt()?.let {
                title.setTextColor(it)
            }

            // The same bar tint colors the dropdown and the view-mode icon; folderName and
            // backButtonIcon are not themed here.
            themeState?.barTintColor?.toInt()?.let { tintColor ->
                iconDropdown.setIconColor(tintColor)
                iconList.setIconColor(tintColor)
            }
        }
    }

    fun updateViewModeIcon(viewMode: String?) {
        // Only the exact string "gridLayout" shows the grid icon; any other value shows the list
        // icon.
        if (viewMode == "gridLayout") {
            iconList.setIconText(container.context.getString(ResourceStrings.icon_grid_view))
            iconList.setContentDescription(
                view.context.getString(
                    StringResourceIds.grid_view_label
                )
            )
        } else {
            iconList.setIconText(container.context.getString(ResourceStrings.icon_list_view))
            iconList.setContentDescription(
                view.context.getString(
                    StringResourceIds.list_view_label
                )
            )
        }
    }

    fun updateIconVisibility(type: String?, viewMode : String?) {
        // A null view mode keeps the current icon, but visibility is still set.
        viewMode?.let {
            updateViewModeIcon(it)
        }
        if (type == "audios" || type == "videos" || type == "photos"|| type == "offline" ||
            type == "documents" || type == "favourite" ||
            type == "myscans" || type == AppConstants.SHARED_LINKS_KEY) {

            // INVISIBLE keeps the icon's space in the layout; any other type, null included, makes
            // it visible.
            iconList.visibility = View.INVISIBLE
            return
        }
        iconList.visibility = View.VISIBLE
    }
}
