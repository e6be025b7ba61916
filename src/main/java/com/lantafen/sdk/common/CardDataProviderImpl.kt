/*
 * Wraps a LocalCardStore as a CardStore. Model lookups and the dismiss flag pass straight through,
 * and only the choice of the next card to show adds logic.
 */
package com.lantafen.sdk.common

import com.lantafen.sdk.models.Card
import unnamed.CardStore
import unnamed.CardType
import unnamed.LocalCardStore

class CardDataProviderImpl(private val persistentStore: LocalCardStore) : CardStore {
    // Type of the first card, by card order, that has not been shown yet
    override fun fetchVisibleCardType(): CardType? {
        // Sorting comes before the shown filter, so the head is the lowest-order unshown card. For
        // example, orders 1 (shown), 2 and 3 give 2.
        val cards = persistentStore.getAllCardsFromLocal()?.filterNotNull()?.sortedBy { it.cardOrder }?.filter { !it.cardData.isShown }
        if (!cards.isNullOrEmpty()) {
            // A stored type string that matches no CardType name also gives null.
            return CardType.values().firstOrNull { cards.first().cardData.cardType == it.name }
        }
        return null
    }

    override fun fetchCardModel(cardType: CardType): Card? {
        return persistentStore.getCardFromLocal(cardType.name)
    }

    override fun setDismiss(dismiss: Boolean) {
        persistentStore.setDismiss(dismiss)
    }

    override fun isDismissed(): Boolean {
        return persistentStore.getDismiss()
    }
}
