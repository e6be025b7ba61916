/*
 * Keeps a constrained element between two vertical anchors, and works as a function so it can be
 * passed directly as a ConstraintLayout constrain block.
 */
package com.brateria.homeui.ui.homeScreen.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ConstrainStartEnd(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    fun applyConstraints(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(startAnchor)
        constrainScope.end.linkTo(endAnchor)
    }

    /**
     * Forwarding to applyConstraints makes every call link start and then end.
     */
    override fun invoke(p1: ConstrainScope) = applyConstraints(p1)
}
