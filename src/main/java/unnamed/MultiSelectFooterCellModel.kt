/*
 * Binds a MultiSelectFooterModel to a MultiSelectFooterCell in a list. config applies theme,
 * margin and padding, shows the title and the count of associated items, and sets action icons
 * from the model's right-hand items. It then hides icons by container type, ChromeBook and
 * enterprise state, and wires each icon's click to the action at a fixed index, which is passed to
 * clickHandler as a string. Views of any other type are left untouched.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.components.optionmenu.multiselectfootermenu.MultiSelectFooterCell
import com.vallelia.jio.jiosdk.util.JioUtils
import jio.cloud.drive.log.JioLog

class MultiSelectFooterCellModel(
    override val model: MultiSelectFooterModel,
    var themeModel: ThemeModel?,
    val margin: String,
    val padding: String,
    padding1: String
) :
    CellItem() {

    /**
     * Takes the cell id from the model, so it matches type, which also returns model.id.
     */
    init {
        this.id = model.id
    }

    override fun config(view: BaseViewHolder) {
        if (view is MultiSelectFooterCell) {
            view.applyThemeChange(themeModel)
            view.setMargin(margin)
            view.setPadding(padding)
            view.clickHandlerWithMetaData = clickHandlerWithMetaData
            view.title.text = model.text
            val count = model.associatedItemId.size
            view.setTitle(count)
            // Each non-null right item is set on the icon slot matching its position; null entries
            // are skipped but still use up an index.
            model.actionItems?.rightItems?.let { rightItems ->
                for ((index, items) in rightItems.withIndex()) {
                    JioLog.d(TAG, "items: $items")
                    items?.let { it1 -> view.setImageFromAction(it1, index) }
                }
            }
            view.enableOptions(model)

            // Shared-link containers always hide image1. They hide image2 only when the
            // addToBrateRia parameter is "disabled".
            if (model.itemAdditionalInformation?.get("containerId") == AppConstants.SHARED_LINK_KEY) {
                view.image1.hideViewGone()
                if (model.itemAdditionalInformation?.get(AppConstants.ADD_TO_CLOUD_KEY) == "disabled") {
                    view.image2.hideViewGone()
                }
            }
            if (model.itemAdditionalInformation?.get("containerId") == "privatefolder") {
                view.image1.hideViewGone()
                view.image2.hideViewGone()
            }
            // On a ChromeBook image1 is always hidden; elsewhere it is hidden only when a
            // non-empty enterprise user value is found.
            if (!JioUtils.isChromeBook(view.rootView.context)) {
                val enterpriseResult = JioUtils.getEnterpriseUser(view.rootView.context)
                if (enterpriseResult?.isNotEmpty() == true) {
                    view.image1.hideViewGone()
                }
            } else {
                view.image1.hideViewGone()
            }

            // Icons map to right items by position: image1 to index 0, image2 to 1 and image3 to
            // 2. A missing entry makes the click do nothing.
            view.image2.setOnClickListener {
                val secondImageAction = model.actionItems?.rightItems?.getOrNull(1)
                secondImageAction?.let { value -> clickHandler?.invoke(this, value.toString()) }
            }
            view.image3.setOnClickListener {
                val fourthAction = model.actionItems?.rightItems?.getOrNull(2)
                fourthAction?.let { value -> clickHandler?.invoke(this, value.toString()) }
            }
            view.image1.setOnClickListener {
                val firstAction = model.actionItems?.rightItems?.getOrNull(0)
                firstAction?.let { value -> clickHandler?.invoke(this, value.toString()) }
            }

            JioLog.d(TAG, "ListItemCellModel.config text:" + model.text)
            JioLog.d(TAG, "ListItemCellModel.config subtext:" + model.subtext)
        }
    }

    override val aspectRatio: Double get() = -1.0

    override val type: String get() {
        return model.id
    }

    companion object {
        private const val TAG = "MultiSelectFooterCellModel"
    }
}
