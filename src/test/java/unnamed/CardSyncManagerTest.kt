package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lantafen.sdk.common.AppCardActivity
import com.lantafen.sdk.common.CardDataProviderImpl
import com.lantafen.sdk.utils.CardPersistentStoreImpl
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardSyncManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = CardPersistentStoreImpl(context)
    private val opened = mutableListOf<String>()
    private val router = object : DeepLinkRouter {
        override fun route(activity: Activity, deeplink: String, clearTask: Boolean) {
            opened += deeplink
        }
    }
    private val repository = object : CardRepository {
        override suspend fun syncCards(forcedSync: Boolean) {}
        override suspend fun notifyUserActionTaken(cardCode: String, actionCode: String): ApiResult<*> =
            ApiResult.UnknownError(null)
    }

    private fun manager() = CardSyncManager(router, repository, CardDataProviderImpl(store), context, store)

    @Test
    fun showUiOpensTheCardHostForTheFirstUnshownCardAndLinksGoThroughTheRouter() {
        store.storeJsonInLocal(
            """{"cards":[{"cardUniqueCode":"c1","cardOrder":1,"cardData":{"actionUrl":"app://storage",
               "analyticsCode":"","cardType":"FULLSCREEN_IMAGE","staticImgUrl":"","userRemovable":true,
               "isShown":false}}],"lastUpdatedDate":"1"}"""
        )

        manager().showUI()

        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(AppCardActivity::class.java.name, started.component?.className)
        assertEquals(CardType.FULLSCREEN_IMAGE, started.getSerializableExtra("CARD_TYPE"))

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        manager().openDeeplink(activity, "app://storage")
        manager().openDeeplink(null, "app://ignored")
        assertEquals(listOf("app://storage"), opened)
    }

    @Test
    fun showUiStartsNothingWhenEveryCardWasShown() {
        store.removeAllCardsFromLocal()

        manager().showUI()

        assertNull(shadowOf(context as Application).nextStartedActivity)
    }
}
