package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell

/**
 * The cell of TYPE_CUSTOM_UPLOAD_ACTION_ALERT (bound by ThemedItem): the wait alert of an action
 * whose local files upload first, with its title, message and upload progress. A tap sends the
 * alert's first right action (dismissActionIntermediate) to clickHandler.
 */
class ThemedView(container: ViewGroup) : ThemedCell(
    LayoutInflater.from(container.context)
        .inflate(LayoutIds2.layout_custom_upload_progress_alert, container, false)
) {
    var clickHandler: ((CellItem?, String?) -> Unit)? = null

    val title: TextView by lazy { rootView.findViewById(ViewIds.alertTitle) }
    val subTitle: TextView by lazy { rootView.findViewById(ViewIds.alertMessage) }
    val progressBar: ProgressBar by lazy { rootView.findViewById(ViewIds.upload_item_progress_bar) }

    override fun applyThemeChange(themeModel: ThemeModel?) {
    }

    override fun updateModel(model: CellModel): Boolean {
        if (model !is UploadActionAlertState) return false
        title.text = model.alertTitle
        subTitle.text = model.subTitle
        progressBar.progress = model.progress
        rootView.setOnClickListener {
            clickHandler?.invoke(null, model.actionItems?.rightItems?.firstOrNull()?.rawValue)
        }
        return true
    }
}
