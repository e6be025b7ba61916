package com.vallelia.jio.jiosdk.http.retrofit

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class ApiResultCallTest {

    data class Item(val name: String)

    interface ItemApi {
        @GET("/item")
        suspend fun item(): ApiResult<Item>
    }

    private val server = MockWebServer()
    private lateinit var api: ItemApi

    @Before
    fun setUp() {
        startKoin { modules(module { factory<Context> { ApplicationProvider.getApplicationContext() } }) }
        server.start()
        api = local(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun everyOutcomeOfACallComesBackAsAResult() = runBlocking {
        server.enqueue(MockResponse().setBody("{\"name\":\"a\"}"))
        server.enqueue(MockResponse().setResponseCode(404).setBody("{\"errorCode\":\"TEJ404\",\"error\":\"gone\"}"))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))

        assertEquals(Item("a"), (api.item() as ApiResult.Success).body)

        val error = api.item() as ApiResult.ApiError
        assertEquals(404, error.code)
        assertEquals("TEJ404", error.body.code)
        assertEquals("gone", error.body.error)

        assertTrue(api.item() is ApiResult.NetworkError)
    }
}
