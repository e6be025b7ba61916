/*
 * Immutable option model whose defaults give an empty id, -1 for both string ids and false for
 * every flag, so SecurityOption() builds a blank option.
 */
package unnamed

data class SecurityOption(
    val id: String = "",
    val textStringId: Int = -1,
    val subtextStringId: Int = -1,
    val selected: Boolean = false,
    val shouldNavigate: Boolean = false,
    val showTitleAsWarning: Boolean = false
) {
    override fun toString(): String {
        return "SecurityOptionModel(id=$id, textStringId=$textStringId, subtextStringId=$subtextStringId, selected=$selected, shouldNavigate=$shouldNavigate, showTitleAsWarning=$showTitleAsWarning)"
    }
}
