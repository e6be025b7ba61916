/*
 * Carries a card's text, subtext, image references and optional mutable action items, giving
 * CellModel the text, or an empty string when it is null.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel

class ActionItemCard(
    override val id: String = "",
    val text: String? = "",
    val subtext: String? = "",
    val image: String? = "",
    val images: ArrayList<String>,
    val defaultImage: String? = "",
    var actionItems: ActionItemModel? = null

    ) : CellModel(text ?: "") {

    companion object
}
