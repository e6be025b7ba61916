/*
 * Resolves a view model through an AndroidX ViewModelProvider backed by a factory built from the
 * Koin scope, qualifier and parameters. The provider returns an instance already in the store
 * under the chosen key, and asks the factory only otherwise.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.reflect.KClass

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel

@KoinInternalApi
fun <T : ViewModel> createViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: (() -> ParametersHolder)? = null,
): T {
    val type = vmClass.java
    val factory = ScopedViewModelFactory(
        vmClass,
        scope,
        qualifier,
        parameters,
    )
    val provider = ViewModelProvider(viewModelStore, factory, extras)
    // The qualifier's value wins over key; with neither, the provider falls back to its
    // class-based default key.
    return when {
        qualifier != null -> provider[qualifier.value, type]
        key != null -> provider[key, type]
        else -> provider[type]
    }
}
