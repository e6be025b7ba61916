/*
 * Sends a card-action notification on a background coroutine and only logs the outcome; callers
 * get no result back.
 */
package unnamed

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserActionNotifier(private val repository: CardRepository) {

    private val scope = CoroutineScope(AppDispatchers.io)

    fun notifyUserAction(request: NotifyUserActionUseCaseRequest?) {
        // A null request is ignored and no coroutine is launched.
        request?.let {
            scope.launch {
                // Any result other than Success or NetworkError is logged as "Unknown Error!".
                when (repository.notifyUserActionTaken(request.cardCode, request.cardActionCode)) {
                    is ApiResult.Success -> LogUtils.debug(
                        "NotifyUserAction Response", "Success"
                    )
                    is ApiResult.NetworkError -> LogUtils.debug(
                        "NotifyUserAction Response", "NetworkError!"
                    )
                    else -> LogUtils.debug(
                        "NotifyUserAction Response", "Unknown Error!"
                    )
                }
            }
        }
    }
}
