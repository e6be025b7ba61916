/*
 * Presents an IntrinsicMeasureScope as a MeasureScope, delegating its members to the wrapped scope
 * but taking layoutDirection from the constructor.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.LayoutDirection

internal class IntrinsicMeasureScopeWrapper(
    intrinsicMeasureScope: IntrinsicMeasureScope,
    override val layoutDirection: LayoutDirection
) : MeasureScope, IntrinsicMeasureScope by intrinsicMeasureScope
