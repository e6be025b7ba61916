/*
 * Turns a non-empty bundle into creation extras that carry it as default arguments, together with
 * the store owner and the saved-state owner.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.SavedStateHandleSupport
import org.koin.core.annotation.KoinInternalApi

@KoinInternalApi
public fun Bundle.createViewModelFromBundle(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras? {
    // An empty bundle gives null, so no default-args extras are built.
    if (keySet().isEmpty()) return null
    // Any failure, such as the owner not being a SavedStateHostPlatform, yields null rather than
    // throwing.
    return runCatching {
        MutableCreationExtras().apply {
            set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, this@createViewModelFromBundle)
            set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, viewModelStoreOwner)
            set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, viewModelStoreOwner as SavedStateHostPlatform)
        }
    }.getOrNull()
}
