package com.galsavik.coreuisdk.customui

import android.content.Context
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShapeFontButtonTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theFillFollowsTheIconsBackgroundColour() {
        val button = ShapeFontButton(context)
        // No background colour on the icon: no fill.
        assertNull(button.background)

        button.setIconText("a")
        button.setIconColorBackground(Color.RED)

        assertEquals("a", button.fontView!!.iconText.toString())
        assertEquals(Color.RED, button.fontView!!.iconColorBackground!!.defaultColor)
        assertNotNull(button.background)
    }
}
