/*
 * Composable body for a ConstraintLayout that resets the scope and creates one reference for a
 * leading Box and one for each child layer, keyed by hierarchy id. It constrains each child
 * through ConstrainChildItem using that map, then renders it with getUnitWidget. The scope's
 * helper hash is compared before and after, and onHelpersChanged is called when it differs.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import unnamed.DataForLayer
import unnamed.addGapIfExist

// Inner composable for rendering constraint layout content
internal class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val childrenLayer: List<Any?>?,
    private val gap: Double
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Captured before the reset, so the check at the end shows whether this pass produced
        // different helpers.
        val helpersHashCode = scope.helpersHashCode
        
        scope.reset()
        
        val (boxRef) = scope.createRefs()
        val refs = mutableMapOf<String, ConstrainedLayoutReference>()
        
        // Every ref is made before any child is constrained, so ConstrainChildItem receives the
        // complete map.
        childrenLayer?.forEach { layer ->
            refs[(layer as DataForLayer).hierarchy.id] = scope.createRef()
        }
        
        Box(
            modifier = with(scope) { Modifier.constrainAs(boxRef, ConstrainFirstItem(childrenLayer)) }
        )
        
        childrenLayer?.forEachIndexed { index, layer ->
            if (layer is DataForLayer) {
                val id = layer.hierarchy.id
                val modifier = with(scope) {
                    Modifier.testTag(id)
                        .constrainAs(refs[id]!!, ConstrainChildItem(index, refs, childrenLayer))
                }
                    .addGapIfExist(
                        Dp(gap.toFloat()), true,
                        index
                    )
                // getUnitWidget returns a composable, which is invoked at once, so children are
                // emitted in index order.
                getUnitWidget(modifier, layer.mergedAttributes, layer.hierarchy, layer.uiEvents).invoke()
            }
        }
        
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
