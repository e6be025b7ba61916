/*
 * Compose contract: wrap content in state saved under a key, and discard that key's state.
 */
package unnamed

import androidx.compose.runtime.Composable

interface SaveableStateHolder {
    @Composable
    fun SaveableStateProvider(key: Any, content: @Composable () -> Unit)

    fun removeState(key: Any)
}
