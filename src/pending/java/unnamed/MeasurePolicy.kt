/*
 * Adapts a MultiContentMeasurePolicy to the single-list MeasurePolicy interface. Each of the five
 * overrides regroups the children with getChildrenOfVirtualChildren and forwards the call to the
 * wrapped policy, passing the same constraints, height or width.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.node.getChildrenOfVirtualChildren
import androidx.compose.ui.unit.Constraints

@PublishedApi
internal fun toMeasurePolicy(measurePolicy: MultiContentMeasurePolicy) = object : MeasurePolicy {
    // The receiver scope, not the measurables argument, is passed to getChildrenOfVirtualChildren;
    // the intrinsic overrides below do the same with their own receivers.
    override fun MeasureScope.measure(
        measurables: List<n76>,
        constraints: Constraints
    ) = with(measurePolicy) { measure(getChildrenOfVirtualChildren(this@measure), constraints) }

    override fun qk4.minIntrinsicWidth(
        measurables: List<nk4>,
        height: Int
    ) = with(measurePolicy) { minIntrinsicWidth(getChildrenOfVirtualChildren(this@minIntrinsicWidth), height) }

    override fun qk4.maxIntrinsicWidth(
        measurables: List<nk4>,
        height: Int
    ) = with(measurePolicy) { maxIntrinsicWidth(getChildrenOfVirtualChildren(this@maxIntrinsicWidth), height) }

    override fun qk4.minIntrinsicHeight(
        measurables: List<nk4>,
        width: Int
    ) = with(measurePolicy) { minIntrinsicHeight(getChildrenOfVirtualChildren(this@minIntrinsicHeight), width) }

    override fun qk4.maxIntrinsicHeight(
        measurables: List<nk4>,
        width: Int
    ) = with(measurePolicy) { maxIntrinsicHeight(getChildrenOfVirtualChildren(this@maxIntrinsicHeight), width) }
}
