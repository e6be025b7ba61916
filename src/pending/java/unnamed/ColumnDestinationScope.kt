/*
 * A destination scope that also acts as a FlexScope, passing its align and weight modifiers on to
 * the column scope it wraps.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.scope.NavGraphBuilderDestinationScopeImpl
import com.ramcosta.composedestinations.spec.a_2

class ColumnDestinationScope<T>(
    override val destination: a_2<T>,
    override val navBackStackEntry: NavBackStackEntry,
    private val columnScope: FlexScope
) : NavGraphBuilderDestinationScopeImpl<T>(), FlexScope {
    @Stable
    override fun Modifier.align(alignment: Alignment.Horizontal): Modifier {
        // Calling align inside columnScope makes it resolve to that scope's version instead of
        // calling this override again.
        return with(columnScope) { this@align.align(alignment) }
    }

    @Stable
    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier {
        return with(columnScope) { this@weight.weight(weight, fill) }
    }
}
