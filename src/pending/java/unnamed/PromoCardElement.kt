/*
 * Modifier element that carries a PromoCardPayload along a modifier chain.
 */
package unnamed

import androidx.compose.ui.Modifier

interface PromoCardElement : Modifier.Element {
    val payload: PromoCardPayload
}
