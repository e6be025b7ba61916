package unnamed

/**
 * Action carrying only an id; equality compares that id.
 */
data class ResetMoveScreenData(
    val id: String
) : Action2
