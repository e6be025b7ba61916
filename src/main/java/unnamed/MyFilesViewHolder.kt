/*
 * Row view holder for a files list. It inflates its own row layout against the given container
 * without attaching it, and looks up each child view lazily on first access, then reuses the
 * result. applyThemeChange restyles the views from a theme model, and setIconForId sets the filter
 * button's glyph from a fixed set of identifiers. The two methods are independent, so either may
 * run first, and both reach the views through the lazy lookups.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell

class MyFilesViewHolder(container: ViewGroup) :
    ThemedCell(
        LayoutInflater.from(container.context)
            .inflate(LayoutIds2.layout_viewholder_myfiles_listview, container, false)
    ) {
    /**
     * Keeps the parent container, not the inflated row. setIconForId uses this container's context
     * to load the icon strings.
     */
    val root: ViewGroup = container
    val llContainer: LinearLayout by lazy { rootView.findViewById<LinearLayout>(ViewIds.llContainer) }
    val title: TextView by lazy { rootView.findViewById<TextView>(ViewIds.title) }
    val subtext: TextView by lazy { rootView.findViewById<TextView>(ViewIds.subtext) }
    val filterButton: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.filter_View_New) }
    val rightButton: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.rightButton) }
    private val defaultButton: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.default_View) }
    /**
     * Looks up the same id as llContainer, so both properties refer to one view.
     */
    val parentLayout: LinearLayout by lazy { rootView.findViewById<LinearLayout>(ViewIds.llContainer) }

    private var colors: AppThemeColors? = null
    private var fontSizes: DynamicFontSizes? = null

    override fun applyThemeChange(model: ThemeModel?) {
        // A null model leaves the previous colors, sizes and view styling unchanged.
        if (model != null) {
            colors = AppThemeColors(model)
            fontSizes = DynamicFontSizes(model)

            // Apply theme colors and fonts to the views
            colors?.textPrimaryColor?.toInt()?.let { rightButton.setIconColor(it) }
            colors?.textSecondaryColor?.toInt()?.let { title.setTextColor(it) }
            fontSizes?.titlePrimarySize?.toFloat()?.let { title.setTextSize(it) }
            colors?.backgroundBasePrimaryColor?.toInt()?.let { llContainer.setBackgroundColor(it) }
        }
    }


    /**
     * Ids are compared case-sensitively, and an id that is not listed leaves the button's current
     * icon text untouched.
     */
    fun setIconForId(id: String) {
        when (id) {
            "favouritefiles_fixed" ->
                filterButton.setIconText(root.context.getString(ResourceStrings.mark_favourite_myfiles))

            "othersfiles_fixed" ->
                filterButton.setIconText(root.context.getString(ResourceStrings.document_icon))

            "offlinefiles_fixed" ->
                filterButton.setIconText(root.context.getString(ResourceStrings.icon_offline_myfiles))

            "myScans_fixed" ->
                filterButton.setIconText(root.context.getString(ResourceStrings.icon_scanner))

            "sharefiles_fixed" ->
                filterButton.setIconText(root.context.getString(ResourceStrings.icon_share_myfiles_screen))

            "teamFolder_fixed" ->
                filterButton.setIconText(root.context.getString(ResourceStrings.icon_team_folder))

            "privateFolder_fixed" ->
                filterButton.setIconText(root.context.getString(ResourceStrings.icon_private_folder))
        }
    }
}
