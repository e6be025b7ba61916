/*
 * Binds a list cell that shows an underlined clear-history button, whose taps report the
 * clearAllRecentSearch action to the item's click handler. Equality and hashing both go by the
 * model alone, and the item's id and type both come from the model's type.
 */
package unnamed

import android.graphics.Paint
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.components.search.ClearHistoryCell

class ClearHistoryItem(override val model: ClearHistoryModel, var themeModel: ThemeModel?, private val columns: String, private val margin: String, private val padding: String) : CellItem() {

    init {
        id = (model.type)
    }

    override val type: String
        get() = model.type

    override fun equals(other: Any?): Boolean {
        return other is ClearHistoryItem && other.model == model
    }

    override val aspectRatio: Double get() {
        return -1.0
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    /**
     * Views of any other holder type are left untouched.
     */
    override fun config(view: BaseViewHolder) {
        if (view is ClearHistoryCell) {
            val holder = view
            // Or-ing in the flag keeps any paint flags already set on the button.
            holder.clearHistoryButton.paintFlags = holder.clearHistoryButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            holder.clearHistoryButton.text = FilesContainer.stringProvider.getString("clear_history_button")
            holder.clearHistoryButton.setOnClickListener { clickHandler?.invoke(this, ActionTypes.clearAllRecentSearch.toString()) }
        }
    }
}
