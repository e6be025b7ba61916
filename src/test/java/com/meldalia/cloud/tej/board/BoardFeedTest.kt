package com.meldalia.cloud.tej.board

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.board.feed.AlbumTabContainer
import com.meldalia.cloud.tej.board.feed.PersonalBoardFeedFragment
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.BoardsContainerFragment
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.BoardControllers
import unnamed.BoardSyncType
import unnamed.ResourceIds

/** The Boards tab of the main screen: its albums page lists the user's boards from the cloud service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class BoardFeedTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private var main: ActivityController<MainActivity>? = null

    @After
    fun close() {
        main?.pause()?.stop()?.destroy()
        JioBoardCache.getInstance()!!.clearBoards()
        CloudSignedInApp.close()
    }

    @Test
    fun theBoardsTabListsTheUsersBoardsFromTheCloud() {
        // A board the user made on another device: on the server, not yet in this phone's board cache.
        val cache = JioBoardCache.getInstance()!!.apply { clearBoards() }
        BoardControllers.createBoardController(app, cache, BoardSyncType.TYPE_JAVA).createBoard(app, "Trip", "photos")
        cache.clearBoards()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        activity.mBoardTabLayout!!.performClick()

        val tab = activity.supportFragmentManager.fragments.filterIsInstance<BoardsContainerFragment>().single()
        val albums = { tab.childFragmentManager.fragments.filterIsInstance<AlbumTabContainer>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<PersonalBoardFeedFragment>()?.singleOrNull() }
        val shown = { list: RecyclerView? ->
            (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it).findViewById<TextView>(ResourceIds.tv_feed_board_name).text.toString() } }
        until { "Trip" in shown(albums()?._boardFeedRecyclerView) }
    }
}
