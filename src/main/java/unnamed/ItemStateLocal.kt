package unnamed

import androidx.compose.runtime.compositionLocalOf

/**
 * CompositionLocal providing access to the current Pinnable item state.
 * Use with LocalItemState.current.
 */
internal val LocalItemState = compositionLocalOf<Pinnable?> { null }
