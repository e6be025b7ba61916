package com.vallelia.jio.jiosdk.UserInformation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginPrefManagerTest {

    @Test
    fun keepsTheSignedInUserInOnePreferencesFile() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The instance is process-wide: a test before this one may have made it on its own
        // application, whose preferences files this test's application does not see.
        LoginPrefManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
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
