package com.vallelia.jio.jiosdk

import android.app.AlarmManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.receiver.MigrationReceiver
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.ParserUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import com.vallelia.jio.jiosdk.contact.AppUrls
import org.robolectric.Shadows.shadowOf
import unnamed.ModuleFactoryProvider
import unnamed.RemoteConfigSource
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import com.galsavik.filesdk.FilesTestKoin

/** A screen's request through JioDriveAPI: bound background service, its worker, the controller, the store. */
@RunWith(RobolectricTestRunner::class)
class JioDriveAPITest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The work-runtime initializer's job in a run (WorkManager keeps one instance per process).
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // The app's remote config.
        FilesTestKoin.startSdk(module { single<RemoteConfigSource> { JioFileCache.getOrCreateInstance()!!.remoteConfig } })
        // A fresh process: no service started or bound yet.
        JioBackgroundService.syncAdapter = null
        JioBackgroundService.controller = null
        JioBackgroundService.instance = null
        JioDriveAPI.serviceConnection = null
        JioDriveAPI.initListeners.clear()
    }

    @After
    fun tearDown() {
        // The service's worker thread and the statics that reach it outlive the test: later tests'
        // sdk calls would hand it intents that run after their Koin is gone.
        service.destroy()
        JioBackgroundService.syncAdapter = null
        JioBackgroundService.controller = null
        JioBackgroundService.instance = null
        JioDriveAPI.serviceConnection = null
        JioDriveAPI.initListeners.clear()
        stopKoin()
        // AppUrls is a process-wide singleton holding the context it was made with; a fresh
        // process for the next test.
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
    }

    private val service = Robolectric.buildService(JioBackgroundService::class.java)

    /** The service's binder for the SDK's binding intent, handed out when the SDK binds. */
    private fun serviceAnswersBinding() {
        val binder = service.get().onBind(Intent().putExtra("jioservice_init_binding", true))
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, JioBackgroundService::class.java), binder)
    }

    /** What the system does on the SDK's bind: creates the service, then connects. */
    private fun serviceStartsAndConnects() {
        service.create()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun localFilesAreLookedUpByPathThroughTheBoundService() {
        serviceAnswersBinding()
        val page = JSONObject("""{"objects":[{"objectKey":"K1","objectName":"a.jpg","parentObjectKey":"ROOT",
            "objectType":"FE","status":"A","sourceFolder":"/sdcard/DCIM","mimeType":"image"}]}""")
        ModuleFactoryProvider().createDbController(context)!!.addFilesToDb(ParserUtil.getFileListFromFolderJson(page, false)!!, true)
        val results = LinkedBlockingQueue<Pair<Int, Bundle?>>()

        JioDriveAPI.getFilesFromKey(context, arrayListOf("/sdcard/DCIM/a.jpg"), object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                results.add(resultCode to resultData)
            }
        })
        serviceStartsAndConnects()

        val (code, data) = results.poll(10, TimeUnit.SECONDS)!!
        assertEquals(JioResultReceiver.RESULT_LOCAL, code)
        assertEquals(listOf("K1"), data!!.getParcelableArrayList<JioFile>("filesList")!!.map { it.fileKey })
    }

    @Test
    fun migrationAlarmAsksTheServiceForTheStatusWhichRearmsTheAlarm() {
        serviceAnswersBinding()
        MigrationReceiver().onReceive(context, Intent(context, MigrationReceiver::class.java))
        serviceStartsAndConnects()

        // A later request on the same (serial) service worker: once it answers, the first is done.
        val done = LinkedBlockingQueue<Int>()
        JioDriveAPI.getFilesFromKey(context, arrayListOf("/none/x.jpg"), object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { done.add(resultCode) }
        })
        done.poll(10, TimeUnit.SECONDS)!!

        // The controller's status call restarts the 24-hour migration alarm (on the context the
        // SDK's process-wide controller holds).
        val alarms = shadowOf(JioBackgroundService.controller!!.context.getSystemService(AlarmManager::class.java))
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(MigrationReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }
}
