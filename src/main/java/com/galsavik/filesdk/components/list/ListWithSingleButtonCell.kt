/*
 * A list cell whose single button is enabled only while the shared multi-select list holds
 * selected IDs, and which on click passes an action string and a metadata map to a handler
 * supplied by the caller. updateModel binds a SingleButtonListItem: it reads the current
 * selection, sets the button's enabled state and alpha, packs the item's associated IDs and the
 * selection into a map, and installs a click listener that goes through the companion's
 * onButtonClicked. applyThemeChange, given a theme, paints the button with a rounded gradient
 * built from the theme's primary gradient colours.
 */
package com.galsavik.filesdk.components.list

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.components.ThemedCell
import unnamed.AppThemeColors
import unnamed.DynamicFontSizes
import unnamed.ViewIds
import unnamed.SingleButtonListItem
import unnamed.CellModel
import unnamed.LayoutIds2

class ListWithSingleButtonCell internal constructor(container: ViewGroup):
    ThemedCell(LayoutInflater.from(container.context).inflate(LayoutIds2.layout_viewholder_list_with_single_button, container, false)) {
    /**
     * Receives the action string and the metadata map on each click; while it is null, clicks do
     * nothing.
     */
    var clickHandlerWithMetaData:((action:String, associatedItemIds: Any?) -> Unit)?=null

    val containerView: ViewGroup = container
    val btnMove: Button by lazy { rootView.findViewById(ViewIds.btn_singleList) }

    override fun updateModel(model: CellModel): Boolean {
        if (model is SingleButtonListItem) {
            // The enabled state reflects the selection at bind time, so a later change to the
            // selection needs another updateModel call before the button updates.
            val selectedIds = MultiSelectItemsList.getSelectedIDs()
            if (selectedIds.isNotEmpty()) {
                btnMove.isEnabled = true
                btnMove.alpha = 1.0f
            } else {
                btnMove.isEnabled = false
                btnMove.alpha = 0.8f
            }
            // The handler reads these two entries by their string keys, so renaming a key breaks
            // every reader of the map.
            val metaData = HashMap<String, Any?>()
            metaData["kAssociatedItemIds"] = model.associatedItemIds
            metaData["kSelectedID"] = selectedIds
            // Each bind replaces the previous listener, so a recycled cell never fires with an
            // earlier model.
            btnMove.setOnClickListener { onButtonClicked(model, this, metaData, it) }
            return true
        } else {
            return false
        }
    }

    companion object {
        /**
         * The cast holds because updateModel wires this listener only after its type check.
         */
        @JvmStatic private fun onButtonClicked(uiModel: CellModel, listWithSingleButtonCell: ListWithSingleButtonCell, metaData: HashMap<String, Any?>, view: View) {
            val actionItemModel = (uiModel as SingleButtonListItem).actionItems
            val rightItems = actionItemModel?.rightItems
            // A null actionItems, rightItems or first element produces the action string "null",
            // and an empty rightItems list throws IndexOutOfBoundsException.
            listWithSingleButtonCell.clickHandlerWithMetaData?.invoke(rightItems?.get(0).toString(), metaData)
        }
    }

    fun setDynamicFontSizes(dynamicFontSizes: DynamicFontSizes?) {

    }

    // Variables.
    var dynamicColors: AppThemeColors? = null

    // Functions.

    override fun applyThemeChange(themeState: ThemeModel?) {
        if (themeState != null) {
            dynamicColors = AppThemeColors(themeState)
            setDynamicFontSizes(DynamicFontSizes(themeState))
            dynamicColors?.let {
                it.gradientPrimaryColors?.let {
                    // An empty colour list leaves the background unchanged; with two colours the
                    // button gets a top-right to bottom-left blend whose corners have a radius of
                    // 5 pixels.
                    if (it.size > 0) {
                        var drawable: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.TR_BL, it.toIntArray());
                        drawable.setCornerRadius(5f)
                        btnMove.background = drawable

                    }
                }
            }
        }


    }
}
