/*
 * Declares access to a dismissed flag and to card models and the visible card type, each looked up
 * by card type.
 */
package unnamed

import com.lantafen.sdk.models.Card

interface CardStore {
    fun setDismiss(isDismissed: Boolean)
    fun isDismissed(): Boolean
    fun fetchCardModel(cardType: CardType): Card?
    fun fetchVisibleCardType(): CardType?
}
