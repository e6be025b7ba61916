package com.brateria.homeui.ui.homeScreen.network.service

import androidx.test.core.app.ApplicationProvider
import com.brateria.homeui.data.homeScreenData.HomeScreenData
import com.brateria.homeui.di.homeUiModule
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.NetworkResponseAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class SyncHomeScreenServiceTest {

    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun fetchesTheHomeCardsForTheGivenVersionOrVersion104() = runBlocking {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(homeUiModule, module {
                single(named("base_retrofit")) {
                    Retrofit.Builder().baseUrl(server.url("/"))
                        .addCallAdapterFactory(NetworkResponseAdapterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
            })
        }
        server.enqueue(MockResponse().setBody("""{"homeCards":[{"cardCode":"GET_STARTED_CARD","uniqueCode":"GS1"}],"lastUpdatedDate":"d1"}"""))
        server.enqueue(MockResponse().setBody("""{"homeCards":[]}"""))

        val cards = (SyncHomeScreenService(mapOf("VERSION_NO" to 501)).execute() as ApiResult.Success<*>).body as HomeScreenData
        assertEquals("GET_STARTED_CARD", cards.homeCards.single().cardCode)
        assertEquals("d1", cards.lastUpdatedDate)
        SyncHomeScreenService(emptyMap()).execute()

        assertEquals("/security/homecards?os=android&version=501", server.takeRequest().path)
        assertEquals("/security/homecards?os=android&version=104", server.takeRequest().path)
    }
}
