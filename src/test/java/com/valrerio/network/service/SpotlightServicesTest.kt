package com.valrerio.network.service

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.valrerio.model.HidePhotoReqModel
import com.valrerio.model.RemoveSpotlightReqModel
import com.valrerio.model.SeenRequestModel
import com.valrerio.model.SpotlightListModel
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.NetworkResponseAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.PromoActionApi
import unnamed.SpotlightApi

@RunWith(RobolectricTestRunner::class)
class SpotlightServicesTest {

    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun syncsSpotlightsFetchesOneByKeyHidesAPhotoMarksItSeenAndRemovesIt() = runBlocking {
        startKoin {
            modules(module {
                factory<Context> { ApplicationProvider.getApplicationContext() }
                single {
                    Retrofit.Builder().baseUrl(server.url("/"))
                        .addCallAdapterFactory(NetworkResponseAdapterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
                single { get<Retrofit>().create(SpotlightApi::class.java) }
                single { get<Retrofit>().create(PromoActionApi::class.java) }
            })
        }
        server.enqueue(MockResponse().setBody("""{"lastSyncDate":7,"nextLink":"","spotLights":[{"spotLightKey":"S1"}]}"""))
        server.enqueue(MockResponse().setBody("""{"spotLightKey":"S1"}"""))
        server.enqueue(MockResponse().setBody("\"ok\""))
        server.enqueue(MockResponse().setBody("\"ok\""))
        server.enqueue(MockResponse().setBody("\"ok\""))

        val list = (SyncSpotlightService(mapOf("If-Modified-Since" to "0")).execute() as ApiResult.Success<*>).body as SpotlightListModel
        assertEquals(7L, list.lastSyncDate)
        assertEquals("S1", list.spotLights.single().spotLightKey)
        GetSpotlightService(mapOf("spotlightKey" to "S1")).execute()
        HidePhotoService(mapOf("hidePhotoRequest" to HidePhotoReqModel(emptyList(), "S1"))).execute()
        SpotlightSeenService(mapOf("seenRequest" to SeenRequestModel(cardUniqueCode = "S1", cardActionDate = 5L))).execute()
        RemoveSpotlightService(mapOf("removeSpotlightRequest" to RemoveSpotlightReqModel("S1", "REMOVED"))).execute()

        val sync = server.takeRequest()
        assertEquals("/nms/spotlights/metadata?isfuturesptreq=Y", sync.path)
        assertEquals("0", sync.getHeader("If-Modified-Since"))
        assertEquals("/nms/spotlights/metadata/S1", server.takeRequest().path)
        val hide = server.takeRequest()
        assertEquals("PUT /nms/spotlights/objupdate", "${hide.method} ${hide.path}")
        assertEquals(JsonParser.parseString("""{"objects":[],"spotLightKey":"S1"}"""), JsonParser.parseString(hide.body.readUtf8()))
        val seen = server.takeRequest()
        assertEquals("POST /promo/generic/action", "${seen.method} ${seen.path}")
        assertEquals(JsonParser.parseString("""{"featureCode":"SPT","cardUniqueCode":"S1","cardActionDate":5,"cardActionCode":"VIEWED"}"""), JsonParser.parseString(seen.body.readUtf8()))
        val remove = server.takeRequest()
        assertEquals("PUT /nms/spotlights/update", "${remove.method} ${remove.path}")
        assertEquals(JsonParser.parseString("""{"spotLightKey":"S1","status":"REMOVED"}"""), JsonParser.parseString(remove.body.readUtf8()))
    }
}
