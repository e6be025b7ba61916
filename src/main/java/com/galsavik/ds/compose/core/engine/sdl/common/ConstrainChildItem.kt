/*
 * Sets the constraints of one item in a horizontal chain. Each item is linked to its neighbours in
 * items by looking up their references by hierarchy id, and the first and last items are linked to
 * the parent edges.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.constraintlayout.compose.ConstrainScope
import unnamed.DataForLayer
import kotlin.jvm.internal.Lambda
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainChildItem(
    private val index: Int,
    private val constrainedRefs: Map<String, ConstrainedLayoutReference>,
    private val items: List<Any?>
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    fun constrainChild(constrainScope: ConstrainScope) {
        // Every neighbour must be a DataForLayer whose id is present in constrainedRefs, or the
        // non-null assertion throws.
        if (index != 0) {
            constrainScope.start.linkTo(
                constrainedRefs[(items[index - 1] as DataForLayer).hierarchy.id]!!.end
            )
        } else {
            constrainScope.start.linkTo(
                constrainScope.parent.start
            )
        }

        // With three items and index 1, start links to the end of item 0 and end links to the
        // start of item 2.
        if (items.size > index + 1) {
            val item = items[index + 1] as DataForLayer
            constrainScope.end.linkTo(
                constrainedRefs[item.hierarchy.id]!!.start
            )
        } else {
            constrainScope.end.linkTo(
                constrainScope.parent.end
            )
        }
        // Vertically, every item spans the full parent height, whatever its position.
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }

    override fun invoke(constrainScope: ConstrainScope) {
        constrainChild(constrainScope)
    }
}
