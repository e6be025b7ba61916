/*
 * Adapts a FullScreenDocumentItem into a list cell item and binds it onto a FullScreenDocumentCell
 * view holder. The constructor copies the item's type into id and blanks sectionName. config then
 * logs a screen view, fills the button text, theme, title, optional size and preview image, and
 * wires the open button to the shared clickHandler with the first right-side action of the
 * document.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.components.griditem.FullScreenDocumentCell
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

internal class DocumentCarouselItem(
    val documentItem: FullScreenDocumentItem,
    var themeModel: ThemeModel?,
    val columns: String,
    var margin: String,
    var padding: String
) : CellItem() {
    /**
     * Reports -1.0 rather than a real ratio.
     */
    override val aspectRatio: Double get() = -1.0
    override val model: CellModel get() = this.documentItem
    override val type: String get() = documentItem.type

    /**
     * The item's type doubles as its id, so two items with the same type share an id.
     */
    init {
        documentItem.let {
            id = it.type
            sectionName = ""
        }
    }

    override fun config(cell: BaseViewHolder) {
        // Any other holder type is left untouched, so no logging or binding happens for it.
        if (cell is FullScreenDocumentCell) {
            // Runs on every bind, so a cell that is bound again logs again.
            JioAnalyticUtil.logScreenViewed(null, "Intermediate screen - Document", null)
            val viewHolder = cell
            viewHolder.btn_open_document.text = FilesContainer.stringProvider.getString("open")
            viewHolder.applyThemeChange(themeModel)
            viewHolder.title.text = documentItem.text
            // Size text is set only for a non-empty subtext, which is read as a byte count;
            // otherwise the holder keeps whatever size text it already had.
            if (!documentItem.subtext.isNullOrEmpty()) {
                viewHolder.size.text = FileUtil2.formatFileSize(
                    viewHolder.container.context, documentItem.subtext?.toLong() ?: 0L)
            }
            viewHolder.setImage(
                this.documentItem.item.mimeType(),
                this.documentItem.item.subMimeType(),
                this.documentItem.item.getLocalPath() != null,
                documentItem.item.getLocalPath()
            )
            // When actionItems or rightItems is null, the string template passes the text "null"
            // to the handler.
            viewHolder.btn_open_document.setOnClickListener {
                clickHandler?.invoke(
                    this@DocumentCarouselItem,
                    "${this@DocumentCarouselItem.documentItem.item.actionItems?.rightItems?.get(0)}"
                )
            }
        }
    }
}
