package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer

/**
 * Makes the screens' OverlayViewModel over the files dependency container, whose overlay store it
 * observes.
 */
class OverlayViewModelFactory(private val dependencyContainer: FilesDependencyContainer) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OverlayViewModel::class.java)) {
            return OverlayViewModel(dependencyContainer) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
