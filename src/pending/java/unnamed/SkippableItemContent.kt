/*
 * Draws item index inside the holder's provider scoped to key; saveableStateHolder must be an
 * ItemStateHolder or the cast throws.
 */
package unnamed

import androidx.compose.runtime.Composable

object SkippableItemContent {
    @Composable
    fun drawSkippableItem(itemProvider: LazyItemProvider, saveableStateHolder: Any, index: Int, key: Any) {
        (saveableStateHolder as ItemStateHolder).SaveableStateProvider(key) {
            itemProvider.ItemContent(index, key)
        }
    }
}
