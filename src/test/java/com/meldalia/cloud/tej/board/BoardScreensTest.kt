package com.meldalia.cloud.tej.board

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import java.time.Duration
import java.util.concurrent.TimeUnit
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardAndFileOwner
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import jio.cloud.drive.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.meldalia.cloud.tej.board.addboard.AddToBoardActivity
import com.meldalia.cloud.tej.board.create.CreateBoardActivity
import com.meldalia.cloud.tej.board.create.FirstBoardCreatedActivity
import com.meldalia.cloud.tej.board.create.FirstBoardInviteFragment
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.board.info.BoardInfoActivity
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity
import com.meldalia.cloud.tej.board.inter.BoardInterMediateFragment
import com.meldalia.cloud.tej.board.picker.BoardCoverPickerActivity
import com.meldalia.cloud.tej.board.invite.BoardInviteMemberActivity
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import unnamed.BoardService2
import unnamed.IntentExtras
import unnamed.InviteApi
import com.galsavik.filesdk.local
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

@RunWith(RobolectricTestRunner::class)
@Config(application = com.meldalia.cloud.tej.HostApp::class)
class BoardScreensTest {

    private val server = MockWebServer()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun pointTheServicesAtTheLocalServer() {
        // A request the test gives no answer for is answered "not found" at once.
        (server.dispatcher as QueueDispatcher).setFailFast(true)
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val base = server.url("").toString().removeSuffix("/")
        val group = JSONObject()
        for (key in listOf("baseURL", "uploadURL", "contactsURL", "nmsURL", "boardURL", "shareURL", "securityURL")) {
            group.put(key, base)
        }
        context.getSharedPreferences("amiko_preference_file", Context.MODE_PRIVATE).edit()
            .putString("com.meldalia.cloud.tej.CURR_END_POINT", "LOCAL").putString("LOCAL", group.toString()).commit()
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
        AppUrls.instance.reUpdateUrls()
        // The signed-in user the screens check for and the requests' headers name.
        JioUtils.jioUser = JioUser().apply { title = "U1"; tariffName = "plan" }
        // The board and invite clients the app's start built before the address changed, made again for it.
        loadKoinModules(module {
            single<BoardService2> { local(server) }
            single<InviteApi> { local(server) }
        })
        // The board services' io work runs in place.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stopTheAppsKoin() {
        JioUtils.jioUser = null
        RxJavaPlugins.reset()
        JioBoardCache.getInstance()!!.clearBoards()
        server.shutdown()
        org.koin.core.context.stopKoin()
    }

    /** A board the sync has listed: in the board cache, owned by the signed-in user. */
    private fun syncedBoard() = JioBoard().apply {
        setBoardKey("B1")
        setBoardName("Trip")
        setBoardType(JioBoard.BoardType.PRIVATE)
        setBoardOwnerInfo(JioBoardAndFileOwner().apply { ownerUserId = "U1"; firstName = "Ann" })
        JioBoardCache.getInstance()!!.addBoard(this)
    }

    @Test
    fun boardInfoFromTheDetailScreenShowsTheBoardsName() {
        syncedBoard()
        server.enqueue(MockResponse().setBody("""{"owner":{"ownerUserId":"U1","ownerFirstName":"Ann"},"boardMembers":[
            {"userId":"U1","firstName":"Ann","memberType":"O","memberStatus":"A"},{"userId":"U2","firstName":"Bob","memberType":"M","memberStatus":"A"}]}"""))
        val intent = Intent(context, BoardInfoActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B1")
        val activity = Robolectric.buildActivity(BoardInfoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Trip", activity.findViewById<TextView>(R.id.name_text).text.toString())
        assertEquals("/invites/boards/B1/members", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.member_recycler).adapter?.itemCount)
    }

    @Test
    fun aBoardOpensOnItsDetailScreen() {
        syncedBoard()
        val intent = Intent(context, BoardDetailActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B1")
        val activity = Robolectric.buildActivity(BoardDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aNewBoardIsCreatedOnTheServerAndTheFirstOneOpensTheFirstBoardScreen() {
        server.enqueue(MockResponse().setBody("""{"boardKey":"B2","boardName":"Trip","boardType":"P","status":"A"}"""))
        val activity = Robolectric.buildActivity(CreateBoardActivity::class.java, Intent(context, CreateBoardActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val name = activity.findViewById<EditText>(R.id.board_name)

        name.setText("Trip")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val post = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/boards", post.path)
        assertEquals(JsonParser.parseString("""{"boardName":"Trip","boardDescription":""}"""), JsonParser.parseString(post.body.readUtf8()))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FirstBoardCreatedActivity::class.java.name, next.component?.className)
        assertEquals("B2", next.getStringExtra(IntentExtras.BOARD_KEY))
    }

    @Test
    fun aScannedInviteShowsTheBoardAndJoiningItOpensTheBoard() {
        server.enqueue(MockResponse().setBody("""{"boardKey":"B7","boardName":"Family","boardType":"S","status":"A"}"""))
        server.enqueue(MockResponse().setBody("""{"boardKey":"B7","boardName":"Family","boardType":"S","status":"A"}"""))
        val intent = Intent(context, BoardInviteMemberActivity::class.java).putExtra("board_invt_code", "CODE1")
        val activity = Robolectric.buildActivity(BoardInviteMemberActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("/invites/CODE1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertEquals("Family", activity.findViewById<TextView>(R.id.board_name_text).text.toString())
        activity.findViewById<View>(R.id.join_board_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("/invites/CODE1/accept", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BoardDetailActivity::class.java.name, next.component?.className)
        assertEquals("B7", next.getStringExtra(IntentExtras.BOARD_KEY))
    }

    @Test
    fun aFileFromTheFileOptionsIsAddedToTheBoardPickedFromTheList() {
        syncedBoard()
        server.enqueue(MockResponse().setBody("{}"))
        val intent = Intent(context, AddToBoardActivity::class.java)
            .putStringArrayListExtra(IntentExtras.FILE_ID_LIST, arrayListOf("F1"))
        val activity = Robolectric.buildActivity(AddToBoardActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.board_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)

        list.getChildAt(0).findViewById<View>(R.id.file_card_view_container_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val post = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/boards/B1/addition", post.path)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("B1", shadowOf(activity).resultIntent.getStringExtra(IntentExtras.SOURCE_BOARD_KEY))
    }

    @Test
    fun theFirstBoardScreenGreetsTheOwnerAndNextShowsTheInviteStep() {
        val intent = Intent(context, FirstBoardCreatedActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B2")
            .putExtra(IntentExtras.BOARD_NAME, "Trip").putExtra(IntentExtras.BOARD_OWNER_NAME, "Ann")
        val activity = Robolectric.buildActivity(FirstBoardCreatedActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.findViewById<TextView>(R.id.title_text).text.endsWith("Ann!"))
        activity.findViewById<View>(R.id.next_text).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_frame_layout) is FirstBoardInviteFragment)
    }

    @Test
    fun theCoverPickerFromBoardInfoReturnsThePickedImage() {
        syncedBoard()
        JioBoardCache.getInstance()!!.addBoardFile(JioBoardFile().apply { boardKey = "B1"; objectKey = "F1"; mimeType = "IMAGE" })
        val intent = Intent(context, BoardCoverPickerActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B1")
        val activity = Robolectric.buildActivity(BoardCoverPickerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000)

        grid.getChildAt(0).performClick()
        activity.findViewById<View>(R.id.add_button).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("F1", shadowOf(activity).resultIntent.getStringExtra("fileName"))
    }

    @Test
    fun aBoardsImageOpensInTheViewerWithItsPlaceAmongTheFiles() {
        syncedBoard()
        val file = JioBoardFile().apply { boardKey = "B1"; objectKey = "F1"; objectName = "a.jpg"; mimeType = "IMAGE" }
        JioBoardCache.getInstance()!!.addBoardFile(file)
        val intent = Intent(context, BoardInterMediateActivity::class.java).putExtra("JIOSYSTEM_FILE_OBJ", file)
            .putExtra("startViewPager", true)
        val activity = Robolectric.buildActivity(BoardInterMediateActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.intermediate_activity_container) is BoardInterMediateFragment)
        assertEquals("1 / 1", activity.findViewById<TextView>(R.id.fragment_file_detail_count).text.toString())
    }
}
