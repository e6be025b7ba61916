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
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.board.addboard.AddToBoardActivity
import com.meldalia.cloud.tej.board.comment.BoardCommentActivity
import com.meldalia.cloud.tej.board.create.CreateBoardActivity
import com.meldalia.cloud.tej.board.create.FirstBoardCreatedActivity
import com.meldalia.cloud.tej.board.create.FirstBoardInviteFragment
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.board.info.BoardInfoActivity
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity
import com.meldalia.cloud.tej.board.inter.BoardInterMediateFragment
import com.meldalia.cloud.tej.board.picker.BoardCoverPickerActivity
import com.meldalia.cloud.tej.board.suggestions.CreateSuggestedBoardActivity
import com.vallelia.jio.jioboardsdk.utils.BoardsParser
import org.json.JSONObject
import unnamed.BoardDbManagerFactory
import unnamed.BoardSyncType
import com.meldalia.cloud.tej.board.invite.BoardInviteMemberActivity
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.BoardService2
import unnamed.IntentExtras
import unnamed.InviteApi
import com.galsavik.filesdk.local
import com.galsavik.filesdk.localServer
import com.galsavik.filesdk.tap
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import com.meldalia.cloud.tej.board.search.BoardSearchActivity
import com.meldalia.cloud.tej.board.createWithFiles.CreateBoardWithFilesActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.receiver.NotificationActionReceiver
import com.brateria.homeui.ui.components.suggestedboard.SuggestedBoardCardViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.java.KoinJavaComponent

/** The app on a phone where the user has signed in: the user is known before the app starts. */
class SignedInApp : HostApp() {
    override fun onCreate() {
        JioUtils.jioUser = JioUser().apply { title = "U1"; tariffName = "plan" }
        JioUtils.updateJioUser = false
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = SignedInApp::class)
// Its own sandbox, as the other tests that start App: the work App leaves running stays out of later tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BoardScreensTest {

    /** The board server: it answers "METHOD path" with the body the test gives, any other request with 404. */
    private val answers = HashMap<String, String>()
    private val server = localServer { answers[it.method + " " + it.path]?.let { body -> MockResponse().setBody(body) } ?: MockResponse().setResponseCode(404) }
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun serveTheBoardsLocally() {
        // The board and invite clients over the local server.
        loadKoinModules(module {
            single<BoardService2> { local(server) }
            single<InviteApi> { local(server) }
        })
        // The board services' io work runs in place.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    /** The request the server got for [methodAndPath] (the app's other requests pass it by). */
    private fun asked(methodAndPath: String) =
        generateSequence { server.takeRequest(5, TimeUnit.SECONDS) }.first { it.method + " " + it.path == methodAndPath }

    /** The board detail screen a test opened: its fragment is one shared instance until the screen's view goes. */
    private var detailScreen: org.robolectric.android.controller.ActivityController<BoardDetailActivity>? = null

    @After
    fun stopTheAppsKoin() {
        detailScreen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        JioUtils.jioUser = null
        RxJavaPlugins.reset()
        JioBoardCache.getInstance()!!.clearBoards()
        JioBoardCache.getInstance()!!.clearCachedBoards()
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
        answers["GET /invites/boards/B1/members"] = ("""{"owner":{"ownerUserId":"U1","ownerFirstName":"Ann"},"boardMembers":[
            {"userId":"U1","firstName":"Ann","memberType":"O","memberStatus":"A"},{"userId":"U2","firstName":"Bob","memberType":"M","memberStatus":"A"}]}""")
        val intent = Intent(context, BoardInfoActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B1")
        val activity = Robolectric.buildActivity(BoardInfoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Trip", activity.findViewById<TextView>(R.id.name_text).text.toString())
        asked("GET /invites/boards/B1/members")
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.member_recycler).adapter?.itemCount)
    }

    @Test
    fun aBoardOpensOnItsDetailScreenWithItsName() {
        syncedBoard()
        val intent = Intent(context, BoardDetailActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B1")
        val activity = Robolectric.buildActivity(BoardDetailActivity::class.java, intent).setup().also { detailScreen = it }.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Trip", activity.findViewById<TextView>(R.id.board_name).text.toString())
    }

    @Test
    fun theBoardsAddSheetAndCoverPickerShowTheirRowsWords() {
        syncedBoard()
        // The words of each row of the sheet a tap on [button] opens (once the board's error snackbar over the foot has
        // gone); back closes it.
        fun words(button: View, vararg rows: Int): List<String> {
            com.galsavik.filesdk.until { !snackbar(button.rootView) }
            com.galsavik.filesdk.scrollToAndTap(button)
            val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            fun text(view: View): String = (view as? TextView)?.text?.toString()
                ?: (view as? android.view.ViewGroup)?.let { row -> (0 until row.childCount).joinToString("") { text(row.getChildAt(it)) } } ?: ""
            return rows.map { text(sheet.findViewById(it)) }.also { sheet.onBackPressed() }
        }
        val detail = Intent(context, BoardDetailActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B1")
        val board = Robolectric.buildActivity(BoardDetailActivity::class.java, detail).setup().also { detailScreen = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("My tej files", "Device", "Gallery", "Scan", "Take photo", "Take video"), words(board.findViewById(R.id.add_button),
            R.id.jio_cloud_upload_layout, R.id.layout_upload_device_files, R.id.layout_gallery, R.id.layout_doc_scanner, R.id.layout_camera, R.id.layout_upload_video))

        // Board info's cover edit: the cover picker.
        val info = Robolectric.buildActivity(BoardInfoActivity::class.java, Intent(context, BoardInfoActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("This board", "Gallery", "Take photo"), words(info.findViewById(R.id.cover_edit), R.id.layout_this_board, R.id.layout_gallery, R.id.layout_camera))
    }

    @Test
    fun aCoverPhotoFromTheGalleryIsCroppedIntoTheBoardsCoverAndBackLeavesTheCropper() {
        syncedBoard()
        // The cropper needs all-files access, which the user gave.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val photo = java.io.File(context.cacheDir, "cover.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(context, BoardDetailActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B1")
        val activity = Robolectric.buildActivity(BoardDetailActivity::class.java, intent).setup().also { detailScreen = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = activity.supportFragmentManager.findFragmentById(R.id.board_detail_frag) as com.meldalia.cloud.tej.board.detail.BoardDetailFragment

        // The upload menu's Gallery row; the upload screen hands back the picked photo, and the cropper shows it.
        val cropperOnThePhoto = {
            detail.onGalleryUploadAction()
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("fileUri", android.net.Uri.fromFile(photo)))
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.findFragmentById(R.id.board_detail_frag) as unnamed.CropFragment
        }
        // Back leaves the cropper for the board.
        cropperOnThePhoto()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.board_detail_frag) === detail && !activity.isFinishing)

        val cropper = cropperOnThePhoto()
        com.galsavik.filesdk.until { cropper.binding?.cropImageView?.drawable != null }
        // The board's error snackbar, at the foot over the cropper's buttons, goes first, as a user waits for it.
        com.galsavik.filesdk.until { !snackbar(activity.window.decorView) }
        tap(cropper.binding!!.confirmButton)

        // The crop comes back to the board: the detail screen is back, and the crop, saved as a cover file, is the
        // board's cover while it uploads.
        com.galsavik.filesdk.until { activity.supportFragmentManager.findFragmentById(R.id.board_detail_frag) === detail }
        com.galsavik.filesdk.until { JioBoardCache.getInstance()!!.getBoard("B1")!!.getCoverPicUrl()?.contains("/cover") == true }
    }

    @Test
    fun aNewBoardIsCreatedOnTheServerAndTheFirstOneOpensTheFirstBoardScreen() {
        answers["POST /boards"] = """{"boardKey":"B2","boardName":"Trip","boardType":"P","status":"A"}"""
        val activity = Robolectric.buildActivity(CreateBoardActivity::class.java, Intent(context, CreateBoardActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val name = activity.findViewById<EditText>(R.id.board_name)

        name.setText("Trip")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val post = asked("POST /boards")
        assertEquals(JsonParser.parseString("""{"boardName":"Trip","boardDescription":""}"""), JsonParser.parseString(post.body.readUtf8()))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FirstBoardCreatedActivity::class.java.name, next.component?.className)
        assertEquals("B2", next.getStringExtra(IntentExtras.BOARD_KEY))
    }

    @Test
    fun aScannedInviteShowsTheBoardAndJoiningItOpensTheBoard() {
        answers["GET /invites/CODE1"] = """{"boardKey":"B7","boardName":"Family","boardType":"S","status":"A"}"""
        answers["PUT /invites/CODE1/accept"] = answers.getValue("GET /invites/CODE1")
        val intent = Intent(context, BoardInviteMemberActivity::class.java).putExtra("board_invt_code", "CODE1")
        val activity = Robolectric.buildActivity(BoardInviteMemberActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        asked("GET /invites/CODE1")
        assertEquals("Family", activity.findViewById<TextView>(R.id.board_name_text).text.toString())
        tap(activity.findViewById<View>(R.id.join_board_btn))
        shadowOf(Looper.getMainLooper()).idle()

        asked("PUT /invites/CODE1/accept")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BoardDetailActivity::class.java.name, next.component?.className)
        assertEquals("B7", next.getStringExtra(IntentExtras.BOARD_KEY))
    }

    @Test
    fun aFileFromTheFileOptionsIsAddedToTheBoardPickedFromTheList() {
        syncedBoard()
        answers["POST /boards/B1/addition"] = "{}"
        val intent = Intent(context, AddToBoardActivity::class.java)
            .putStringArrayListExtra(IntentExtras.FILE_ID_LIST, arrayListOf("F1"))
        val activity = Robolectric.buildActivity(AddToBoardActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.board_list)

        tap(list.getChildAt(0).findViewById<View>(R.id.file_card_view_container_layout))
        shadowOf(Looper.getMainLooper()).idle()

        asked("POST /boards/B1/addition")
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
        // Next shows after a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tap(activity.findViewById<View>(R.id.next_text))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_frame_layout) is FirstBoardInviteFragment)
    }

    @Test
    fun filesAddedFromTheCloudOnTheFirstBoardScreenTakeTheirMessageToTheBoard() {
        answers["POST /boards/B2/addition"] = """{"unprocessed":[{"errorCode":"BRSOM0062"}]}"""
        val intent = Intent(context, FirstBoardCreatedActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B2")
            .putExtra(IntentExtras.BOARD_NAME, "Trip").putExtra(IntentExtras.BOARD_OWNER_NAME, "Ann")
        val activity = Robolectric.buildActivity(FirstBoardCreatedActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tap(activity.findViewById<View>(R.id.upload_fab))
        shadowOf(Looper.getMainLooper()).idle()
        tap(activity.findViewById<View>(R.id.brate_ria_button))

        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("com.meldalia.cloud.tej.iFileObject", arrayListOf("F1")))
        shadowOf(Looper.getMainLooper()).idle()
        asked("POST /boards/B2/addition")
        activity.onBackPressed()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BoardDetailActivity::class.java.name, next.component?.className)
        assertEquals(context.getString(R.string.upload_to_board_successful), next.getStringExtra("add_to_board_msg"))
    }

    @Test
    fun theFirstBoardScreensVideoUploadOpensTheVideoCameraOnceTheCameraIsAllowed() {
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val intent = Intent(context, FirstBoardCreatedActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B2")
            .putExtra(IntentExtras.BOARD_NAME, "Trip").putExtra(IntentExtras.BOARD_OWNER_NAME, "Ann")
        val activity = Robolectric.buildActivity(FirstBoardCreatedActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tap(activity.findViewById<View>(R.id.upload_fab))
        shadowOf(Looper.getMainLooper()).idle()
        tap(activity.findViewById<View>(R.id.video_button))

        // The user allows the camera when asked.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))

        assertEquals("video", shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun aBoardsFilesCanBeFilteredBeforeTheyArrive() {
        // The detail screen's adapters start with no files.
        val progress = object : com.meldalia.cloud.tej.board.detail.BoardDetailFragment.BooleanCallback { override fun onResult(result: Boolean) {} }
        val listener = com.meldalia.cloud.tej.board.detail.BoardDetailFragment()
        val files = com.meldalia.cloud.tej.board.detail.BoardDetailAdapter(context, null, listener, progress, java.util.concurrent.atomic.AtomicBoolean(), false, HashSet())
        val recent = com.meldalia.cloud.tej.board.detail.BoardDetailAdapterRecentlyPlayed(context, null, listener, progress, java.util.concurrent.atomic.AtomicBoolean(), true, HashSet())

        files.filter.filter("IMAGE")
        recent.filter.filter("IMAGE")
        assertEquals(0, files.itemCount + recent.itemCount)
    }

    @Test
    fun theCoverPickerFromBoardInfoReturnsThePickedImage() {
        syncedBoard()
        JioBoardCache.getInstance()!!.addBoardFile(JioBoardFile().apply { boardKey = "B1"; objectKey = "F1"; mimeType = "IMAGE" })
        val intent = Intent(context, BoardCoverPickerActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B1")
        val activity = Robolectric.buildActivity(BoardCoverPickerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)

        tap(grid.getChildAt(0).findViewById<View>(R.id.picker_grid_cell))
        tap(activity.findViewById<View>(R.id.add_button))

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

    @Test
    fun theBoardsCommentsAreListedAndASentCommentJoinsThem() {
        syncedBoard()
        answers["GET /boards/B1/comments"] = """{"boardKey":"B1","total":1,"comments":[{"commentKey":"C1","comment":"nice","status":"A","createdDate":5}]}"""
        answers["POST /boards/B1/comments"] = """{"boardKey":"B1","total":2,"comments":[{"commentKey":"C2","comment":"great","status":"A","createdDate":6},
            {"commentKey":"C1","comment":"nice","status":"A","createdDate":5}]}"""
        val intent = Intent(context, BoardCommentActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "B1")
            .putExtra("jio.write.comment", true).putExtra(IntentExtras.BOARD_NAME, "Trip").putExtra("jio.board.owner.id", "U1")
        val activity = Robolectric.buildActivity(BoardCommentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        asked("GET /boards/B1/comments")
        val list = activity.findViewById<RecyclerView>(R.id.comments_recycler_view)
        assertEquals(1, list.adapter?.itemCount)
        activity.findViewById<EditText>(R.id.comment_input).setText("great")
        tap(activity.findViewById<View>(R.id.send_button))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(asked("POST /boards/B1/comments").body.readUtf8().contains("great"))
        assertEquals(2, list.adapter?.itemCount)
    }

    @Test
    fun aSuggestedBoardIsCreatedFromItsSuggestedPhotos() {
        // The suggestion the board sync stored: board S1 with three photos.
        val photos = (1..3).joinToString(",") { """{"objectKey":"P$it","objectName":"$it.jpg","mimeType":"IMAGE","sizeInBytes":10}""" }
        BoardsParser.parseSuggestedBoardsData(context, JSONObject("""{"boards":[{"boardKey":"S1","boardName":"Goa","boardType":"S","status":"A",
            "filesCount":3,"files":[$photos]}]}"""), BoardDbManagerFactory.create(context, BoardSyncType.TYPE_JAVA))
        answers["POST /boards/suggestions"] = "{}"
        val intent = Intent(context, CreateSuggestedBoardActivity::class.java).putExtra(IntentExtras.BOARD_KEY, "S1")
            .putExtra(IntentExtras.BOARD_TITLE, "Goa")
        val activity = Robolectric.buildActivity(CreateSuggestedBoardActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, activity.findViewById<RecyclerView>(R.id.files_list).adapter?.itemCount)
        tap(activity.findViewById<View>(R.id.create_button))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(asked("POST /boards/suggestions").body.readUtf8().contains("P3"))
        // The new board opens (on the first-board screen or its detail screen) in place of this one.
        assertEquals("S1", shadowOf(activity).nextStartedActivity.getStringExtra(IntentExtras.BOARD_KEY))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eachSuggestedBoardKeepsOnlyItsOwnPhotos() {
        // One answer of the board sync: S1 with two photos (too few to suggest), then S2 with three.
        fun photos(vararg n: Int) = n.joinToString(",") { """{"objectKey":"P$it","objectName":"$it.jpg","mimeType":"IMAGE","sizeInBytes":10}""" }
        val boards = BoardsParser.parseSuggestedBoardsData(context, JSONObject("""{"boards":[
            {"boardKey":"S1","boardName":"Goa","boardType":"S","status":"A","filesCount":2,"files":[${photos(1, 2)}]},
            {"boardKey":"S2","boardName":"Ooty","boardType":"S","status":"A","filesCount":3,"files":[${photos(3, 4, 5)}]}]}"""),
            BoardDbManagerFactory.create(context, BoardSyncType.TYPE_JAVA))

        assertEquals(listOf("S2"), boards.map { it.getBoardKey().toString() })
        assertEquals(listOf("P3", "P4", "P5"), boards[0].getFileList().map { it.objectKey })
    }

    @Test
    fun searchFindsTheUsersBoardByItsNameAndOpensIt() {
        BoardDbManagerFactory.create(context, BoardSyncType.TYPE_JAVA).addBoard(syncedBoard())
        val activity = Robolectric.buildActivity(BoardSearchActivity::class.java, Intent(context, BoardSearchActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.board_search_recycler_view)

        activity.findViewById<EditText>(R.id.file_search_edit_text_view).setText("tri")
        // The query goes out a second after the last keystroke.
        for (i in 1..30) { if ((list.adapter?.itemCount ?: 0) > 0) break; Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        assertEquals(1, list.adapter?.itemCount)
        tap(list.getChildAt(0).findViewById<View>(R.id.file_list_item_root_view))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BoardDetailActivity::class.java.name, next.component?.className)
        assertEquals("B1", next.getStringExtra(IntentExtras.BOARD_KEY))
    }

    @Test
    fun theRecentPhotosNotificationOpensTheBoardFromPhotosScreen() {
        // The remote config switch that lets the app offer a board of recently taken photos.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_photo_click_notify_available" to true, "android_photo_click_notify_duration" to 7))
        try {
            // The notification opens the board screen over the main screen.
            Robolectric.buildActivity(MainActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).clearNextStartedActivities()
            NotificationActionReceiver().onReceive(context, Intent("com.meldalia.cloud.tej.intent.ACTION_OPEN_CREATE_BOARD")
                .putExtra("BOARD_FETCH_FILE_TILL_TIMESTAMP", System.currentTimeMillis().toString()))
            val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(CreateBoardWithFilesActivity::class.java.name, opened.component?.className)
            val activity = Robolectric.buildActivity(CreateBoardWithFilesActivity::class.java, opened).setup().get()
            shadowOf(Looper.getMainLooper()).idle()

            // With the switch on and the notification's time stamp the screen stays to look up the week's photos.
            assertTrue(!activity.isFinishing)
            assertEquals(context.getString(R.string.create_board), activity.findViewById<TextView>(R.id.title_text).text.toString())
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_photo_click_notify_available" to false))
        }
    }

    @Test
    fun theHomeCardListsTheSuggestedBoardsAndCreateOpensTheSuggestion() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A suggestion the board sync keeps: board S1 with its photos' date range.
        JioBoardCache.getInstance()!!.addCachedBoards(arrayListOf(JioBoard().apply {
            setBoardKey("S1"); setBoardName("Goa"); setBoardType(JioBoard.BoardType.SUGGESTED); setBoardStartDate(5L); setBoardEndDate(5L)
        }))
        val card = KoinJavaComponent.get<SuggestedBoardCardViewModel>(SuggestedBoardCardViewModel::class.java)

        for (i in 1..30) { if (card.suggestedBoardCardItemListUiStateFlow.value.isNotEmpty()) break; Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(listOf("Goa"), card.suggestedBoardCardItemListUiStateFlow.value.map { it.title })
        card.onCreate("S1")

        val next = shadowOf(main).nextStartedActivity
        assertEquals(CreateSuggestedBoardActivity::class.java.name, next.component?.className)
        assertEquals("S1", next.getStringExtra(IntentExtras.BOARD_KEY))
    }
}
