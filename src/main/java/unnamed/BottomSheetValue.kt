package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * Every user of this enum must opt into ExperimentalMaterial3Api.
 */
@ExperimentalMaterial3Api
enum class BottomSheetValue {
    /**
     * The bottom sheet is not visible.
     */
    Hidden,

    /**
     * The bottom sheet is expanded.
     */
    Expanded,

    /**
     * The bottom sheet is partially expanded.
     */
    PartiallyExpanded,
}
