/*
 * Footer cell with nullable text, subtext and actions, tagged with cell type TYPE_FOOTER.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel

internal data class FooterModel(
    val text: String?,
    val subtext: String?,
    val actions: ActionItemModel?
) : CellModel(cellType = "TYPE_FOOTER")
