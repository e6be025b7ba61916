package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the owner's default creation extras when it provides them, otherwise empty extras.
@Composable
fun defaultExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras {
    // Owners that don't implement HasDefaultViewModelProviderFactory get empty extras, never null.
    return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
}
