package com.vallelia.jio.jiosdk.UserInformation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LoginPrefManagerTest {

    @Test
    fun keepsTheSignedInUserInOnePreferencesFile() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // the instance is process-wide: an earlier test's application context would hold it
        ReflectionHelpers.setStaticField(LoginPrefManager::class.java, "instance", null)
        val prefs = LoginPrefManager.getInstance(context)!!
        prefs.putString("userId", "u-1")
        prefs.putInt("count", null)

        assertSame(prefs, LoginPrefManager.getInstance(null))
        assertEquals("u-1", context.getSharedPreferences("loginUserDoNotClear.com.rjil", Context.MODE_PRIVATE).getString("userId", null))
        assertEquals(7, prefs.getInt("count", 7))
        prefs.remove("userId")
        assertNull(prefs.getString("userId", null))
    }
}
