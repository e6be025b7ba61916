package unnamed

/**
 * Action carrying an id and the object key it applies to.
 */
data class UpdateIntermediateDataForDelete(val id: String, val objectKey: String): ActionWithMetadata
