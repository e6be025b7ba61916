package unnamed

import org.meldevan.Store
import io.reactivex.disposables.CompositeDisposable

/**
 * Handed a data store once its stored state has been dispatched into the redux store it was built
 * with (the files store or the theme store). Neither data store takes a state back, so nothing is
 * written here.
 */
class StatePersister(private val reduxStore: Store<*>) :
    FilesStatePersister, EventHandler {
    private var buffer: CompositeDisposable = CompositeDisposable()

    fun persist(dataStore: Any) {
    }

    override fun handle(store: ThemeStore) = persist(store)

    override fun onResult(userStore: FilesContainerView) = persist(userStore)
}
