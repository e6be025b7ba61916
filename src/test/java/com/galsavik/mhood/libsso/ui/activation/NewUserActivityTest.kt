package com.galsavik.mhood.libsso.ui.activation

import android.webkit.WebView
import com.galsavik.mhood.libsso.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewUserActivityTest {

    @Test
    fun signUpAndForgotPasswordPagesComeFromTheConfiguredServer() {
        val newUser = Robolectric.buildActivity(NewUserActivity::class.java).setup().get()
        assertEquals("Create account", newUser.title)
        assertEquals("http://localhost:8080/register",
            shadowOf(newUser.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        val forgot = Robolectric.buildActivity(ForgetPasswordWebActivity::class.java).setup().get()
        assertEquals("http://localhost:8080/forgot-password",
            shadowOf(forgot.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
