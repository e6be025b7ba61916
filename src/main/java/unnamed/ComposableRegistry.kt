/*
 * A global, mutable map from string keys to composables that take an id and string arguments.
 */
package unnamed

import androidx.compose.runtime.Composable

object ComposableRegistry {
    var composables: HashMap<String, @Composable (id: String, args: HashMap<String, String>) -> Unit> = hashMapOf()
}
