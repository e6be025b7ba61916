/*
 * Binds a SingleButtonListItem to a themed list cell holding one button, enabled only while
 * MultiSelectItemsList has selected IDs. A click passes the first right action item name and a map
 * of associated and selected IDs to clickHandlerWithMetaData.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.components.ThemedCell

public class ListWithSingleButtonCell(private val container: ViewGroup) :
    ThemedCell(LayoutInflater.from(container.context)
            .inflate(LayoutIds2.layout_viewholder_list_with_single_button, container, false)) {


    public var themeAttributes: AppThemeColors? = null


    private var themeColors: DynamicFontSizes? = null

    public var clickHandlerWithMetaData: TwoArgFunction<in String, Any, Unit>? = null

    private val button: Button by lazy { rootView.findViewById(ViewIds.btn_singleList) as Button }

    /**
     * A null theme model leaves the colors and the button background untouched.
     */
    override fun applyThemeChange(themeModel: ThemeModel?) {
        themeModel?.let {
            this.themeAttributes = AppThemeColors(it)
            this.themeColors = DynamicFontSizes(it)
            button.setBackgroundResource(R.drawable.red_rectangle_bg)
        }
    }

    /**
     * Returns false for any model that is not a SingleButtonListItem, without changing the button.
     */
    override fun updateModel(model: CellModel): Boolean {

        if (model !is SingleButtonListItem) return false

        if (MultiSelectItemsList.getSelectedIDs().isNotEmpty()) {
            button.isEnabled = true
            button.alpha = 1.0f
        } else {
            button.isEnabled = false
            button.alpha = 0.8f
        }

        // The map is built during updateModel, not at click time.
        val metaData: HashMap<String, Any> = HashMap()
        metaData["kAssociatedItemIds"] = model.associatedItemId
        metaData["kSelectedID"] = MultiSelectItemsList.getSelectedIDs()

        // If actionItems or rightItems is null, the handler receives the string "null".
        button.setOnClickListener { _: View? ->
            val btnName = model.actionItems?.rightItems?.get(0)
            clickHandlerWithMetaData?.invoke(btnName.toString(), metaData)
        }
        return true
    }
}
