package com.lantafen.sdk.network.service

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.lantafen.sdk.models.CardModel
import com.lantafen.sdk.models.UserActionRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.BannerApi
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class CardServicesTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        startKoin {
            modules(module {
                factory<Context> { ApplicationProvider.getApplicationContext() }
                single<BannerApi> { local(server) }
            })
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun fetchesThePromoCardsAndPostsTheUsersActionOnOne() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"cards":[],"lastUpdatedDate":"d1"}"""))
        server.enqueue(MockResponse().setBody("\"ok\""))

        val cards = CardProviderService(mapOf("X-SCREEN" to "home")).execute() as ApiResult.Success<*>
        assertEquals(CardModel(emptyList(), "d1"), cards.body)
        val action = UserActionService(
            mapOf("createUserActionRequest" to UserActionRequestBody("C1", 5L, "DISMISS"))
        ).execute() as ApiResult.Success<*>
        assertEquals("ok", action.body)

        val fetch = server.takeRequest()
        assertEquals("/promo/banner/list", fetch.path)
        assertEquals("home", fetch.getHeader("X-SCREEN"))
        val post = server.takeRequest()
        assertEquals("/promo/banner/action", post.path)
        assertEquals(
            JsonParser.parseString("""{"cardUniqueCode":"C1","cardActionDate":5,"cardActionCode":"DISMISS"}"""),
            JsonParser.parseString(post.body.readUtf8())
        )
    }

    @Test
    fun postsAnEmptyActionWhenTheRequestIsMissing() = runBlocking {
        server.enqueue(MockResponse().setBody("\"ok\""))
        UserActionService(emptyMap()).execute()
        assertEquals(
            JsonParser.parseString("""{"cardUniqueCode":"","cardActionDate":0,"cardActionCode":""}"""),
            JsonParser.parseString(server.takeRequest().body.readUtf8())
        )
    }
}
