/*
 * Constrains an element that sits before the first entry of items, pinning its start to the parent
 * and its end to the start of that entry.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.constraintlayout.compose.ConstrainScope
import unnamed.DataForLayer
import kotlin.jvm.internal.Lambda
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainFirstItem(
    private val items: List<Any?>?
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    fun constrainItem(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        // The reference is made from the id instead of looked up. A null or empty items list
        // throws here.
        constrainScope.end.linkTo(
            ConstrainedLayoutReference((items?.get(0) as DataForLayer).hierarchy.id).start
        )
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }

    override fun invoke(constrainScope: ConstrainScope) {
        constrainItem(constrainScope)
    }
}
