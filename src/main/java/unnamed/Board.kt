package unnamed

/**
 * One suggested board as the home screen's suggested-boards card shows it, built by the card's
 * data source (RCTSuggestedBoardsCard) from a board: its name, date range, key and images.
 */
data class Board(
    val title: String?,
    val description: String,
    val objectKey: String,
    val images: List<SuggestedBoardImageData>
)
