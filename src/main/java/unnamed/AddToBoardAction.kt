package unnamed

import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Adds the given spotlight photos to a board through the repository, which reports progress on
 * the two overlay states.
 */
class AddToBoardAction(
    private val repository: SpotlightRepository,
    private val activity: Activity,
    private val filesToAdd: ArrayList<String>,
    private val overlayMsg: MutableStateFlow<String>,
    private val overlayVisibility: MutableStateFlow<Boolean>
) {
    suspend fun execute() {
        repository.addToBoard(activity, filesToAdd, overlayMsg, overlayVisibility)
    }
}
