package unnamed

import androidx.compose.ui.text.ParagraphIntrinsics

/**
 * The intrinsics of one paragraph together with its [startIndex] and [endIndex].
 */
internal data class ParagraphIntrinsicInfo(
    val intrinsics: ParagraphIntrinsics,
    val startIndex: Int,
    val endIndex: Int
)
