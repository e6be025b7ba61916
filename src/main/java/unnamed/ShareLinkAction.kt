package unnamed

import android.app.Activity

/**
 * Shares a link to one spotlight photo through the repository.
 */
class ShareLinkAction(
    private val repository: SpotlightRepository,
    private val photoObjKey: String,
    private val activity: Activity
) {
    suspend fun execute() {
        repository.shareLink(activity, photoObjKey)
    }
}
