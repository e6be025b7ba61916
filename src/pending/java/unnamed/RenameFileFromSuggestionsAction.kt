package unnamed

data class RenameFileFromSuggestionsAction(
    val id: String,
    val itemId: String,
    val newTitle: String,
) : ActionWithMetadata {
    /**
     * Same text a data class would generate; equality still uses all three properties.
     */
    override fun toString() =
        "RenameFileFromSuggestionsAction(id=$id, itemId=$itemId, newTitle=$newTitle)"
}
