package com.galsavik.castingsdk.repository

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BooleanStorage
import unnamed.CastingListener
import unnamed.CastingUI
import unnamed.VolumeControl

/** Looking for a TV to cast to, on a network where the casting library finds none (the stand-in finds no device). */
@RunWith(RobolectricTestRunner::class)
class CastingRepositoryImplTest {

    private val shown = mutableListOf<String>()
    private var retry: (() -> Unit)? = null

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: arrayOf())
        } as T

    private val ui = answering<CastingUI> { name, args ->
        shown.add(if (name == "showNoDeviceFoundDialog") "$name(${args[1]}, ${args[2]})" else name)
        @Suppress("UNCHECKED_CAST")
        if (name == "showNoDeviceFoundDialog") retry = args[3] as () -> Unit
        null
    }

    @Test
    fun noDeviceFoundAfterTheSearchAndTheWifiCheckOffersARetry() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val casting = CastingRepositoryImpl(ApplicationProvider.getApplicationContext(), ui,
            answering<BooleanStorage> { _, _ -> false }, answering<VolumeControl> { _, _ -> 0 })

        runBlocking { casting.searchDevicesDialog(activity, answering<CastingListener>(), "fileOptions") }
        assertEquals(listOf("showSearchDeviceDialog"), shown)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals("showSearchDeviceCheckWiFiDialog", shown.last())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals("showNoDeviceFoundDialog(0, 5)", shown.last())

        retry!!.invoke()
        assertEquals("showSearchDeviceDialog", shown.last())
    }
}
