/*
 * A list cell that inflates the file-info layout into its parent without attaching it. It exposes
 * the title, the edit field, the edit button and the label/value text views for an adapter to
 * fill. On each non-null theme model it rebuilds its colour and font-size state. Each view is
 * looked up lazily, so findViewById runs on first access and the result is reused after that.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.ThemedCell


class FileInfoViewHolder(container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context)
        .inflate(LayoutIds2.layout_viewholder_fileinfo, container, false)
) {


    /**
     * If a view id is missing from the inflated layout, the failure shows up the first time that
     * property is read, not when the holder is built.
     */
    val title: TextView by lazy { rootView.findViewById<TextView>(ViewIds.title) }
    val editTitleView: EditText by lazy { rootView.findViewById<EditText>(ViewIds.edit_title) }
    val editNameButton: ShapeFontButton by lazy { rootView.findViewById<ShapeFontButton>(ViewIds.edit_name) }
    val labelSizeView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.label_size) }
    val textSizeView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text_size) }
    val labelWhereView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.label_where) }
    val textWhereView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text_where) }
    val labelWhenView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.label_when) }
    val textWhenView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text_when) }
    val labelModifiedView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.label_modified) }
    val textModifiedView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text_modified) }
    val labelLocationView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.label_location) }
    val textLocationView: TextView by lazy { rootView.findViewById<TextView>(ViewIds.text_location) }


    /**
     * Both stay null until applyThemeChange receives a non-null model; each later model replaces
     * both.
     */
    private var themeState: AppThemeColors? = null
    private var sizeState: DynamicFontSizes? = null

    /**
     * Receive theme updates
     */
    override fun applyThemeChange(model: ThemeModel?) {
        // A null model leaves the earlier state and the title text size as they were.
        if (model != null) {
            themeState = AppThemeColors(model)
            sizeState = DynamicFontSizes(model)
            // The title size changes only when the model supplies a primary title size; the value
            // is converted to Float and applied through TextView.textSize, which is in scaled
            // pixels.
            sizeState!!.titlePrimarySize?.let { title.textSize = it.toFloat() }
        }
    }
}
