/*
 * Binds one fast-scroll item to a list cell. Config acts only on a FastScrollViewHolder: it
 * applies the theme, sets the content description, sizes the cell from the column, padding and
 * margin strings, loads a local or remote image, and sets the click listener and selection
 * background. In landscape the column count is widened by three before sizing. A click passes the
 * item's position to fastScrollClickHandler.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ThemeModel

@StabilityInferred(parameters = 0)
internal class ThemeItem(model: FastScrollItem, themeModel: ThemeModel?, columns: String, margin: String, padding: String) : CellItem() {
    override val model: FastScrollItem

    override val aspectRatio: Double get() {
        return -1.0
    }


    private fun handleClick(v: View) {
        fastScrollClickHandler?.clicked(position)
    }

    private var themeModel: ThemeModel?
    private val columns: String
    private val padding: String
    private val margin: String

    init {
        this.model = model
        this.themeModel = themeModel
        this.columns = columns
        this.margin = margin
        this.padding = padding
        // The id is the model's type string, the same value the type property returns.
        id = model.type
        val map = model.itemAdditionalInformation
        var sectionName: Any? = map?.get("sectionName")
        if (sectionName == null) sectionName = ""
        // A sectionName entry that is not a String throws ClassCastException here.
        sectionName = sectionName as String
    }

    override val type: String get() {
        return model.type
    }

    override fun config(cardViewHolder: BaseViewHolder) {
        // Holders of any other type are left unchanged.
        if (cardViewHolder is FastScrollViewHolder) {
            val viewHolder = cardViewHolder
            viewHolder.applyThemeChange(themeModel)
            viewHolder.imageFramelayout.setContentDescription(model.text)
            val orientation = cardViewHolder.rootView.getContext().getResources().getConfiguration().orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Example: columns "2" parses to 2.0, becomes 5.0, and is passed on as "5.0"; a
                // non-numeric string throws NumberFormatException.
                val columnInt = java.lang.Double.valueOf(columns).toDouble() + 3
                cardViewHolder.setWidthAndHeight(columnInt.toString(), padding, margin)
            } else {
                cardViewHolder.setWidthAndHeight(columns, padding, margin)
            }
            val validLocalPath = model.validLocalPath
            // A null or blank local path falls back to the remote image and the model id.
            if (validLocalPath == null || validLocalPath.isBlank()) {
                cardViewHolder.setImage(model.image, model.id)
            } else {
                val context = cardViewHolder.rootView.getContext()
                // The local file is shown only when storage permission is available; otherwise the
                // remote image is used.
                if (isStoragePermissionAvailable(context)) {
                    cardViewHolder.showLocalImage(validLocalPath)
                } else {
                    cardViewHolder.setImage(model.image, model.id)
                }
            }
            // The listener is set on every bind, so a recycled view reports this item's position.
            cardViewHolder.rootView.setOnClickListener(View.OnClickListener { v -> handleClick(v) })
            // The background follows the view's selected state at bind time: the select colour
            // when selected, transparent otherwise.
            if (cardViewHolder.rootView.isSelected()) {
                cardViewHolder.rootView.setBackgroundColor(ContextCompat.getColor(cardViewHolder.container.getContext(), R.color.share_select_color))
            } else {
                cardViewHolder.rootView.setBackgroundColor(ContextCompat.getColor(cardViewHolder.container.getContext(), android.R.color.transparent))
            }
        }
    }
}
