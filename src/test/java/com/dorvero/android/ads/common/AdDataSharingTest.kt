package com.dorvero.android.ads.common

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdDataSharingTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The app and "third.app" are signed with one certificate, "stranger.app" with another. */
    @Before
    fun signApps() {
        val pm = shadowOf(app.packageManager)
        pm.getInternalMutablePackageInfo(app.packageName).apply { signingInfo = null; signatures = arrayOf(Signature("0a0b")) }
        pm.installPackage(PackageInfo().apply { packageName = "third.app"; signatures = arrayOf(Signature("0a0b")) })
        pm.installPackage(PackageInfo().apply { packageName = "stranger.app"; signatures = arrayOf(Signature("0c0d")) })
    }

    @Test
    fun keepsDataAnotherAppSentAndHandsItToTheNextAppThatAsks() {
        val sent = """{"user":{"header":{"p":{"age":"30"}},"body":{"newInstallUserKeys":{"uid_x":"S1"}}},
            "ad":{"header":{"h":"1"},"body":{"b":"2"}}}"""
        DataReceiver().onReceive(app, Intent("com.galsavik.ads")
            .putExtra("producerPckgName", "other.app").putExtra("data", sent))

        AppInstallReceiver().onReceive(app, Intent().putExtra("requesterPackageName", "third.app"))

        val out = shadowOf(app).broadcastIntents.last()
        assertEquals("com.galsavik.ads", out.action)
        assertEquals("third.app", out.`package`)
        val data = JSONObject(out.getStringExtra("data")!!)
        assertEquals("30", data.getJSONObject("user").getJSONObject("header").getJSONObject("p").getString("age"))
        assertEquals("S1", data.getJSONObject("user").getJSONObject("body").getJSONObject("newInstallUserKeys").getString("uid_x"))
        assertEquals("1", data.getJSONObject("ad").getJSONObject("header").getString("h"))
        assertEquals("2", data.getJSONObject("ad").getJSONObject("body").getString("b"))
    }

    @Test
    fun handsOnAUserHeaderSentWithoutSubscriberKeys() {
        DataReceiver().onReceive(app, Intent("com.galsavik.ads")
            .putExtra("producerPckgName", "other.app").putExtra("data", """{"user":{"header":{"p":{"age":"30"}}}}"""))

        AppInstallReceiver().onReceive(app, Intent().putExtra("requesterPackageName", "third.app"))

        val data = JSONObject(shadowOf(app).broadcastIntents.last().getStringExtra("data")!!)
        assertEquals("30", data.getJSONObject("user").getJSONObject("header").getJSONObject("p").getString("age"))
    }

    @Test
    fun sendsNothingToAnAppSignedWithAnotherCertificate() {
        DataReceiver().onReceive(app, Intent("com.galsavik.ads")
            .putExtra("producerPckgName", "other.app").putExtra("data", """{"ad":{"header":{"h":"1"}}}"""))

        AppInstallReceiver().onReceive(app, Intent().putExtra("requesterPackageName", "stranger.app"))

        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }

    @Test
    fun ignoresItsOwnBroadcasts() {
        DataReceiver().onReceive(app, Intent("com.galsavik.ads")
            .putExtra("producerPckgName", app.packageName).putExtra("data", """{"ad":{"header":{"h":"1"}}}"""))
        AppInstallReceiver().onReceive(app, Intent().putExtra("requesterPackageName", "third.app"))
        assertTrue(app.getSharedPreferences("data_pref", 0).all.isEmpty())
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }
}
