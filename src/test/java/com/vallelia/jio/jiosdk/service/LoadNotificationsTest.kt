package com.vallelia.jio.jiosdk.service

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.database.JioDriveContentProvider
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import unnamed.FileProviderUris
import unnamed.ModuleFactoryProvider
import unnamed.StringLookup
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoadNotificationsTest {

    private val server = MockWebServer().apply { start() }
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        // The saved user would outlive this test in the drive database.
        context.contentResolver.delete(FileProviderUris.UserInformation.getContentUri(), null, null)
        JioUtils.jioUser = null
        server.shutdown()
        stopKoin()
    }

    @Test
    fun theDeviceDetailsComeBackToTheReceiverBeforeTheCallbackAnswers() {
        startKoin {
            modules(module {
                factory<Context> { context }
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
            })
        }
        // The controller schedules through WorkManager.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // The service addresses name the local server (README, "Service addresses").
        val base = server.url("").toString().removeSuffix("/")
        val group = JSONObject()
        for (key in listOf("baseURL", "uploadURL", "contactsURL", "nmsURL", "boardURL", "shareURL", "securityURL")) {
            group.put(key, base)
        }
        context.getSharedPreferences("amiko_preference_file", Context.MODE_PRIVATE).edit()
            .putString("com.meldalia.cloud.tej.CURR_END_POINT", "LOCAL").putString("LOCAL", group.toString()).commit()
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
        AppUrls.instance.reUpdateUrls()
        // The signed-in user, which loadNotifications saves and the requests' headers name.
        Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(DriveConstants.driveProviderName)
        JioUtils.jioUser = JioUser().apply { title = "u1"; tariffName = "plan" }
        server.enqueue(MockResponse().setBody("""{"devices":[{"deviceKey":"d1"}]}"""))
        val results = mutableListOf<Pair<Int, Bundle?>>()
        val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                results.add(resultCode to resultData)
            }
        }

        JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories())).loadNotifications(receiver)

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/security/userdevices", request.path)
        assertEquals("u1", request.getHeader("X-User-Id"))
        val deadline = System.currentTimeMillis() + 10_000
        while (results.size < 2 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertEquals(JioResultReceiver.RESULT_SERVER, results[0].first)
        val devices = JSONObject(results[0].second!!.getString("JIOSERVICE_RESULT")!!).getJSONArray("devices")
        assertEquals("d1", devices.getJSONObject(0).getString("deviceKey"))
        assertEquals(JioResultReceiver.RESULT_LOCAL, results[1].first)
    }
}
