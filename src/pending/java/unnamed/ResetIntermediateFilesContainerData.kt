package unnamed

/**
 * Data class, so two actions with equal IDs compare equal.
 */
internal data class ResetIntermediateFilesContainerData(
    val containerID: String,
    val containerDataID: String
) : ActionWithMetadata
