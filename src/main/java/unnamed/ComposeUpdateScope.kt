/*
 * Single-method contract that accepts a block taking a Composer and an Int.
 */
package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer

@ComposeCompilerApi
interface ComposeUpdateScope {
    fun updateScope(block: (Composer, Int) -> Unit)
}
