package com.vallelia.jio.jioboardsdk.boardOperations

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache
import com.vallelia.jio.jiosdk.http.retrofit.NetworkResponseAdapterFactory
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.BoardControllers
import unnamed.BoardDbManagerFactory
import unnamed.BoardService2
import unnamed.BoardSyncType
import unnamed.ConfigInitializer
import unnamed.InviteApi

@RunWith(RobolectricTestRunner::class)
class BoardOperationsControllerImplTest {

    private val server = MockWebServer()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        startKoin {
            modules(module {
                factory<Context> { ApplicationProvider.getApplicationContext() }
                single { retrofit.create(BoardService2::class.java) }
                single { retrofit.create(InviteApi::class.java) }
            })
        }
        ConfigInitializer.initialize()
        JioBoardCache.getInstance()!!.clearBoards()
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun creatingABoardPostsItThenKeepsTheServersBoardInTheCacheAndTheDatabase() {
        server.enqueue(MockResponse().setBody("""{"boardKey":"B1","boardName":"Trip","boardDescription":"photos","boardType":"P","status":"A"}"""))
        val cache = JioBoardCache.getInstance()!!
        val controller = BoardControllers.createBoardController(context, cache, BoardSyncType.TYPE_JAVA)

        val board = controller.createBoard(context, "Trip", "photos")

        assertEquals("B1", board?.getBoardKey())
        assertEquals("Trip", cache.getBoard("B1")?.getBoardName())
        assertNotNull(BoardDbManagerFactory.create(context, BoardSyncType.TYPE_JAVA).getBoardByKey("B1"))
        val post = server.takeRequest()
        assertEquals("POST", post.method)
        assertEquals("/boards", post.path)
    }
}
