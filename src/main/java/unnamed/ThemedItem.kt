package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel

/**
 * Cell item that binds an [UploadActionAlertState] to a [ThemedView].
 */
class ThemedItem (override val model: UploadActionAlertState, var themeModel: ThemeModel?, val columns: String, val margin: String, val padding: String) : CellItem() {

    /**
     * The id copies model.type, so items of the same type get the same id.
     */
    init {
        id = model.type
    }

    /**
     * The item type is taken from the model.
     */
    override val type: String
        get() = model.type


    /**
     * Applies click handler, theme, spacing, width and model to a [ThemedView].
     */
    override fun config(view: BaseViewHolder) {
        // Any view that is not a ThemedView is left unchanged.
        if (view is ThemedView) {
            view.clickHandler = clickHandler
            view.applyThemeChange(themeModel)
            view.setMargin((margin))
            view.setPadding(padding)
            view.setWidth(columns,padding,margin)
            view.updateModel(model)
        }
    }

    /**
     * This is always -1.0, whatever the model.
     */
    override val aspectRatio: Double get() {
        return -1.0;
    }


}
