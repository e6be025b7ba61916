package com.galsavik.filesdk

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.FilesContainerFragment
import com.galsavik.filesdk.fragments.OptionMenuFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.meldalia.cloud.tej.sdkStringProvider.SDKStringProviderImpl
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.database.DBHelper
import com.vallelia.jio.jiosdk.database.JioDriveContentProvider
import com.vallelia.jio.jiosdk.database.room.RemoteRoomDBManager
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper
import com.vallelia.jio.jiosdk.http.retrofit.NetworkResponseAdapterFactory
import com.vallelia.jio.jiosdk.manager.PaginatedManager
import com.vallelia.jio.jiosdk.network.implementations.TFHttpManagerImpl
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderHttpManagerImpl
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.repository.FeedRepository
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.ParserUtil
import com.valrerio.di.spotlightProviderModule
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.internal.bytecode.RobolectricInternals
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AddToAlbumTabFragment
import unnamed.AlbumMemberViewHolder
import unnamed.ViewContract
import unnamed.AnalyticsManager
import unnamed.AppDatabaseHolder
import unnamed.BaseViewHolder
import unnamed.BoardFileService
import unnamed.BoardSnackBarActions
import unnamed.CastingRepository
import unnamed.ComponentAdapter
import unnamed.DbController
import unnamed.ExternalDispatcher
import unnamed.JioFileRepository
import unnamed.PhotoActionHandler
import unnamed.Priority
import unnamed.PrivateFolderApi
import unnamed.PrivateFolderNetworkService
import unnamed.ProgressState
import unnamed.RemoteModuleRepository
import unnamed.SdkModule
import unnamed.ShareApi
import unnamed.StringLookup
import unnamed.StringRepository
import unnamed.TeamFolderApi
import unnamed.TeamFolderApiService
import unnamed.JioSdkModule
import unnamed.ModuleProvider
import unnamed.CellItem
import unnamed.ItemAdapter
import unnamed.RecyclerViewModel
import unnamed.ViewIds
import unnamed.recording
import unnamed.sdkControllers
import unnamed.useCurrentKoinInCompose

/**
 * The Koin the files screens run on in tests, and FilesContainer built over it.
 *
 * FilesContainer is an object: its initializer runs once per class loader, and Robolectric keeps
 * one loader for all test classes, so it would keep the services of the first test that touched
 * it (DataRepository, which it works through, likewise). robolectric.properties instruments both,
 * which keeps their initializers as __staticInitializer__ with the fields no longer final; start()
 * runs those again over the Koin it starts.
 */
object FilesTestKoin {

    /** A service the screens only hold (the app module's actions, boards, analytics, casting, progress): every call answers false, 0 or null. */
    inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as T

    private val noStrings: (String) -> StringProvider = { StringProvider(ApplicationProvider.getApplicationContext(), it, """{"list":[]}""") }

    /** The string modules' stand-in: a module's strings are [provide] of its name (none by default). */
    fun strings(provide: (String) -> StringProvider = noStrings): StringRepository = object : StringRepository {
        override val priority = Priority.HIGH
        override fun setLanguage(language: String) {}
        override fun createStringProvider(stringModules: SdkModule) = provide(stringModules.moduleName)
        override fun clearData() {}
        override fun forcedSync() {}
        override fun sync() {}
        override fun showUI() {}
    }

    /** Starts Koin with the sdk's controllers over a device with shared storage; a string key reads as itself, [extra] adds the test's services. */
    fun startSdk(vararg extra: Module) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        startKoin {
            allowOverride(true)
            androidContext(context)
            modules(listOf(module {
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                sdkControllers()
            }) + extra)
        }
    }

    /** Starts Koin for cells bound on their own: a string key reads as itself, and every module's strings are [provider]'s. */
    fun startCells(provider: () -> StringProvider) {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(module {
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                single<StringRepository> { strings { provider() } }
            })
        }
    }

    /** Starts Koin with the files screens' services ([extra] modules override them) and builds FilesContainer anew. */
    fun start(vararg extra: Module) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val holder = AppDatabaseHolder(context)
        val strings = strings()
        startKoin {
            allowOverride(true)
            androidContext(context)
            modules(listOf(spotlightProviderModule, module {
                single<Context> { context }
                single<StringRepository> { strings }
                single<StringLookup> { SDKStringProviderImpl() }
                single<RemoteModuleRepository> { RemoteRoomDBManager(holder) }
                single<ExternalDispatcher> { idle() }
                single<BoardFileService> { idle() }
                single<AnalyticsManager> { idle() }
                single<CastingRepository> { idle() }
                single<JioFileRepository> { PaginatedManager(context) }
                single<PhotoActionHandler> { idle() }
                // The private folder and share servers, which the private folder and share tabs' first pages ask.
                single<PrivateFolderApi> { idle() }
                single<ShareApi> { idle() }
                single<BoardSnackBarActions> { idle() }
                single<ProgressState> { idle() }
                sdkControllers()
            }) + extra)
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        // A theme synced earlier, as the theme store reads it back on start.
        runBlocking(Dispatchers.IO) {
            RemoteRoomDBManager(holder).saveOtherModel(RemoteMainModelWrapper(screenName = "jcTheme", json = HashMap<String, Any>())) {}
        }
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        useCurrentKoinInCompose()
        // The sdk binds its background service; Robolectric answers with this component and a plain binder.
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, JioBackgroundService::class.java), Binder())

        rebuildOverCurrentKoin()
    }

    /** The files screens' objects (FilesContainer, DataRepository ...) built over the Koin now running, as a new process builds them. */
    fun rebuildOverCurrentKoin() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ReflectionHelpers.setStaticField(UIDependencyContainer::class.java, "filterFragment", null)
        // The sdk's file database stays open for the process: this test's context opens its own.
        ReflectionHelpers.setStaticField(DBHelper::class.java, "sInstance", null)
        ReflectionHelpers.setStaticField(DBHelper::class.java, "sSqliteDatabase", null)
        // The helpers an App started before this made read the database the helper opens.
        DBHelper.getInstance(context)
        // The repository the files container works through keeps the context and controllers of its first Koin too.
        rebuild(DataRepository::class.java) { DataRepository.mContext !== context }
        // The recent searches' repository keeps the store of its first use's Koin.
        rebuild(FeedRepository::class.java) { true }
        // The paginated lists' repository (team folders, shares) keeps the managers of its first use's Koin, and their servers.
        rebuild(com.vallelia.jio.jiosdk.repository.PaginatedRepository::class.java) { true }
        rebuild(FilesContainer::class.java) { FilesContainer.stringRepository !== GlobalContext.get().get<StringRepository>() }
    }

    /** The first touch in this loader builds [type] over this Koin; one built under an earlier Koin ([stale]) is built again. */
    private fun rebuild(type: Class<*>, stale: () -> Boolean) {
        Class.forName(type.name, true, type.classLoader)
        if (stale()) RobolectricInternals.performStaticInitialization(type)
    }

    /**
     * Waits (at most 10 s) until no coroutine worker runs the app's code. Work a test set going
     * on GlobalScope (CountsCache's fixed-counts reload after a move or a screen's first load)
     * would otherwise run on after Robolectric resets the storage environment and Koin, and its
     * exception land in a later test class (kotlinx-coroutines-test reports it there).
     */
    fun awaitBackgroundWork() {
        val library = listOf("java.", "jdk.", "sun.", "kotlin.", "kotlinx.")
        val end = System.currentTimeMillis() + 10_000
        var quiet = 0
        while (quiet < 3 && System.currentTimeMillis() < end) {
            val busy = Thread.getAllStackTraces().any { (thread, stack) ->
                thread.name.startsWith("DefaultDispatcher-worker") && stack.any { frame -> library.none { frame.className.startsWith(it) } }
            }
            quiet = if (busy) 0 else quiet + 1
            Thread.sleep(5)
        }
    }

    /** The hosts [container] showed, stopped by [stop]. */
    internal val hosts = ArrayList<ActivityController<HostActivity>>()

    fun stop() {
        // Stopped, their screens no longer follow the files store (destroying them would end the app router they made).
        hosts.forEach { it.pause().stop() }
        hosts.clear()
        awaitBackgroundWork()
        // The selection is the process's: a test's files selected are not the next one's.
        MultiSelectItemsList.clearAll()
        // The files stores this test's container made hear of the repository's syncs; later tests' syncs are not theirs.
        ReflectionHelpers.getStaticField<HashSet<*>?>(DataRepository::class.java, "syncListners")?.clear()
        stopKoin()
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
    }
}

/** A plain activity in an AppCompat theme that the tests show the files screens in. */
class HostActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}

/**
 * Runs the main looper (20 ms on at a time, so delayed posts come due) until [done] holds; the stores answer
 * from background threads. 60 s: under load (a machine of two cores running the whole suite) a first screen load instruments classes inside the wait.
 */
fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** Files as the sync stores a server page: [rows] are the objects' JSON fields. */
fun store(vararg rows: String) {
    GlobalContext.get().get<DbController>(named("DBService")).addFilesToDb(
        ParserUtil.getFileListFromFolderJson(JSONObject("""{"objects":[${rows.joinToString(",")}]}"""), false)!!, true)
}

/** A file's server row; [extra] adds JSON fields (starting with a comma). */
fun row(key: String, name: String, parent: String = "ROOT", mime: String = "image", extra: String = "") =
    """{"objectKey":"$key","objectName":"$name","parentObjectKey":"$parent","objectType":"FE","status":"A",
        "mimeType":"$mime","sizeInBytes":10$extra}"""

/** The screen UIDependencyContainer makes for [routingModel], shown in a new host activity. */
fun open(routingModel: RoutingModel): ComponentFragment {
    val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    val fragment = FilesContainer.uiDependencyContainer.makeFragment(routingModel) as ComponentFragment
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

/** The files container as its host shows it: it registers itself with the app router. FilesTestKoin.stop() stops the host. */
fun container(): Pair<HostActivity, FilesContainerFragment> {
    val activity = Robolectric.buildActivity(HostActivity::class.java).setup().also { FilesTestKoin.hosts.add(it) }.get()
    val container = FilesContainerFragment.newInstance(Bundle())
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
    return activity to container
}

/**
 * Waits for the option sheets' rows by file type and place, which FilesContainer loads in the background as it
 * starts: the app has them long before a user opens a sheet, and a sheet whose sections are built before they
 * come keeps its sections without rows (ComponentDialogFragment builds them once).
 */
fun awaitOptions() = until { FilesContainer.dependencyContainer.reduxStore.state.optionsState.optionSectionModel != OptionSectionModel() }

/** The rows of the option sheet [activity] shows last (each section's list), once it has its sections. */
fun sheetCells(activity: FragmentActivity): List<CellItem> {
    val sheet = { activity.supportFragmentManager.fragments.filterIsInstance<OptionMenuFragment>().lastOrNull() }
    // The rows come with the options data, which loads in the background: wait for them, not only for the list.
    val rows = { (sheet()?.takeIf { it.view != null }?.recyclerView?.adapter as? ItemAdapter)?.items.orEmpty().flatMap { it.model.cells }
        .flatMap { (it.model as? RecyclerViewModel)?.childList.orEmpty() } }
    until { rows().isNotEmpty() }
    return rows()
}

/** The view of the option sheet's row that [row] picks, in [view]'s tree: the holder its section's list has bound for it. */
fun sheetRowView(view: View, row: (CellItem) -> Boolean): View? = (view as? RecyclerView)?.let { section ->
    (section.adapter as? ComponentAdapter)?.items?.indexOfFirst(row)?.takeIf { it >= 0 }
        ?.let { section.findViewHolderForAdapterPosition(it)?.itemView } }
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { sheetRowView(group.getChildAt(it), row) } }

/** The texts the screen's list shows, all its rows laid out at once (a tall window). */
fun ComponentFragment.shown(): List<String> {
    val list = recyclerView
    if (list.width == 0) return emptyList()
    list.measure(exactly(list.width), exactly(100_000))
    list.layout(0, 0, list.width, 100_000)
    return texts(list)
}

/** The texts [view] and the views in it show. */
fun texts(view: View): List<String> = when {
    view is TextView && view.isShown -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

/**
 * Taps [view] as a finger does: a touch down and up at its centre, sent to its window's root view, which hands it to
 * whatever view is there. A view with no size, or whose centre is out of its window, fails the test.
 */
fun tap(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val root = view.rootView
    assertTrue("$view has no size", view.width > 0 && view.height > 0)
    assertTrue("$view is out of its window", view.isShown && x < root.width && y < root.height && x >= 0 && y >= 0)
    touch(root, x, y)
}

/** A finger's touch down and up at ([x], [y]) of the window whose root view is [root]; the main looper runs after. */
fun touch(root: View, x: Float, y: Float) {
    val time = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
        val event = android.view.MotionEvent.obtain(time, time, action, x, y, 0)
        root.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Scrolls [view] into its window as a user's swipe would (its scrolling parents brought to it), then taps it ([tap]). */
fun scrollToAndTap(view: View) {
    view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    tap(view)
}

/**
 * Taps the view [find] picks in [list] as a user does: the list laid out whole once to learn the adapter position of
 * the row holding it, then at the size its window gives it, scrolled to that row and then by the rest until the
 * view's centre is in view (in the list and in the window), and touched by a finger ([tap]). [find] is asked again
 * after each scroll, as the list binds its rows anew.
 */
fun tapInList(list: RecyclerView, find: () -> View?) {
    list.measure(exactly(list.width), exactly(100_000))
    list.layout(0, 0, list.width, 100_000)
    var row = find() ?: throw AssertionError("nothing to tap in $list")
    while (row.parent !== list) row = row.parent as View
    val position = list.getChildAdapterPosition(row)
    // Back at its real size, as the window lays it out.
    list.requestLayout()
    until { !list.isLayoutRequested && list.height < 100_000 }
    list.scrollToPosition(position)
    until { !list.isLayoutRequested }
    repeat(10) {
        val view = find()
        if (view != null) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val listAt = IntArray(2).also { list.getLocationInWindow(it) }
            val centre = at[1] + view.height / 2
            val top = maxOf(listAt[1], 0)
            val bottom = minOf(listAt[1] + list.height, view.rootView.height)
            if (centre in top until bottom) return tap(view)
            list.scrollBy(0, centre - (top + bottom) / 2)
        }
        until { !list.isLayoutRequested }
    }
    throw AssertionError("no scroll of $list brings it in view")
}

/** The view named [title] that its cell makes clickable (a My Files tile or filter row names itself by its title) in [view]. */
private fun titled(view: View, title: String): View? = when {
    view.contentDescription == title && view.hasOnClickListeners() -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { titled(view.getChildAt(it), title) }
    else -> null
}

/** The tile named [title] on My Files (its cell names itself by the title), laid out in a tall window. */
fun ComponentFragment.tile(title: String): View? {
    val list = recyclerView
    if (list.width == 0) return null
    list.measure(exactly(list.width), exactly(100_000))
    list.layout(0, 0, list.width, 100_000)
    return titled(list, title)
}

/** Taps the tile named [title] on My Files as a finger does, once scrolled into view ([tapInList]). */
fun ComponentFragment.tapTile(title: String) = tapInList(recyclerView) { titled(recyclerView, title) }

/** The [T] server's client as the app's network module builds it, sending to [server]. */
inline fun <reified T> local(server: MockWebServer): T = Retrofit.Builder().baseUrl(server.url("/"))
    .addCallAdapterFactory(NetworkResponseAdapterFactory())
    .addConverterFactory(GsonConverterFactory.create())
    .build().create(T::class.java)

/** A local server, started, that answers every request with [answer] (by default a list of nothing). */
fun localServer(answer: (RecordedRequest) -> MockResponse = { MockResponse().setBody("""{"objects":[]}""") }) = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = answer(request)
    }
    start()
}

/** The team and private folder services as the SDK makes them, over [server]. */
fun folders(server: MockWebServer) = module {
    single<TeamFolderApi> { TFHttpManagerImpl() }
    single<PrivateFolderApi> { PrivateFolderHttpManagerImpl() }
    single<TeamFolderApiService> { local(server) }
    single<PrivateFolderNetworkService> { local(server) }
}

/** The screen of [page] opened in [container] as its link opens it; [extra] adds to the link's metadata. */
inline fun <reified T> show(container: FilesContainerFragment, page: String, vararg extra: Pair<String, Any>): T {
    FilesContainer.uiDependencyContainer.makeNavigator().navigate(NavigationLink.create("files:$page"), null, arrayListOf(), null,
        hashMapOf("kContainerID" to page, "fromContainer" to true, *extra))
    until { container.getTopFragment() is T }
    return container.getTopFragment() as T
}

/** The album server: it records its calls in [asked] and lists [albums] as the user's. */
fun albums(asked: MutableList<String>, vararg albums: JioBoard) = module {
    single<BoardFileService> {
        recording(asked) { method ->
            when (method) {
                "fetchBoardFileList" -> albums.toList()
                "getRecentMembers" -> emptyList<Any>()
                "isNetworkConnected" -> true
                else -> null
            }
        }
    }
}

/** The album picker, opened in [container] for file F1 as the add-to-album link opens it. */
fun openAlbumPicker(container: FilesContainerFragment): AddToAlbumTabFragment {
    FilesContainer.uiDependencyContainer.makeNavigator().navigate(NavigationLink.create("files:addToAlbumTabContainer"),
        null, arrayListOf("F1"), null, hashMapOf("kContainerID" to "addToAlbum", "fromContainer" to true))
    until { container.getTopFragment() is AddToAlbumTabFragment }
    return container.getTopFragment() as AddToAlbumTabFragment
}

/**
 * Taps the picker's first album, its cell as the album grid makes it. The albums can come before the page's
 * definition (its grid); until then they show as plain list rows, which take no tap: wait for the grid's cell.
 */
fun AddToAlbumTabFragment.tapFirstAlbum() {
    val list = getFragmentAt(0)!!.requireView().findViewById<RecyclerView>(ViewIds.my_recycler_view)
    until {
        list.measure(exactly(1000), exactly(1000))
        list.layout(0, 0, 1000, 1000)
        list.childCount > 0 && list.getChildViewHolder(list.getChildAt(0)) is AlbumMemberViewHolder
    }
    list.getChildAt(0).findViewById<View>(ViewIds.llContainer).performClick()
}

/** Starts the manifest's provider the recent list is read through (Robolectric starts none by itself). */
fun driveProvider() {
    Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(DriveConstants.driveProviderName)
}

/** The recent list tests' set-up: the files screens' Koin and the provider the recent list is read through. */
abstract class RecentListTest {
    @Before
    fun setUp() {
        FilesTestKoin.start()
        driveProvider()
    }

    @After
    fun tearDown() = FilesTestKoin.stop()
}

/**
 * A test of the shared links' actions: the share service over a local [server], the sdk's request runner as the
 * app's start-up registers it, and the visible files screen in [activity], which shows the dialogs the router hands it.
 */
abstract class LinkServerTest {
    protected val context = ApplicationProvider.getApplicationContext<Context>()
    protected val server = MockWebServer().apply { start() }
    protected lateinit var activity: HostActivity
    protected val ui get() = FilesContainer.uiDependencyContainer
    protected val files get() = FilesContainer.dependencyContainer

    @Before
    fun setUp() {
        FilesTestKoin.start(module { single<ShareApi> { local(server) } })
        ModuleProvider.register(JioSdkModule())
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        routeInto(activity)
    }

    @After
    fun tearDown() {
        server.shutdown()
        FilesTestKoin.stop()
    }
}

/** The ids the "recentfiles" list holds, null until it is loaded. */
fun recentIds(): List<String>? = FilesContainer.dependencyContainer.reduxStore.state
    .dataState["recentfiles"]?.dataModel?.items?.map { it.id }

/** The holder this adapter makes for its item at [position], bound to it. */
fun ComponentAdapter.bound(position: Int): BaseViewHolder =
    onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), getItemViewType(position)).also { onBindViewHolder(it, position) }

/**
 * The visible files screen the app router hands its screens to: a dialog shows in [activity] (tag "dialog")
 * unless [other], asked first of every call with its name and arguments, takes it (answers true).
 */
fun routeInto(activity: FragmentActivity, other: (String, Array<Any?>) -> Boolean = { _, _ -> false }) {
    val ui = FilesContainer.uiDependencyContainer
    ui.appRouter = ui.makeAppRouter(Proxy.newProxyInstance(ViewContract::class.java.classLoader,
        arrayOf(ViewContract::class.java)) { _, method, args ->
        if (!other(method.name, args ?: arrayOf()) && method.name == "showDialogFragment")
            (args[0] as DialogFragment).show(activity.supportFragmentManager, "dialog")
        if (method.returnType == java.lang.Boolean.TYPE) method.name == "isUiVisible" else null
    } as ViewContract)
}
