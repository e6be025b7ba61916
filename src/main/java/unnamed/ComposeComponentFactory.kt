/*
 * Picks one composable for each shown CardType value and calls it with no arguments.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.lantafen.sdk.components.popupcard.composable.AlertButtonHyperlink
import com.lantafen.sdk.components.promobanner.composable.PromoBanner

internal object ComposeComponentFactory {
    @Composable
    fun Render(cardType: CardType) {
        when (cardType) {
            CardType.ALERT_BUTTON_HYPERLINK -> {
                AlertButtonHyperlink()
            }
            // A full-screen image card renders through PromoBanner.
            CardType.FULLSCREEN_IMAGE -> {
                PromoBanner()
            }
        }
    }
}
