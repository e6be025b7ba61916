/*
 * Runs one reset for a files container when started. Depending on resetType, it either clears the
 * container data directly in the store or dispatches one of two reset actions through the
 * dispatcher.
 */
package unnamed

internal class FilesResetTask(
    private val filesDataStore: FilesContainerView,
    private val containerDataId: String,
    private val actionDispatcher: ActionDispatcher,
    private var resetType: String = directionActionReset,
    private val isFilePicker: Boolean = false,
    private val isPaginated: Boolean = false
) : Startable {

    /**
     * Checks resetType against three constants in turn; a value matching none of them does
     * nothing.
     */
    fun dispatchResetAction() {
        if (resetType == filterDataReset) {
            filesDataStore.resetFilesContainerData(containerDataId, isFilePicker)
        } else if (resetType == directionActionReset) {
            actionDispatcher.dispatch(
                ResetDirectionActionState(containerDataId, isFilePicker)
            )
        } else if (resetType == moveCopyReset) {
            // The flag is true for the id "privatefolderMove" or when paginated; for example, id
            // "x" with isPaginated false sends false.
            actionDispatcher.dispatch(
                ResetFilesDataPersistedState(
                    containerDataId,
                    containerDataId == "privatefolderMove" || isPaginated
                )
            )
        }
    }

    override suspend fun start() {
        dispatchResetAction()
    }
}
