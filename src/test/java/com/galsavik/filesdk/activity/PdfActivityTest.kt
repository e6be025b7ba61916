package com.galsavik.filesdk.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.client.player.pdf.RemoteJioPDFViewPager
import com.sun.net.httpserver.HttpServer
import com.vallelia.jio.jiosdk.system.JioFile
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.StringLookup
import unnamed.StringRepository
import unnamed.ViewIds

@RunWith(RobolectricTestRunner::class)
class PdfActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun koin() {
        startKoin {
            modules(module {
                single<Context> { context }
                single<StringRepository> { FilesTestKoin.strings() }
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    // PdfRenderer is native and does not open files under Robolectric, so the viewer is driven
    // through its download path: a file that is not on the device is fetched from its URL.
    @Test
    fun aPdfNotOnTheDeviceIsDownloadedAndAFailedDownloadOffersRetry() {
        val requests = AtomicInteger()
        val answer = CountDownLatch(1)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/files/report.pdf") { exchange ->
            requests.incrementAndGet()
            answer.await(5, TimeUnit.SECONDS)
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        try {
            val file = JioFile().apply {
                fileName = File(context.filesDir, "absent").absolutePath
                filePath = "report.pdf"
                thumbnail = "http://127.0.0.1:${server.address.port}/files/report.pdf"
            }
            // ComponentActivity.showActivity hands the router's extras over as the "BUNDLE" extra.
            val extras = Bundle().apply { putParcelable("selected_file", file) }
            val intent = Intent(context, PdfActivity::class.java).putExtra("BUNDLE", extras)
            val activity = Robolectric.buildActivity(PdfActivity::class.java, intent).setup().get()
            val container = activity.findViewById<FrameLayout>(ViewIds.pdfViewPagerContainer)
            val loader = activity.findViewById<View>(ViewIds.waiting_loader)
            val retry = activity.findViewById<Button>(ViewIds.retryButton)

            assertEquals("report.pdf", activity.findViewById<Toolbar>(ViewIds.anim_toolbar).title)
            assertTrue(container.getChildAt(0) is RemoteJioPDFViewPager)
            assertEquals(View.VISIBLE, loader.visibility)
            answer.countDown()

            awaitMain { retry.visibility == View.VISIBLE }
            assertEquals(1, requests.get())
            assertEquals(0, container.childCount)
            assertEquals(View.GONE, loader.visibility)

            retry.performClick()
            assertEquals(View.VISIBLE, loader.visibility)
            assertTrue(container.getChildAt(0) is RemoteJioPDFViewPager)
            awaitMain { requests.get() == 2 && container.childCount == 0 }

            activity.findViewById<Toolbar>(ViewIds.anim_toolbar).menu.performIdentifierAction(ViewIds.action_close, 0)
            assertTrue(activity.isFinishing)
        } finally {
            server.stop(0)
        }
    }

    /** The download runs on its own thread and posts its result to the main looper. */
    private fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }
}
