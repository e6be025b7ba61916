package com.galsavik.mhood.services.api.accounts.authentication

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.galsavik.mhood.libsso.R
import com.galsavik.mhood.services.api.util.JioPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest {

    /** Create ID on the sign-in screen opens sign-up on the server's registration page. */
    private fun openSignUp(): SignUpActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        JioPreferences.getInstance(login).clearAuthentication()
        login.findViewById<TextView>(R.id.btn_create_id).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(LoginActivity.REQUEST_CODE_SIGNUP, started.requestCode)
        return Robolectric.buildActivity(SignUpActivity::class.java, started.intent).setup().get()
    }

    /** What the page's status block hands the JS bridge once it has loaded. */
    private fun pageReports(activity: SignUpActivity, json: String) {
        val webView = activity.findViewById<WebView>(R.id.webView)
        (shadowOf(webView).getJavascriptInterface("injectedObject") as SignUpActivity.JsBridge).processJSON(json)
    }

    @Test
    fun completedSignUpHandsTheNewUserNameBack() {
        val activity = openSignUp()
        assertEquals("http://localhost:8080/jioid/create/WifiAAAPortal/m/createJioUser.jsp",
            shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        pageReports(activity, "<!--{\"workflow\":\"signup\",\"status\":\"complete\",\"userName\":\"ravi.k\"}-->")

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("ravi.k", shadowOf(activity).resultIntent.getStringExtra(SignUpActivity.EXTRA_USER_NAME))
    }

    @Test
    fun failedOrForeignWorkflowLeavesSignUpCancelled() {
        val activity = openSignUp()

        pageReports(activity, "{\"workflow\":\"register\",\"status\":\"failed\"}")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)

        pageReports(activity, "{\"workflow\":\"other\",\"status\":\"complete\",\"userName\":\"x\"}")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
