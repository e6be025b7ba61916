package com.meldalia.cloud.tej

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import cloudserver.CloudServer
import com.vallelia.jio.jiosdk.LocalCloud
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a phone's launcher does (the manifest's MAIN/LAUNCHER activity, after the
 * manifest's Application) and saves each screen it shows as target/screens/NN-Activity.png,
 * following the activities the shown screen starts. Not a test: run it by name
 * (`mvn -B -o verify -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartedApp::class)
class StartApp {

    @After
    fun stopTheAppsKoin() = org.koin.core.context.stopKoin()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        var intent: Intent? = launch.setClassName(app.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val dir = File("target/screens").apply { mkdirs() }
        var n = 1
        while (intent != null && n <= 4) {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: break
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
            settle()
            save(activity.window.decorView, File(dir, "%02d-%s.png".format(n++, activity.javaClass.simpleName)))
            // A dialog the screen shows over itself (the new install's sign-in intro) is saved as a screen of its own.
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
                ?.mapNotNull { it.dialog?.window?.decorView?.let { decor -> it to decor } }
                ?.forEach { (dialog, decor) -> save(decor, File(dir, "%02d-%s.png".format(n++, dialog.javaClass.simpleName))) }
            intent = shadowOf(app).nextStartedActivity
        }
    }

    /** Runs the main looper (and its delayed tasks) until nothing is left to run, at most 300 tasks. */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        for (step in 0 until 300) {
            looper.idle()
            if (looper.nextScheduledTaskTime != Duration.ZERO) {
                quiet = 0
                looper.runToNextTask()
            } else if (++quiet < 5) {
                Thread.sleep(100) // background work may still post to the main thread
            } else {
                return
            }
        }
    }
}

/** Saves what [decor] (a window's root view) draws as the PNG [file]. */
fun save(decor: View, file: File) {
    val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("StartApp: ${file.absolutePath}")
}

/** HostApp with the cloud service's stand-in (stubs/cloud-server) started in process and the app pointed at it (README, "Service addresses"). */
class StartedApp : HostApp() {
    override fun onCreate() {
        LocalCloud.pointAt(this, CloudServer(0))
        super.onCreate()
    }
}
