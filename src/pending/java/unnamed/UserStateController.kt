package unnamed

import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import org.meldevan.Store

/**
 * Receives ResultCallback5 results and keeps the AppState store it was built with.
 */
class UserStateController(private val reduxStore: Store<AppState>) :
    ResultCallback5 {
    private var buffer: ActionQueue = ActionQueue()

    override fun onResult(userStore: FilesContainerView) {
    }
}
