/*
 * Builds an AppStateObservable from the stored key, dependency container and optional extra info
 * on every create call, ignoring modelClass and casting the result to whatever type was requested.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import androidx.lifecycle.ViewModel

class FilesViewModelFactory(
    private val key: String,
    private val filesDependencyContainer:FilesDependencyContainer,
    private var additonalInfo: HashMap<String,Any>? = null
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AppStateObservable(key,filesDependencyContainer,additonalInfo as HashMap<String, Any?>?) as T
    }
}
