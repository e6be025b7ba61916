package unnamed

import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import org.meldevan.Store
import io.reactivex.disposables.CompositeDisposable

/**
 * Receives ResultCallback5 results and keeps the AppState store it was built with.
 */
class UserStateController(private val reduxStore: Store<AppState>) :
    ResultCallback5 {
    private var buffer: CompositeDisposable = CompositeDisposable()

    override fun onResult(userStore: FilesContainerView) {
    }
}
