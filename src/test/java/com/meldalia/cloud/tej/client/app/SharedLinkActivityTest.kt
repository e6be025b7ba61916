package com.meldalia.cloud.tej.client.app

import android.content.Context
import android.content.Intent
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.vallelia.jio.jiosdk.http.UploadHttpTasks
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import jio.cloud.drive.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ErrorCallback

/** A shared link opened as the home bridge's deep link opens it (its code as SHARE_CODE), against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A sandbox of its own (the extra instrumented package sets it apart): the signed-in app's sdk objects stay in the
// process, which the launcher's sign-in tests of the shared sandbox start without.
@Config(application = CloudSignedInApp::class, instrumentedPackages = ["com.meldalia.cloud.tej.client.app.sharedlink"])
class SharedLinkActivityTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private var screen: ActivityController<SharedLinkActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        CloudSignedInApp.close()
    }

    @Test
    fun aSharedLinksCodeListsTheFilesItShares() {
        // The user uploads a photo and shares it by link (the service's link request, with the app's session).
        val file = File(app.cacheDir, "trip.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val packet = ISdkEventInterface.UploadItem().apply {
            absolutePath = file.path; displayPath = file.path; parentKey = CloudSignedInApp.signedIn.region; imageSize = 3
        }
        var key: String? = null
        UploadHttpTasks(app).uploadFileSingle(packet, CloudSignedInApp.signedIn.region, { key = JSONObject(it).getString("objectKey") },
            object : ErrorCallback { override fun onError(t: Throwable?) = throw AssertionError(t) }, null, false, "h-trip", false)
        val request = URL(CloudSignedInApp.server.url() + "/share/ulinks").openConnection() as HttpURLConnection
        request.requestMethod = "POST"
        request.doOutput = true
        request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        request.setRequestProperty("Content-Type", "application/json")
        request.outputStream.write("""{"shareName":"Trip","objects":[{"objectKey":"$key"}]}""".toByteArray())
        val shareKey = JSONObject(request.inputStream.readBytes().decodeToString()).getString("shareKey")

        screen = Robolectric.buildActivity(SharedLinkActivity::class.java,
            Intent(app, SharedLinkActivity::class.java).putExtra("SHARE_CODE", shareKey)).setup()
        val list = screen!!.get().findViewById<ListView>(R.id.share_link_list)

        until { list.adapter != null }
        assertEquals(listOf("trip.jpg"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }
}
