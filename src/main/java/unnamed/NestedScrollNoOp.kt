/*
 * A NestedScrollConnection that keeps the interface's default methods, which consume no scroll.
 */
package unnamed

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

internal object NestedScrollNoOp : NestedScrollConnection
