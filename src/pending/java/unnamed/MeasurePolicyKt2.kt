/*
 * Implements an intrinsic-size modifier's layout as free functions that take the modifier as their
 * first argument. Each intrinsic query passes straight to the wrapped content and ignores the
 * modifier and scope. Only measure uses the modifier: it computes the content constraints, clamps
 * them to the incoming ones if enforceIncoming is set, measures once, and places the result at the
 * origin.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.constrain

/**
 * Default for [IntrinsicSizeModifier.enforceIncoming]: incoming constraints are enforced.
 */
fun defaultEnforceIncoming(modifier: IntrinsicSizeModifier): Boolean {
    return true
}

/**
 * Returns the content's own maximum height for this width.
 */
fun maxIntrinsicHeight(
    modifier: IntrinsicSizeModifier,
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    width: Int
): Int {
    return measurable.maxIntrinsicHeight(width)
}

fun maxIntrinsicWidth(
    modifier: IntrinsicSizeModifier,
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    height: Int
): Int {
    return measurable.maxIntrinsicWidth(height)
}

/**
 * Measures the content with the constraints computed by [modifier], clamped to the
 * incoming [constraints] when [IntrinsicSizeModifier.enforceIncoming] is set, and
 * places it at the origin.
 */
fun measure(
    modifier: IntrinsicSizeModifier,
    scope: MeasureScope,
    measurable: Measurable,
    constraints: Constraints
): MeasureResult {
    // with(modifier) puts the modifier's member extension calculateContentConstraints in scope so
    // it can be called on the measure scope.
    val contentConstraints = with(modifier) {
        scope.calculateContentConstraints(measurable, constraints)
    }
    // constrain coerces the content constraints into the incoming ones. For example, an incoming
    // width of 0..100 and a content width fixed at 150 become a fixed width of 100. Without
    // enforcement, the content may exceed the parent's bounds.
    val placeable = measurable.measure(
        if (modifier.enforceIncoming) constraints.constrain(contentConstraints) else contentConstraints
    )
    // The node takes exactly the placeable's size. At zero offset, RTL mirroring leaves the
    // position unchanged.
    return scope.layout(placeable.width, placeable.height) {
        placeable.placeRelative(IntOffset.Zero)
    }
}

/**
 * As with the other intrinsic queries, this passes straight to the content.
 */
fun minIntrinsicHeight(
    modifier: IntrinsicSizeModifier,
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    width: Int
): Int {
    return measurable.minIntrinsicHeight(width)
}

fun minIntrinsicWidth(
    modifier: IntrinsicSizeModifier,
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    height: Int
): Int {
    return measurable.minIntrinsicWidth(height)
}
