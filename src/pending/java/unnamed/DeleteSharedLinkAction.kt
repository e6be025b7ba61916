package unnamed

/**
 * As a data class, two actions with the same shareKey are equal.
 */
data class DeleteSharedLinkAction(val shareKey: String) : Action2 {
}
