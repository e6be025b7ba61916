package unnamed

import androidx.compose.runtime.Composable

// Empty composable content slots used by CarouselBannerCard.
internal object EmptyComposableSingletons {
  /**
   * Stored in an object, so every use shares this one lambda instance.
   */
  val lambda1: @Composable () -> Unit = {
  }

  val lambda2: @Composable () -> Unit = {
  }
}
