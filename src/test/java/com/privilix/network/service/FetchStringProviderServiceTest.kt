package com.privilix.network.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.NetworkResponseAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import unnamed.RetrofitFactory
import unnamed.StringProviderApiService

class FetchStringProviderServiceTest {

    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun fetchesTheStringTableWithTheGivenHeaders() = runBlocking {
        startKoin {
            modules(module {
                // Built as the app's network module builds its Retrofit services (the ApiResult call adapter).
                single { RetrofitFactory.createRetrofit(server.url("/").toString(), OkHttpClient(), NetworkResponseAdapterFactory()).create(StringProviderApiService::class.java) }
            })
        }
        server.enqueue(MockResponse().setBody("""{"list":[]}"""))

        val response = FetchStringProviderService(
            mapOf("X-SCREEN" to "string", "If-Modified-Since" to "0")
        ).execute()

        // What the strings sync reads: a result, not a Retrofit Response.
        assertEquals("""{"list":[]}""", (response as ApiResult.Success).body.toString())
        val request = server.takeRequest()
        assertEquals("/screencards", request.path)
        assertEquals("string", request.getHeader("X-SCREEN"))
        assertEquals("0", request.getHeader("If-Modified-Since"))
    }
}
