/*
 * Collects a flow in the fragment's lifecycle scope, running the block for each value only while
 * the fragment is resumed.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Fragment.collectWhenResumed(
    flow: Flow<T>,
    collectionBlock: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        // Collection is cancelled below RESUMED and restarted on each return.
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collect { collectionBlock(it) }
        }
    }
}
