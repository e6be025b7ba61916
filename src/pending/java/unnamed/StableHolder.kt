/*
 * Marks a GenericContract of nullable Any as stable for Compose.
 */
package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Stable

@ComposeCompilerApi
@Stable
interface StableHolder : GenericContract<Any?>
