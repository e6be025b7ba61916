package unnamed

/**
 * MIME types whose orientation metadata is honoured under
 * [PrefetchPolicy.RESPECT_PERFORMANCE].
 */
internal val SUPPORTED_MIME_TYPES: Set<String> = setOf(
    "image/jpeg",
    "image/webp",
    "image/heic",
    "image/heif",
)

/**
 * Determine if a non-zero rotation is recorded for this image.
 */
internal val RotationState.isRotated: Boolean get() = rotationDegrees > 0

/**
 * Determine if this type of image should have its dimensions swapped due to
 * the rotation being performed.
 */
internal val RotationState.isSwapped: Boolean
    get() = rotationDegrees == 90 || rotationDegrees == 270

/**
 * Determine if this policy is applicable given the file MIME type constraints.
 */
internal fun PrefetchPolicy.isOrientationApplicable(mimeType: String?): Boolean =
    when (this) {
        // A null MIME type counts as unsupported here.
        PrefetchPolicy.RESPECT_PERFORMANCE -> mimeType != null && mimeType in SUPPORTED_MIME_TYPES
        PrefetchPolicy.IGNORE -> false
        // Applies to any MIME type, including null.
        PrefetchPolicy.RESPECT_ALL -> true
    }
