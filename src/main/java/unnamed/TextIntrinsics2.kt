package unnamed

/**
 * Intrinsic widths of a text layout.
 */
internal interface TextIntrinsics2 {
    /**
     * All three values are read-only here; this interface offers no way to set them.
     */
    val maxIntrinsicWidth: Float
    val minIntrinsicWidth: Float
    val hasStaleResolvedFonts: Boolean
}
