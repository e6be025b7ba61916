/*
 * Exposes one read-only interactions value; @Stable asks Compose to treat implementations as
 * stable.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
interface ElevationContext {
    val interactions: pb3<ej4>
}
