package unnamed

/**
 * Action whose only payload is the target container's ID.
 */
data class UpdateContainerFullScreenState(
    val containerID: String
) : ActionWithMetadata
