package unnamed

internal fun textConstraints(
    constraints: Constraints,
    softWrap: Boolean,
    overflow: TextOverflow,
    maxIntrinsicWidth: Float,
): Constraints {
    val maxWidth = maxWidthConstraint(constraints, softWrap, overflow, maxIntrinsicWidth)
    val maxHeight = constraints.maxHeight
    return Constraints(maxWidth = maxWidth, maxHeight = maxHeight)
}

// Without soft wrap and with ellipsis overflow only a single line is laid out.
internal fun coerceMaxLines(softWrap: Boolean, overflow: TextOverflow, maxLinesIn: Int): Int =
    if (softWrap || (overflow != TextOverflow.Ellipsis)) maxLinesIn.coerceAtLeast(1) else 1

/**
 * For example, with minWidth 0, maxWidth 200 and an intrinsic width of 300 px, the result is
 * clamped to 200.
 */
internal fun maxWidthConstraint(
    constraints: Constraints,
    softWrap: Boolean,
    overflow: TextOverflow,
    maxIntrinsicWidth: Float,
): Int {
    // The width is only bounded when the text may wrap or ellipsize and the constraints are bounded.
    val maxWidth = if (softWrap || overflow == TextOverflow.Ellipsis) {
        if (constraints.hasBoundedWidth) constraints.maxWidth else Int.MAX_VALUE
    } else {
        // Text that neither wraps nor ellipsizes gets unbounded width.
        Int.MAX_VALUE
    }
    // When minWidth equals the chosen maximum, the width is fixed and the intrinsic width is
    // ignored.
    return if (constraints.minWidth != maxWidth) {
        maxIntrinsicWidth.toIntPx().coerceIn(constraints.minWidth, maxWidth)
    } else maxWidth
}
