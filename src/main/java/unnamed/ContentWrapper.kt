package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi

/**
 * Holds a composable function that takes a parameter of type [P].
 */
@InternalComposeApi
class ContentWrapper<P>(val content: @Composable (P) -> Unit)
