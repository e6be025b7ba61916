package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Flow items are nullable lists, so null is distinct from an empty list of boards.
 */
interface SuggestedBoardsSource : HostResumeListener {
    /**
     * The current suggested boards states.
     */
    public suspend fun getSuggestedBoardsStatusFlow(): MutableSharedFlow<List<Board>>?

    public fun fetchSuggestedBoards(): List<Board>

    /**
     * Initialise the flow of SuggestedBoards.
     */
    public suspend fun initSuggestedBoardsStatusFlow()

    /**
     * Creates a board.
     */
    public fun createBoard(filePath: String?)

    /**
     * Removes a suggested board.
     * @param boardId Id of board to be removed
     */
    public fun dismissBoard(boardId : String?)
}
