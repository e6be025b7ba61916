package com.meldalia.cloud.tej.client.frag

import android.Manifest
import android.os.Looper
import androidx.core.view.GravityCompat
import com.galsavik.filesdk.until
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.meldalia.cloud.tej.PhoneResultReceiver
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.QRScanActivityForLogin
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Sign-in on the cloud service's web page with the QR code it shows, scanned by the signed-in app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class, shadows = [PhoneResultReceiver::class])
class QrWebSignInTest {

    private var main: ActivityController<MainActivity>? = null
    private var scanner: ActivityController<QRScanActivityForLogin>? = null

    @After
    fun close() {
        scanner?.pause()?.stop()?.destroy()
        main?.pause()?.stop()?.destroy()
        CloudSignedInApp.close()
    }

    @Test
    fun aScannedCodeSignsTheWebPageInAsTheAppsUser() {
        val code = CloudSignedInApp.server.qrLogin.showCode()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The drawer's "Connect to web".
        activity.mDrawerLayout!!.openDrawer(GravityCompat.START)
        activity.navigationView!!.menu.performIdentifierAction(R.id.connect_to_web_QR, 0)
        shadowOf(Looper.getMainLooper()).idle()
        scanner = Robolectric.buildActivity(QRScanActivityForLogin::class.java, shadowOf(activity).nextStartedActivity).setup()

        // The camera's decoder hands the scanner what it read (no camera here).
        scanner!!.get().handleResult(Result(code, null, null, BarcodeFormat.QR_CODE))

        until { scanner!!.get().isFinishing }
        assertEquals("ann@mail.example", CloudSignedInApp.server.qrLogin.signedInAs(code))
    }
}
