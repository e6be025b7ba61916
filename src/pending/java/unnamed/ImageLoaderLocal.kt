/*
 * Holds one shared composition local for providing a Coil image loader.
 */
package unnamed

import coil.compose.ImageLoaderProvidableCompositionLocal

val imageLoaderLocal: ImageLoaderProvidableCompositionLocal = ImageLoaderProvidableCompositionLocal()
