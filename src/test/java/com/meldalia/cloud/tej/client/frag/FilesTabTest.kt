package com.meldalia.cloud.tej.client.frag

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.galsavik.filesdk.fragments.CreateFolderFragment
import com.galsavik.filesdk.fragments.MoveFragment
import com.galsavik.filesdk.fragments.SearchFragment
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.SpotlightRepository
import com.valrerio.model.SpotLight
import com.valrerio.ui.SpotlightDetailActivity
import kotlinx.coroutines.runBlocking
import unnamed.SpotlightLocalDataSource
import android.view.inputmethod.EditorInfo
import android.app.DownloadManager
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.vallelia.jio.jiosdk.system.JioFile
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.fakes.RoboMenuItem
import unnamed.ResultCallback
import com.galsavik.filesdk.R as FilesR
import com.galsavik.filesdk.activity.ComponentActivity as FilesComponentActivity
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.filesdk.tapInList
import com.galsavik.filesdk.sheetRowView
import com.galsavik.filesdk.tapTile
import com.galsavik.filesdk.tile
import com.galsavik.filesdk.fragments.MyFileFragment
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import java.net.HttpURLConnection
import java.net.URL
import unnamed.ModuleFactoryProvider
import cloudserver.CloudServer
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.texts
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.client.app.LocalCloudApp
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.PhoneResultReceiver
import com.meldalia.cloud.tej.client.app.freshProcessState
import com.meldalia.cloud.tej.client.app.signInFromTheLauncher
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.http.UploadHttpTasks
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import org.robolectric.util.ReflectionHelpers
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ErrorCallback
import unnamed.FileProviderUris

/**
 * The app on a phone whose user has signed in to the cloud service: the service's stand-in (stubs/cloud-server) runs
 * in process, the app reads its address from the start (README, "Service addresses"), and the user is signed in with
 * the sdk's login request once the app has started.
 */
open class CloudSignedInApp : HostApp() {
    /** What the cloud service holds for the account before the user signs in on this phone. */
    open fun beforeSignIn() {}

    override fun onCreate() {
        server = CloudServer(0)
        LocalCloud.pointAt(this, server)
        // A new process is bound to no background service of the sdk; the test JVM keeps an earlier test's.
        JioDriveAPI.serviceConnection = null
        JioDriveAPI.amBackgroundServiceConnection = null
        JioBackgroundService.instance = null
        freshServiceController()
        super.onCreate()
        FilesTestKoin.rebuildOverCurrentKoin()
        // The sdk's service works through the repository's controller (JioBackgroundService.initialize), now this process's.
        JioBackgroundService.controller = DataRepository.jioController
        JioBackgroundService.syncAdapter?.setController(DataRepository.jioController)
        AppUrls.instance.reUpdateUrls()
        beforeSignIn()
        // The start's board sync may have built the board services over a new AppUrls' defaults, before the line above read this process's addresses:
        // unloaded, they are dropped (loading the same module again would keep them) and made again on their next use.
        org.koin.core.context.unloadKoinModules(com.vallelia.jio.jioboardsdk.di.boardNetworkModules)
        org.koin.core.context.loadKoinModules(com.vallelia.jio.jioboardsdk.di.boardNetworkModules)
        signedIn = LocalCloud.signIn(this, "ann@mail.example", "secret")
        JioUtils.jioUser = signedIn
        JioUtils.updateJioUser = false
        // The first run's setup agreed to the network use (FrsFlowFragment.completeFRSFlow), which uploads wait for.
        com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager.getInstance(this)!!.putBoolean("is_network_preference_agreed", true)
    }

    companion object {
        lateinit var server: CloudServer
        lateinit var signedIn: JioUser

        /** Once a test's screens are closed: the work they left runs out, the user, Koin and the stand-in go with the process. */
        fun close() {
            shadowOf(Looper.getMainLooper()).idle()
            FilesTestKoin.awaitBackgroundWork()
            // The signed-in user and the sign-in preferences as the next process reads them: none (the sdk's database and
            // LoginPrefManager stay in the JVM).
            ApplicationProvider.getApplicationContext<Context>().contentResolver.delete(FileProviderUris.UserInformation.getContentUri(), null, null)
            JioUtils.jioUser = null
            ReflectionHelpers.setStaticField(LoginPrefManager::class.java, "instance", null)
            org.koin.core.context.stopKoin()
            server.stop()
        }
    }
}

/**
 * The sdk's connectivity check answered as on a phone online (it asks connectivitycheck.android.com, which does not
 * answer here): the network watchers hear the phone is connected, and uploads go on.
 */
fun online() {
    val check = Class.forName("com.vallelia.jio.jiosdk.detector.JioNetworkUtil\$GetNetworkDetailsTask")
        .getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    org.robolectric.util.ReflectionHelpers.callInstanceMethod<Unit>(check, "broadCastNetworkDetails",
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
}

/** The names of the user's files as the cloud service ([server]) lists them (its initial sync, or [list], with the app's session). */
fun onServerList(list: String = "/nms/sync/initial/v1", server: CloudServer = CloudSignedInApp.server): String {
    val request = URL(server.url() + list).openConnection() as HttpURLConnection
    request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(ApplicationProvider.getApplicationContext()))
    return request.inputStream.readBytes().decodeToString()
}

/** Taps the row of [name] in [folder] as a finger does, once scrolled into view (the row's body, or the view [part] of it). */
fun tapRow(folder: ComponentFragment, name: String, part: Int = jio.cloud.drive.R.id.parent_layout) {
    fun find(view: View): View? = when {
        view is TextView && view.text.toString() == name -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    // The row (the list's child holding the name), and in it the view its cell clicks on: its body.
    tapInList(folder.recyclerView) {
        find(folder.recyclerView)?.let { text ->
            var row = text
            while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
            row.findViewById<View>(part)
        }
    }
}

/** Taps [name]'s three-dot in [folder], then the row of the option sheet it opens (over [screens], a files container, the sheets' host) that sends [action], as a finger does. */
fun fromItsSheet(screens: androidx.fragment.app.Fragment, folder: ComponentFragment, name: String, action: ActionTypes) {
    tapRow(folder, name, unnamed.ViewIds.rightButton_Parent)
    val sheet = { screens.childFragmentManager.fragments.filterIsInstance<com.galsavik.filesdk.fragments.OptionMenuFragment>().lastOrNull()?.takeIf { it.view != null }?.recyclerView }
    until { (sheet()?.width ?: 0) > 0 && sheetRows(screens.childFragmentManager).any { it.model.id == action.rawValue } }
    // The sheet opens half way up the screen: a finger pulls it up, then taps the row's view (in its section's list) once scrolled into view.
    val list = sheet()!!
    dragUp(list)
    tapInList(list) { sheetRowView(list) { it.model.id == action.rawValue } }
}

/** A finger's drag up over [view], from the middle of its part in the window to near the window's top: a sheet open half way up is pulled up whole. */
fun dragUp(view: View) {
    val root = view.rootView
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val from = (at[1] + minOf(root.height, at[1] + view.height)) / 2f
    val to = root.height / 10f
    val start = android.os.SystemClock.uptimeMillis()
    fun send(action: Int, y: Float, time: Long) = android.view.MotionEvent.obtain(start, time, action, x, y, 0).let { root.dispatchTouchEvent(it); it.recycle() }
    send(android.view.MotionEvent.ACTION_DOWN, from, start)
    for (step in 1..10) send(android.view.MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, start + step * 16L)
    send(android.view.MotionEvent.ACTION_UP, to, start + 11 * 16L)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** A member of an organisation, whose team folder "Plans" the cloud service holds for the account before it signs in. */
class TeamMemberApp : CloudSignedInApp() {
    override fun beforeSignIn() {
        plans = server.addTeamFolder("Plans", "ann@mail.example")
    }

    companion object {
        var plans = ""
    }
}

/** [name] with [bytes], as the phone's picker provider hands it out: its content uri. */
fun picked(name: String, vararg bytes: Byte): android.net.Uri {
    File(ApplicationProvider.getApplicationContext<Context>().cacheDir, name).writeBytes(bytes)
    Robolectric.buildContentProvider(PickedDocuments::class.java).create("picked.documents")
    return android.net.Uri.parse("content://picked.documents/$name")
}

/** The rows of the option sheet that [sheets] shows last (each section's list). */
fun sheetRows(sheets: androidx.fragment.app.FragmentManager): List<unnamed.CellItem> {
    val sheet = sheets.fragments.filterIsInstance<com.galsavik.filesdk.fragments.OptionMenuFragment>().lastOrNull()
    return (sheet?.takeIf { it.view != null }?.recyclerView?.adapter as? unnamed.ItemAdapter)?.items.orEmpty().flatMap { it.model.cells }
        .flatMap { (it.model as? unnamed.RecyclerViewModel)?.childList.orEmpty() }
}

/** Taps the upload button [button], then the row of [action] on the upload sheet it opens in [sheets], as a finger does. */
fun tapUploadRow(button: View, sheets: androidx.fragment.app.FragmentManager, action: ActionTypes) {
    tap(button)
    val row = { sheetRows(sheets).filterIsInstance<unnamed.UploadActionView>().firstOrNull { it.model.actionItems?.selectionItem == action.rawValue } }
    until { row() != null }
    val sheet = { sheets.fragments.filterIsInstance<com.galsavik.filesdk.fragments.OptionMenuFragment>().last() }
    // The rows show the texts the app ships.
    until { sheet().view?.let { texts(it) }.orEmpty().containsAll(listOf("Gallery", "Device storage")) }
    // The row's view in its section's list, once the sheet is pulled up and the row scrolled into view.
    val list = sheet().recyclerView
    dragUp(list)
    tapInList(list) { sheetRowView(list) { it === row() } }
}

/** The phone's document picker's side: the files it hands out as content (content://picked.documents/NAME, from the cache folder). */
class PickedDocuments : android.content.ContentProvider() {
    private fun file(uri: android.net.Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
    override fun onCreate() = true
    override fun getType(uri: android.net.Uri) = "text/plain"
    override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        android.database.MatrixCursor(projection).apply { addRow(projection!!.map { if (it == android.provider.OpenableColumns.DISPLAY_NAME) file(uri).name else null }) }
    override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
        android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
}

/** The Files tab of the main screen, its folders and files from the cloud service, and the file jobs its screens run. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class FilesTabTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private var main: ActivityController<MainActivity>? = null
    private var other: ActivityController<*>? = null
    private val opened = ArrayList<ActivityController<*>>()
    private val root get() = CloudSignedInApp.signedIn.region!!
    private val ui get() = FilesContainer.uiDependencyContainer
    private lateinit var tab: MyFilesContainerFragment

    @After
    fun close() {
        other?.pause()?.stop()?.destroy()
        main?.pause()?.stop()?.destroy()
        opened.forEach { it.pause().stop().destroy() }
        if (app is LocalCloudApp) freshProcessState() else CloudSignedInApp.close()
    }

    /** Uploads [name] into [parent] from another device of the user (the sdk's single-file upload); its key. */
    private fun uploadElsewhere(name: String, parent: String = root): String {
        val file = File(app.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val packet = ISdkEventInterface.UploadItem().apply {
            absolutePath = file.path; displayPath = file.path; parentKey = parent; imageSize = 3
        }
        var key: String? = null
        UploadHttpTasks(app).uploadFileSingle(packet, parent, { key = JSONObject(it).getString("objectKey") },
            object : ErrorCallback { override fun onError(t: Throwable?) { throw AssertionError(t) } }, null, false, "h-$name", false)
        return key!!
    }

    /** The object [key] as the cloud service keeps it (its metadata request, with the app's session). */
    private fun onServer(key: String): JSONObject {
        val request = URL((LocalCloudApp.server ?: CloudSignedInApp.server).url() + "/nms/metadata/$key/info").openConnection() as HttpURLConnection
        request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        return JSONObject(request.inputStream.readBytes().decodeToString())
    }

    private val top get() = tab.getTopFragment() as? ComponentFragment


    /** The main screen (started by [intent], as the launcher's sign-in starts it, if given) and its Files tab, once My Files shows its tiles. */
    private fun myFiles(intent: Intent? = null) {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { main = it }.get()
        activity.mBoardFilesLayout!!.performClick()
        tab = activity.supportFragmentManager.fragments.single { it.isVisible } as MyFilesContainerFragment
        until { top is MyFileFragment && top!!.tile("Cloud Files") != null }
    }

    /** The main screen ([intent]: as [myFiles]), its Files tab, and Cloud Files opened from its tile once it lists [names]. */
    private fun cloudFiles(vararg names: String, intent: Intent? = null): FolderFragment {
        myFiles(intent)
        top!!.tapTile("Cloud Files")
        until { (top as? FolderFragment)?.shown()?.containsAll(names.toList()) == true }
        return top as FolderFragment
    }

    /** Sends [action] for the listed file [key] as its option sheet's row does. */
    private fun act(folder: FolderFragment, action: ActionTypes, key: String) {
        val item = FilesContainer.dependencyContainer.getItemModelFromObjectKey(key)!!
        ui.actionHandler.processAction(action, item, ui.metaDataFromItemModel(item), folder)
    }

    /** Makes folder [name] in the user's root from another device (the sdk's new-folder request); its key. */
    private fun folderElsewhere(name: String, parent: String = root): String {
        var made: JioFile? = null
        JioController(app, ModuleFactoryProvider(ModuleFactorySet.getFactories())).createFolder(parent, name, object : ResultCallback<JioFile> {
            override fun onResult(result: JioFile?) { made = result }
            override fun onFault(message: String?) = throw AssertionError(message)
        })
        until { made != null }
        return made!!.fileKey!!
    }

    /** The alert the Files tab shows. */
    private fun alert() = tab.childFragmentManager.fragments.filterIsInstance<UIAlertFragment>().singleOrNull()

    /** The files screen [T] in the activity the Files tab started (from the intent it started), once it shows. */
    private inline fun <reified T> startedScreen(): T {
        until { shadowOf(main!!.get()).peekNextStartedActivity() != null }
        val intent = shadowOf(main!!.get()).nextStartedActivity
        // On a phone the main screen goes to the background under the screen it started.
        main!!.pause().stop()
        val activity = Robolectric.buildActivity(FilesComponentActivity::class.java, intent).setup().also { other = it }.get()
        until { activity.getTopFragment() is T }
        return activity.getTopFragment() as T
    }

    /** Taps the Files tab, whose delta sync sends the phone's changes and brings the server's, every 3 s until [done]: a sync already under way when the change was made doesn't carry it. */
    private fun syncFromTheTabUntil(done: () -> Boolean) {
        val sync = app.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
        until { sync.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false) }
        var next = 0L
        until {
            if (System.currentTimeMillis() > next) {
                main!!.get().mBoardFilesLayout!!.performClick()
                next = System.currentTimeMillis() + 3_000
            }
            done()
        }
    }

    @Test
    fun theFilesTabOfAMainScreenRecreatedHoldsMyFilesOnce() {
        myFiles()

        // As the phone recreates it (a rotation, a change of language): the tab and its stack come back saved.
        main!!.recreate()

        tab = main!!.get().supportFragmentManager.findFragmentByTag("MyFilesContainerFragment") as MyFilesContainerFragment
        until { top is MyFileFragment }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tab.childFragmentManager.backStackEntryCount)
        assertEquals(1, tab.childFragmentManager.fragments.filterIsInstance<MyFileFragment>().size)
    }

    @Test
    fun theServersFoldersAndFilesAreListedInCloudFiles() {
        folderElsewhere("Trips")
        uploadElsewhere("notes.txt")

        cloudFiles("Trips", "notes.txt")
    }

    /** Taps the view [id] of [folder]'s sort header (its row at the list's head) as a finger does. */
    private fun tapSortHeader(folder: FolderFragment, id: Int) = tapInList(folder.recyclerView) {
        (0 until folder.recyclerView.childCount).map { folder.recyclerView.getChildAt(it) }
            .firstOrNull { folder.recyclerView.getChildViewHolder(it) is unnamed.SortOptionCell }?.findViewById(id)
    }

    @Test
    fun theSortHeadersChoiceOrdersCloudFilesByItAndItsGridButtonShowsThemAsTiles() {
        uploadElsewhere("apple-list.txt")
        uploadElsewhere("zebra-notes.txt")
        val folder = cloudFiles("zebra-notes.txt", "apple-list.txt")
        val sheet = { tab.childFragmentManager.fragments.filterIsInstance<com.galsavik.filesdk.fragments.OptionMenuFragment>().lastOrNull()?.takeIf { it.view != null }?.recyclerView }
        // The header's sort button opens the sort sheet, whose row orders the list: by name, then newest upload first.
        for ((sort, order) in listOf(ActionTypes.sortByAtoZ to listOf("apple-list.txt", "zebra-notes.txt"),
                ActionTypes.sortByDateUploaded to listOf("zebra-notes.txt", "apple-list.txt"))) {
            tapSortHeader(folder, unnamed.ViewIds.container)
            until { (sheet()?.width ?: 0) > 0 && sheetRows().isNotEmpty() }
            tapInList(sheet()!!) { sheetRowView(sheet()!!) { (it.model as? unnamed.SortOptionsItem)?.actionItems?.selectionItem == sort.rawValue } }
            until { folder.shown().filter { it.endsWith(".txt") } == order }
        }

        // The header's grid button shows the files as tiles, side by side (a third of the row each); a second tap shows the rows again, a third the tiles.
        val tiles = { (0 until folder.recyclerView.childCount).map { folder.recyclerView.getChildAt(it) }
            .filter { (it.layoutParams as androidx.recyclerview.widget.GridLayoutManager.LayoutParams).spanSize == 1 } }
        for (asTiles in listOf(true, false, true)) {
            tapSortHeader(folder, unnamed.ViewIds.icon_list)
            until {
                val files = folder.shown().filter { it.endsWith(".txt") } // lays the list out whole
                if (asTiles) tiles().size == 2 && tiles()[0].top == tiles()[1].top else files.size == 2 && tiles().isEmpty()
            }
        }
    }

    @Test
    fun aSearchFromCloudFilesFindsTheServersFilesByName() {
        uploadElsewhere("beach.jpg")
        val folder = cloudFiles("beach.jpg")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(folder.onOptionsItemSelected(RoboMenuItem(FilesR.id.action_search_item)))
        val search = startedScreen<SearchFragment>()
        // Uploaded from another device after the list was fetched: only the service knows of it.
        uploadElsewhere("Trip notes.txt")
        until { search.containerModel?.components?.isNotEmpty() == true }
        search.searchEditText.setText("trip")
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE)

        until { "Trip notes.txt" in search.shown() }
        assertTrue("beach.jpg" !in search.shown())
    }

    @Test
    fun theDaysPhotosAreASpotlightThatOpensOnThem() {
        uploadElsewhere("beach.jpg")
        uploadElsewhere("notes.txt")
        uploadElsewhere("sea.jpg")
        // The phone is online on Wi-Fi (the spotlight sync asks for a Wi-Fi or cellular network).
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        // The app's periodic job's forced spotlight sync, as its sync event hands it to the spotlight repository.
        org.koin.java.KoinJavaComponent.get<SpotlightRepository>(SpotlightRepository::class.java).forcedSyncSpotlight()
        val stored = org.koin.java.KoinJavaComponent.get<SpotlightLocalDataSource>(SpotlightLocalDataSource::class.java)
        var spotlights = emptyList<SpotLight>()
        until { spotlights = runBlocking { stored.getAllSpotlightListFromLocal(true, false)?.spotLights.orEmpty() }; spotlights.isNotEmpty() }

        // Its card (SPImageCards) opens it.
        val intent = Intent(app, SpotlightDetailActivity::class.java)
            .putExtra("selected_spotlight_key", spotlights.single().spotLightKey).putExtra("allow_spotlight_switching", true)
        val screen = Robolectric.buildActivity(SpotlightDetailActivity::class.java, intent).setup().also { other = it }.get()
        val shown = { screen.spotlightViewModel.spotlightListState.value.spotLights.firstOrNull()?.objects?.map { it.objectName } }
        until { shown() != null }
        assertEquals(listOf("beach.jpg", "sea.jpg"), shown())
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aFolderMadeFromCloudFilesIsMadeOnTheServer() {
        val signedIn = signInFromTheLauncher(opened)!!
        val root = DataRepository.appRootFolderKey()
        uploadElsewhere("notes.txt", root)
        val folder = cloudFiles("notes.txt", intent = signedIn)
        // Taps closer than 1.5 s to the last count as one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val routing = FilesContainer.dependencyContainer.reduxRoutingStore
        /** Folder [name] made from [from]'s menu, on the server in [parent]: its screen, over [from], as its row opens it. */
        fun madeFrom(from: ComponentFragment, name: String, parent: String): FolderFragment {
            assertTrue(from.onOptionsItemSelected(RoboMenuItem(FilesR.id.action_create_folder)))
            val create = startedScreen<CreateFolderFragment>()
            until { create.shown().isNotEmpty() && create.recyclerView.findViewById<EditText>(FilesR.id.folder_name) != null }
            create.recyclerView.findViewById<EditText>(FilesR.id.folder_name).setText(name)
            create.recyclerView.findViewById<View>(FilesR.id.btn_create_folder).performClick()
            until { routing.state.routingModelState.routingModel.itemAdditionalInformation?.get("screenTitle") == name }
            val key = routing.state.routingModelState.routingModel.associatedItemIds.single()
            val made = onServer(key)
            assertEquals(listOf(name, parent), listOf(made.getString("objectName"), made.getString("parentObjectKey")))
            // The create screen closes; the app's work goes on while the main screen, under it, shows again only once it has gone, as on a phone.
            until { other!!.get().isFinishing }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            other!!.pause()
            main!!.restart().resume()
            other!!.stop().destroy()
            other = null
            until { (top as? FolderFragment)?.associatedItemId == key }
            return top as FolderFragment
        }
        /** A file [name] picked from the upload button of [screen] goes into its folder and is listed there. */
        fun uploadedFrom(screen: FolderFragment, name: String) {
            val picker = fromUploadRow(ActionTypes.uploadFromDevice) { it.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
            online()
            shadowOf(main!!.get()).receiveResult(picker, android.app.Activity.RESULT_OK, android.content.Intent().setData(picked(name, 4, 5)))
            // The picker has answered and is gone.
            shadowOf(main!!.get()).clearNextStartedActivities()
            val objects = { JSONObject(onServerList(server = LocalCloudApp.server!!)).getJSONArray("objects").let { all -> (0 until all.length()).map { all.getJSONObject(it) } } }
            until { objects().any { it.getString("objectName") == name } }
            assertEquals(screen.associatedItemId, onServer(objects().single { it.getString("objectName") == name }.getString("objectKey")).getString("parentObjectKey"))
            syncFromTheTabUntil { name in screen.shown() }
            // The upload sheet, still open, closes with a tap outside it.
            val sheet = tab.childFragmentManager.fragments.filterIsInstance<com.galsavik.filesdk.fragments.OptionMenuFragment>().single()
            com.galsavik.filesdk.touch(sheet.requireDialog().window!!.decorView, 1f, 1f)
            until { !sheet.isAdded }
        }
        val docs = madeFrom(folder, "Docs", root)
        uploadedFrom(docs, "receipt.txt")
        // One level further down: a folder made from the new folder's screen, and a file uploaded from its own screen listed on it.
        val q1 = madeFrom(docs, "Q1", docs.associatedItemId)
        uploadedFrom(q1, "jan-bill.txt")

        // Back: the new folder's screen, listing the folder made in it; Back: Cloud Files, listing the new folder.
        main!!.get().onBackPressedDispatcher.onBackPressed()
        until { top === docs && "Q1" in docs.shown() }
        main!!.get().onBackPressedDispatcher.onBackPressed()
        until { top === folder && "Docs" in folder.shown() }
    }

    @Test
    fun renameFromTheOptionSheetRenamesTheFileOnTheServer() {
        val key = uploadElsewhere("notes.txt")
        val folder = cloudFiles("notes.txt")

        act(folder, ActionTypes.rename, key)
        until { alert()?.isResumed == true }
        alert()!!.alertEditText.setText("summary")
        alert()!!.positiveButton.performClick()
        // Renamed on the phone and sent to the server at once.
        val local = JioController(app, ModuleFactoryProvider(ModuleFactorySet.getFactories()))
        until { local.getFileById(key)?.filePath == "summary.txt" }
        until { onServer(key).getString("objectName") == "summary.txt" }
    }

    @Test
    fun deleteFromTheOptionSheetTrashesTheFileOnTheServer() {
        val key = uploadElsewhere("notes.txt")
        val folder = cloudFiles("notes.txt")

        act(folder, ActionTypes.delete, key)
        until { alert()?.isResumed == true }
        alert()!!.bottom_button.performClick()

        until { onServer(key).getString("status") == "T" }
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun favouriteFromTheOptionSheetMarksTheFileOnTheServer() {
        val signedIn = signInFromTheLauncher(opened)!!
        val visa = uploadElsewhere("visa-copy.jpg", DataRepository.appRootFolderKey())
        val folder = cloudFiles("visa-copy.jpg", intent = signedIn)

        fromItsSheet(folder, "visa-copy.jpg", ActionTypes.markFavourite)
        // Sent as the sheet closes, with no further tap.
        until { onServer(visa).getBoolean("isFavorite") }
    }

    private fun fromItsSheet(folder: ComponentFragment, name: String, action: ActionTypes) = fromItsSheet(tab, folder, name, action)

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aFilesThreeDotInTheListOpensItsSheetWhoseRowsRenameDeleteAndFavouriteIt() {
        val signedIn = signInFromTheLauncher(opened)!!
        val (shopping, notes, holiday) = listOf("shopping-list.txt", "old-notes.txt", "holiday.jpg").map { uploadElsewhere(it, DataRepository.appRootFolderKey()) }
        val folder = cloudFiles("shopping-list.txt", "old-notes.txt", "holiday.jpg", intent = signedIn)

        fromItsSheet(folder, "shopping-list.txt", ActionTypes.renameFile)
        until { alert()?.isResumed == true }
        alert()!!.alertEditText.setText("groceries")
        alert()!!.positiveButton.performClick()
        until { "groceries.txt" in folder.shown() && "shopping-list.txt" !in folder.shown() }
        // Sent as the alert closes, with no further tap.
        until { onServer(shopping).getString("objectName") == "groceries.txt" }

        fromItsSheet(folder, "old-notes.txt", ActionTypes.delete)
        until { alert()?.isResumed == true }
        alert()!!.bottom_button.performClick()
        until { "old-notes.txt" !in folder.shown() && onServer(notes).getString("status") == "T" }

        fromItsSheet(folder, "holiday.jpg", ActionTypes.markFavourite)
        until { onServer(holiday).getBoolean("isFavorite") }
    }

    /** The phone's Back (its key calls the main screen's onBackPressed) from the list the Files tab shows to My Files, then its tile [title]'s list, once it shows [name]. */
    private fun myFilesList(title: String, name: String): ComponentFragment {
        main!!.get().onBackPressed()
        until { top is MyFileFragment && top!!.tile(title) != null }
        top!!.tapTile(title)
        until { top !is MyFileFragment && name in top!!.shown() }
        return top!!
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aFavouriteUnmarkedFromItsSheetInFavouritesLeavesIt() {
        val signedIn = signInFromTheLauncher(opened)!!
        val visa = uploadElsewhere("visa-copy.jpg", DataRepository.appRootFolderKey())
        val folder = cloudFiles("visa-copy.jpg", intent = signedIn)
        fromItsSheet(folder, "visa-copy.jpg", ActionTypes.markFavourite)
        syncFromTheTabUntil { onServer(visa).getBoolean("isFavorite") }

        val favourites = myFilesList("Filter favourite files", "visa-copy.jpg")
        fromItsSheet(favourites, "visa-copy.jpg", ActionTypes.unMarkFavourite)
        until { "visa-copy.jpg" !in favourites.shown() }
        syncFromTheTabUntil { !onServer(visa).getBoolean("isFavorite") }
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aFileUnmarkedOfflineFromItsSheetInOfflineFilesLeavesThePhone() {
        val signedIn = signInFromTheLauncher(opened)!!
        val pass = uploadElsewhere("boarding-pass.txt", DataRepository.appRootFolderKey())
        File(app.cacheDir, "boarding-pass.txt").delete()
        val folder = cloudFiles("boarding-pass.txt", intent = signedIn)
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        fromItsSheet(folder, "boarding-pass.txt", ActionTypes.markOffline)
        val copy = File(JioUtils.getOfflineDirectory(app), "$pass.txt")
        downloadsFinish()
        until { copy.exists() }

        val offline = myFilesList("Filter offline files", "boarding-pass.txt")
        fromItsSheet(offline, "boarding-pass.txt", ActionTypes.unMarkOffline)
        until { "boarding-pass.txt" !in offline.shown() && !copy.exists() }
    }

    @Test
    @Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class])
    fun aFileMovedFromItsSheetIntoAFolderLeavesTheListItWasIn() {
        val signedIn = signInFromTheLauncher(opened)!!
        val root = DataRepository.appRootFolderKey()
        val trips = folderElsewhere("Trips", root)
        val packing = uploadElsewhere("packing-list.txt", root)
        uploadElsewhere("visa-copy.jpg", root)
        cloudFiles("Trips", "packing-list.txt", "visa-copy.jpg", intent = signedIn)
        // Favourites (none yet) opened from My Files and left, then Cloud Files opened again.
        myFilesList("Filter favourite files", "Empty screen favourite text")
        val folder = myFilesList("Cloud Files", "packing-list.txt") as FolderFragment

        fromItsSheet(folder, "packing-list.txt", ActionTypes.move)
        val move = startedScreen<MoveFragment>()
        until { "Trips" in move.shown() }
        tapRow(move, "Trips")
        val screens = other!!.get() as FilesComponentActivity
        until { (screens.getTopFragment() as? MoveFragment)?.takeIf { it !== move }?.isResumed == true }
        tap((screens.getTopFragment() as MoveFragment).requireView().findViewById<View>(FilesR.id.btn_move))
        until { onServer(packing).getString("parentObjectKey") == trips && screens.isFinishing }
        // The move screens close, and the main screen shows again.
        other!!.pause().stop().destroy()
        other = null
        main!!.restart().resume()

        // Cloud Files no longer lists the file, keeps the rest, and Trips counts the file.
        until { folder.shown().let { "visa-copy.jpg" in it && "packing-list.txt" !in it && ("Trips" to "1 item") in it.zipWithNext() } }

        // Home, then the Files tab again, whose sync brings the server's changes (a file put in the account from
        // another device meanwhile): Cloud Files lists the new file, and still not the moved one.
        uploadElsewhere("itinerary.txt", root)
        tap(main!!.get().mHomeTabLayout!!)
        tap(main!!.get().mBoardFilesLayout!!)
        until { tab.getTopFragment() === folder && "itinerary.txt" in folder.shown() }
        folder.shown().let { assertTrue(it.toString(), "visa-copy.jpg" in it && "packing-list.txt" !in it && ("Trips" to "1 item") in it.zipWithNext()) }
    }

    @Test
    @Config(application = TeamMemberApp::class)
    fun anOrganisationsMemberHasTheTeamFoldersEntryInMyFiles() {
        myFiles()
        // Back to the tab from Home: the tab shown again refreshes My Files' entries for the signed-in account.
        main!!.get().mHomeTabLayout!!.performClick()
        main!!.get().mBoardFilesLayout!!.performClick()

        until { top?.containerModel?.components?.firstOrNull { it.id == "filesList" }?.items?.any { it.id == "teamFolder_fixed" } == true }
    }

    /** My Files' team folders entry tapped (the tab shown again from Home refreshes the entries): the list, once it shows Plans. */
    private fun teamFolders(): TeamFolderFragment {
        myFiles()
        main!!.get().mHomeTabLayout!!.performClick()
        main!!.get().mBoardFilesLayout!!.performClick()
        val entry = FilesContainer.stringProvider.getString("team_folder_title")
        until { top?.tile(entry) != null }
        top!!.tapTile(entry)
        until { (top as? TeamFolderFragment)?.shown()?.contains("Plans") == true }
        return top as TeamFolderFragment
    }

    @Test
    @Config(application = TeamMemberApp::class)
    fun theTeamFoldersEntryOpensTheListOfTheAccountsTeamFolders() {
        teamFolders()
    }

    @Test
    @Config(application = TeamMemberApp::class)
    fun aFilePickedFromTheUploadButtonInATeamFolderIsUploadedIntoIt() {
        val list = teamFolders()
        // Plans opens in place, where its member may add files.
        tapRow(list, "Plans")
        until { !list.isRootFolder() && list.canEdit() }

        val picker = fromUploadRow(ActionTypes.uploadFromDevice) { it.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        online()
        shadowOf(main!!.get()).receiveResult(picker, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(picked("minutes.txt", 4, 5)))

        until { "minutes.txt" in onServerList("/tmfld/metadata/jtf?tfKey=${TeamMemberApp.plans}") }
    }

    @Test
    @Config(application = TeamMemberApp::class)
    fun leaveFromATeamFoldersOptionSheetTakesTheUserOutOfIt() {
        val list = teamFolders()
        online()

        // The row's three-dot, then the sheet's Leave, then the alert's Leave.
        tapRow(list, "Plans", unnamed.ViewIds.rightButton_Parent)
        val leave = { sheetRows().firstOrNull { when (val row = it.model) {
            is unnamed.MenuTopIconModel -> row.actionItem?.selectionItem
            is unnamed.MenuLeftIconModel -> row.actionItem?.selectionItem
            else -> null } == ActionTypes.leaveTeamFolder.rawValue } }
        until { leave() != null }
        leave()!!.let { it.clickHandler!!(it, ActionTypes.leaveTeamFolder.rawValue) }
        until { alert()?.isResumed == true }
        alert()!!.top_button.performClick()

        until { "Plans" !in onServerList("/tmfld/enterprise/getjtfs") }
        until { "Plans" !in list.shown() }
    }

    @Test
    fun downloadFromTheOptionSheetFetchesTheFilesBytes() {
        val key = uploadElsewhere("notes.txt")
        val folder = cloudFiles("notes.txt")
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        act(folder, ActionTypes.download, key)

        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        until { downloads.requestCount > 0 }
        val request = shadowOf(downloads.getRequest(downloads.requestCount - 1L))
        val fetch = URL(request.uri.toString()).openConnection() as HttpURLConnection
        request.requestHeaders.forEach { fetch.setRequestProperty(it.first, it.second) }
        assertEquals(listOf<Byte>(1, 2, 3), fetch.inputStream.readBytes().toList())
    }

    @Test
    fun markOfflineFromTheOptionSheetKeepsTheFileOnThePhone() {
        val key = uploadElsewhere("notes.txt")
        val folder = cloudFiles("notes.txt")
        // The user gave the app all-files access, which offline files need from Android 11 on.
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // The phone's shared storage is mounted, where offline copies are kept.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)

        // Uploaded from another device: this phone has no copy of it.
        File(app.cacheDir, "notes.txt").delete()
        act(folder, ActionTypes.markOffline, key)

        downloadsFinish()

        val file = JioController(app, ModuleFactoryProvider(ModuleFactorySet.getFactories())).getFileById(key)
        // Kept on the phone under the file's key.
        until { JioUtils.getFileOfflineStatus(app, file) == JioFile.DownloadState.DOWNLOADED.value }
        assertEquals(listOf<Byte>(1, 2, 3), File(JioUtils.getOfflineDirectory(app), "$key.txt").readBytes().toList())
    }

    /** The phone's download manager fetches the file last asked for into the place asked for and says it is done. */
    private fun downloadsFinish() {
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        until { downloads.requestCount > 0 }
        val id = downloads.requestCount - 1L
        val request = shadowOf(downloads.getRequest(id))
        val fetch = URL(request.uri.toString()).openConnection() as HttpURLConnection
        request.requestHeaders.forEach { fetch.setRequestProperty(it.first, it.second) }
        File(request.destination.path!!).writeBytes(fetch.inputStream.readBytes())
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL)
        app.sendBroadcast(android.content.Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName)
            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    }

    @Test
    fun aFilePickedFromTheUploadButtonIsUploadedAndListed() {
        uploadElsewhere("notes.txt")
        val folder = cloudFiles("notes.txt")
        val activity = main!!.get()
        val holiday = picked("holiday.txt", 4, 5, 6, 7)

        val picker = fromUploadRow(ActionTypes.uploadFromDevice) { it.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        online()
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(holiday))

        until { "holiday.txt" in onServerList() }
        // Listed once the Files tab's next sync brings it.
        syncFromTheTabUntil { "holiday.txt" in folder.shown() }
    }

    /** Taps the upload button, then the sheet's row of [action], as a finger does. */
    private fun tapUploadRow(action: ActionTypes) =
        tapUploadRow(main!!.get().findViewById(unnamed.ResourceIds.btn_main_floating_add), tab.childFragmentManager, action)

    /** The upload sheet's row of [action]: the screen the tab starts for its result, once [started] holds for it. */
    private fun fromUploadRow(action: ActionTypes, started: (android.content.Intent) -> Boolean): android.content.Intent {
        val activity = main!!.get()
        tapUploadRow(action)
        until { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.let(started) == true }
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /** [name] with [bytes], saved in the phone's storage as a camera or scanner saves it: its file uri. */
    private fun saved(name: String, vararg bytes: Byte): android.net.Uri =
        android.net.Uri.fromFile(File(app.getExternalFilesDir(null), name).apply { writeBytes(bytes) })

    @Test
    fun aPhotoTakenFromTheUploadSheetsCameraIsUploaded() {
        uploadElsewhere("notes.txt")
        cloudFiles("notes.txt")
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)

        val camera = fromUploadRow(ActionTypes.uploadFromCamera) {
            it.component?.className == com.meldalia.cloud.tej.client.picker.CameraActivity::class.java.name }
        online()
        // The camera screen's result: the photo taken, under "fileUri".
        shadowOf(main!!.get()).receiveResult(camera, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("fileUri", saved("snap.jpg", 8, 9)))

        until { "snap.jpg" in onServerList() }
    }

    /** A page scanned from the upload sheet, saved in the phone's storage: its file, once the server holds it. */
    private fun scanUploaded(): File {
        uploadElsewhere("notes.txt")
        cloudFiles("notes.txt")
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)

        val scanner = fromUploadRow(ActionTypes.scanYourDocument) {
            it.component?.className == com.scanlibrary.ui.activity.JCScannerActivity::class.java.name }
        online()
        // The scanner's result: the pages scanned, under "scannedResult".
        val scan = saved("scan.pdf", 5, 6)
        shadowOf(main!!.get()).receiveResult(scanner, android.app.Activity.RESULT_OK,
            android.content.Intent().putParcelableArrayListExtra("scannedResult", arrayListOf(scan)))

        until { "scan.pdf" in onServerList() }
        return File(scan.path!!)
    }

    @Test
    fun aDocumentScannedFromTheUploadSheetIsUploaded() {
        scanUploaded()
    }

    @Test
    fun freeUpSpaceFromTheDrawerAsksThenDeletesThePhonesCopyOfAScanBackedUp() {
        // A page scanned from the upload sheet, saved in the phone's storage, is backed up and synced back.
        val scan = scanUploaded()
        val db = JioController(app, ModuleFactoryProvider(ModuleFactorySet.getFactories()))
        syncFromTheTabUntil { db.findJioFile("scan.pdf", scan.parent) != null }
        // The phone's media store indexes the saved page, as its media scanner does.
        unnamed.StandInProviders.registerMediaStore(app)
        app.contentResolver.insert(android.provider.MediaStore.Files.getContentUri("external"), android.content.ContentValues().apply {
            put("_data", scan.path); put("_display_name", scan.name); put("_size", scan.length()); put("mime_type", "application/pdf")
            put("date_added", scan.lastModified() / 1000); put("date_modified", scan.lastModified() / 1000) })

        val activity = main!!.get()
        activity.mDrawerLayout!!.openDrawer(androidx.core.view.GravityCompat.START)
        activity.navigationView!!.menu.performIdentifierAction(unnamed.ResourceIds.free_up_space, 0)
        val screen = startedScreenOf(com.meldalia.cloud.tej.client.app.FreeUpSpaceActivity::class.java)
        // Once its scan has measured the phone's copy of the backed-up page, the button asks first; continue deletes that copy only.
        until { screen.binding.freeUpButton.isEnabled }
        screen.binding.freeUpButton.performClick()
        val ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Free up dialog text", ask.findViewById<TextView>(unnamed.ResourceIds.dialog_details).text.toString())
        ask.findViewById<android.widget.Button>(unnamed.ResourceIds.ok_btn).performClick()
        until { !scan.exists() }
        assertTrue("scan.pdf" in onServerList())
    }

    /** The screen [type] the main screen started from its drawer, set up as the phone shows it over the main screen. */
    private fun <T : android.app.Activity> startedScreenOf(type: Class<T>): T {
        var intent: android.content.Intent? = null
        until { intent = shadowOf(main!!.get()).nextStartedActivity?.takeIf { it.component?.className == type.name }; intent != null }
        main!!.pause().stop()
        return Robolectric.buildActivity(type, intent).setup().also { other = it }.get()
    }

    @Test
    fun theUploadSheetsGalleryOpensTheUploadScreenOnThePhonesMedia() {
        uploadElsewhere("notes.txt")
        cloudFiles("notes.txt")
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)

        tapUploadRow(ActionTypes.uploadFromGallery)

        // The upload screen over the tab, on the phone's media of the filter the sheet was opened from, for its folder.
        until { tab.getTopFragment() is com.galsavik.filesdk.fragments.FilePickerFragment }
        val screen = tab.getTopFragment()!!.requireArguments()
        assertEquals(listOf("allfiles", "allfiles"), listOf(screen.getString("kFileType"), screen.getString("kUploadFolder")))
    }

    /** The rows of the option sheet the tab shows. */
    private fun sheetRows() = sheetRows(tab.childFragmentManager)

    /** The full-screen viewer the tab shows once it is open on [key], with its pages. */
    private fun viewerOn(key: String): com.galsavik.filesdk.fragments.IntermediateFragment {
        val viewer = { tab.getTopFragment() as? com.galsavik.filesdk.fragments.IntermediateFragment }
        until { viewer()?.arguments?.getString("kItemID") == key && viewer()?.mfAdapter?.allItems?.isNotEmpty() == true }
        return viewer()!!
    }

    @Test
    fun aPhotoAVideoOrASongTappedInTheListOpensTheFullScreenViewerOnIt() {
        val keys = listOf("beach.jpg", "clip.mp4", "song.mp3").associateWith { uploadElsewhere(it) }
        val folder = cloudFiles(*keys.keys.toTypedArray())

        for ((name, key) in keys) {
            tapRow(folder, name)
            viewerOn(key)
            main!!.get().onBackPressedDispatcher.onBackPressed()
            until { tab.getTopFragment() === folder }
        }

        // The song is played by the player service.
        val started = generateSequence { shadowOf(app as android.app.Application).nextStartedService }
        assertTrue(started.any { it.getParcelableExtra<JioFile>("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")?.fileKey == keys["song.mp3"] })
    }

    @Test
    fun playOnAVideosPageGetsTheAddressTheServiceServesItAt() {
        val key = uploadElsewhere("clip.mp4")
        val folder = cloudFiles("clip.mp4")

        // Uploaded from another device: this phone has no copy of it.
        File(app.cacheDir, "clip.mp4").delete()
        tapRow(folder, "clip.mp4")
        val page = viewerOn(key).recyclerView
        until { page.findViewById<View>(unnamed.ViewIds.play_icon_parent) != null }
        page.findViewById<View>(unnamed.ViewIds.play_icon_parent).performClick()

        // The page's video is to play from the network, at the address the service's stream request answered, which
        // serves its bytes.
        val video = { FilesContainer.dependencyContainer.reduxStore.state.containerDataState.values.flatMap { it.dataListModel.allComponentData.values }
            .flatMap { it.items }.firstOrNull { it.id == key && it.itemAdditionalInformation?.get("kMediaSource") == "network" }?.itemAdditionalInformation }
        until { video() != null }
        assertEquals(listOf<Byte>(1, 2, 3), URL(video()!!["kMediaStreamingURL"]).readBytes().toList())
    }

    @Test
    fun aSongTappedInTheListPlaysFromTheAddressTheServiceServesItAtInTheMiniPlayer() {
        val key = uploadElsewhere("song.mp3")
        val folder = cloudFiles("song.mp3")
        // Uploaded from another device: this phone has no copy of it. The phone's media player opens any address
        // (Robolectric's is told so), and each one the app makes is kept here.
        File(app.cacheDir, "song.mp3").delete()
        val players = java.util.concurrent.CopyOnWriteArrayList<org.robolectric.shadows.ShadowMediaPlayer>()
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600_000, 0) }
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener { _, player -> players += player }

        tapRow(folder, "song.mp3")
        // The system runs the player service the tap started.
        var play: Intent? = null
        until { generateSequence { shadowOf(app as android.app.Application).nextStartedService }
            .firstOrNull { it.action == "com.meldalia.cloud.tej.ACTION_PLAY_FROM_FOLDER" }?.also { play = it } != null }
        val service = Robolectric.buildService(com.galsavik.coresdk.service.JioAudioPlayerService::class.java, play).create().startCommand(0, 1)

        // Its player is handed the address the service's stream request answered, which serves the song's bytes, and
        // prepared; the helper hears it plays and the tab's mini player shows it playing.
        until { players.any { it.state == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED } }
        val address = org.robolectric.util.ReflectionHelpers.getField<String>(players.single().dataSource, "dataSource")
        assertEquals(listOf<Byte>(1, 2, 3), URL(address).readBytes().toList())
        val mini = { FilesContainer.dependencyContainer.reduxOverlayContainerStore.state.dataState["miniMusicPlayerComponent"]?.dataModel?.items?.singleOrNull() }
        until { com.galsavik.coresdk.service.JioAudioPlayerHelper.isPlayerActive() && tab.isMiniPlayerVisible
            && mini()?.itemAdditionalInformation?.get(com.galsavik.coresdk.utils.AppConstants.IS_AUDIO_PLAYING_KEY) == "true" }
        assertEquals(key, mini()!!.id)

        // Stopped as the mini player's close button stops it.
        com.galsavik.coresdk.service.JioAudioPlayerHelper.stop()
        service.get().onStartCommand(Intent("com.meldalia.cloud.tej.STOP_PLAYBACK"), 0, 2)
        until { service.get().mActiveMediaPlayer == null }
    }

    @Test
    fun shareAsLinkFromTheOptionSheetHandsTheShareSheetALinkMadeOnTheServer() {
        val key = uploadElsewhere("notes.txt")
        val folder = cloudFiles("notes.txt")

        act(folder, ActionTypes.shareAsLink, key)

        val routing = FilesContainer.dependencyContainer.reduxRoutingStore
        until { routing.state.routingModelState.routingModel.extras.getString("share_key") != null }
        val link = routing.state.routingModelState.routingModel.extras.getString("share_key")!!
        // The service's link, which opens the file for anyone.
        assertTrue("notes.txt" in URL(link).readBytes().decodeToString())
    }

    @Test
    fun addPeopleFromTheOptionSheetSharesTheFileWithThePersonEntered() {
        val key = uploadElsewhere("notes.txt")
        val folder = cloudFiles("notes.txt")

        act(folder, ActionTypes.shareAddPeople, key)
        val intent = run {
            until { shadowOf(main!!.get()).peekNextStartedActivity() != null }
            shadowOf(main!!.get()).nextStartedActivity
        }
        main!!.pause().stop()
        val share = Robolectric.buildActivity(com.galsavik.filesdk.activity.ManageShareActivity::class.java, intent).setup().also { other = it }.get()
        share.findViewById<EditText>(unnamed.ViewIds.ed_user_name).apply { setText("bo@mail.example"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        share.findViewById<View>(unnamed.ViewIds.done_button).performClick()

        until { share.isFinishing }
        assertTrue("notes.txt" in onServerList("/nms/collshare/byme"))
    }

    @Test
    fun aPdfTappedInTheListOpensInThePdfViewerFromItsPage() {
        val key = uploadElsewhere("report.pdf")
        val folder = cloudFiles("report.pdf")

        tapRow(folder, "report.pdf")
        val page = viewerOn(key).recyclerView
        until { page.findViewById<View>(unnamed.ViewIds.btn_open_document) != null }
        page.findViewById<View>(unnamed.ViewIds.btn_open_document).performClick()

        until { shadowOf(main!!.get()).peekNextStartedActivity() != null }
        val viewer = shadowOf(main!!.get()).nextStartedActivity
        assertEquals(com.galsavik.filesdk.activity.PdfActivity::class.java.name, viewer.component?.className)
        assertEquals(key, viewer.getBundleExtra("BUNDLE")?.getParcelable<JioFile>("selected_file")?.fileKey)
    }

    @Test
    fun castInThePhotosScreensMenuShowsTheSearchForATv() {
        myFiles()
        top!!.tapTile("Photos")
        until { top?.let { it::class == com.galsavik.filesdk.fragments.FilterFragment::class } == true }

        val toolbar = main!!.get().mToolbar!!
        until { toolbar.menu.findItem(unnamed.ViewIds.action_cast) != null }
        assertTrue(toolbar.menu.performIdentifierAction(unnamed.ViewIds.action_cast, 0))

        // The popup's Compose content finds the dialog's lifecycle and draws.
        val popup = { org.robolectric.shadows.ShadowDialog.getLatestDialog() as? unnamed.BottomPopupDialog }
        until { popup()?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idle()
        fun compose(view: View): androidx.compose.ui.platform.ComposeView? = view as? androidx.compose.ui.platform.ComposeView
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { compose(group.getChildAt(it)) } }
        assertTrue(compose(popup()!!.window!!.decorView)!!.childCount > 0)
    }
}
