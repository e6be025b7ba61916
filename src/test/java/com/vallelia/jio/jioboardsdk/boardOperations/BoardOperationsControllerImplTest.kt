package com.vallelia.jio.jioboardsdk.boardOperations

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache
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
import unnamed.BoardControllers
import unnamed.BoardDbManagerFactory
import unnamed.BoardService2
import unnamed.BoardSyncType
import unnamed.ConfigInitializer
import unnamed.InviteApi
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class BoardOperationsControllerImplTest {

    private val server = MockWebServer()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        startKoin {
            modules(module {
                factory<Context> { ApplicationProvider.getApplicationContext() }
                single<BoardService2> { local(server) }
                single<InviteApi> { local(server) }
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
