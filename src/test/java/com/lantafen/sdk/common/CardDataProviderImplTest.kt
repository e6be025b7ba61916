package com.lantafen.sdk.common

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lantafen.sdk.utils.CardPersistentStoreImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CardType
import unnamed.SaveCardShownUseCaseRequest
import unnamed.StoreFactory

@RunWith(RobolectricTestRunner::class)
class CardDataProviderImplTest {

    private fun card(code: String, order: Int, type: String, shown: Boolean) =
        """{"cardUniqueCode":"$code","cardOrder":$order,"cardData":{"actionUrl":"","analyticsCode":"",
           "cardType":"$type","staticImgUrl":"","userRemovable":true,"isShown":$shown}}"""

    private fun provider(vararg cards: String): CardDataProviderImpl {
        val store = CardPersistentStoreImpl(ApplicationProvider.getApplicationContext<Context>())
        store.storeJsonInLocal("""{"cards":[${cards.joinToString(",")}],"lastUpdatedDate":"1"}""")
        return CardDataProviderImpl(store)
    }

    @Test
    fun showsTheLowestOrderedCardNotShownYet() {
        val cards = provider(
            card("c3", 3, "FULLSCREEN_IMAGE", false),
            card("c1", 1, "FULLSCREEN_IMAGE", true),
            card("c2", 2, "ALERT_BUTTON_HYPERLINK", false)
        )

        assertEquals(CardType.ALERT_BUTTON_HYPERLINK, cards.fetchVisibleCardType())
        assertEquals("c3", cards.fetchCardModel(CardType.FULLSCREEN_IMAGE)?.cardUniqueCode)
    }

    @Test
    fun aCardMarkedShownMakesWayForTheNextOne() {
        val store = CardPersistentStoreImpl(ApplicationProvider.getApplicationContext<Context>())
        val cards = provider(card("c1", 1, "ALERT_BUTTON_HYPERLINK", false), card("c2", 2, "FULLSCREEN_IMAGE", false))
        val first = cards.fetchCardModel(CardType.ALERT_BUTTON_HYPERLINK)!!

        StoreFactory().createCardShownUpdater(store).updateCardShown(SaveCardShownUseCaseRequest(first))

        assertEquals(CardType.FULLSCREEN_IMAGE, cards.fetchVisibleCardType())
        assertNull(cards.fetchCardModel(CardType.ALERT_BUTTON_HYPERLINK))
    }

    @Test
    fun noCardWhenTheFirstUnshownTypeIsUnknownOrNothingIsStored() {
        assertNull(provider(card("c1", 1, "NEW_KIND", false), card("c2", 2, "FULLSCREEN_IMAGE", false)).fetchVisibleCardType())

        CardPersistentStoreImpl(ApplicationProvider.getApplicationContext<Context>()).removeAllCardsFromLocal()
        val empty = CardDataProviderImpl(CardPersistentStoreImpl(ApplicationProvider.getApplicationContext<Context>()))
        assertNull(empty.fetchVisibleCardType())
        assertNull(empty.fetchCardModel(CardType.ALERT_BUTTON_HYPERLINK))
    }
}
