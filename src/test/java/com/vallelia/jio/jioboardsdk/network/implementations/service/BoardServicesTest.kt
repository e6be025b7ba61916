package com.vallelia.jio.jioboardsdk.network.implementations.service

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.CreateBoardRequestBody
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
import unnamed.BoardService2
import unnamed.InviteApi
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class BoardServicesTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        startKoin {
            modules(module {
                factory<Context> { ApplicationProvider.getApplicationContext() }
                single<BoardService2> { local(server) }
                single<InviteApi> { local(server) }
            })
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun boardSyncFetchesTheFirstPageThenTheNextLinkItWasGiven() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"boards":[],"nextLink":"boards/sync/initial/2"}"""))
        server.enqueue(MockResponse().setBody("""{"boards":[]}"""))

        val first = BoardInitialSyncService(null).execute() as ApiResult.Success<*>
        assertEquals("boards/sync/initial/2", JsonParser.parseString(first.body.toString()).asJsonObject["nextLink"].asString)
        BoardInitialSyncService(mapOf("next_link" to "boards/sync/initial/2")).execute()

        assertEquals("/boards/sync/initial?page=0&limit=100", server.takeRequest().path)
        assertEquals("/boards/sync/initial/2", server.takeRequest().path)
    }

    @Test
    fun creatingABoardPostsItsNameAndDescriptionAndAServerErrorComesBackAsApiError() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"code":"BRSOM0110","error":"bad name"}"""))

        val result = CreateBoardService(mapOf("createBoardRequestBody" to CreateBoardRequestBody("Trip", "photos"))).execute()

        assertEquals(400, (result as ApiResult.ApiError).code)
        val post = server.takeRequest()
        assertEquals("/boards", post.path)
        assertEquals(JsonParser.parseString("""{"boardName":"Trip","boardDescription":"photos"}"""), JsonParser.parseString(post.body.readUtf8()))
    }

    @Test
    fun leavingABoardUnjoinsItsKey() = runBlocking {
        server.enqueue(MockResponse().setBody("\"ok\""))

        LeaveBoardService(mapOf("boardKey" to "B1")).execute()

        val put = server.takeRequest()
        assertEquals("PUT", put.method)
        assertEquals("/invites/boards/B1/unjoin", put.path)
    }
}
