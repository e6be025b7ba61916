package com.galsavik.mhood.libcommon.services

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.libcommon.CommonConstants
import com.galsavik.mhood.libcommon.model.AuthenticationModel
import com.galsavik.mhood.libcommon.model.UserModel
import com.galsavik.mhood.services.api.util.JioConstants
import com.galsavik.mhood.services.api.util.JioPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = JioPreferences.getInstance(context)

    /** Parcels a model the way it travels between apps, so the receiver sees its own copy. */
    private fun <T : android.os.Parcelable> roundTrip(extra: String, model: T): Intent {
        val parcel = android.os.Parcel.obtain()
        Intent().putExtra(extra, model).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    private fun deliver(intent: Intent) {
        Robolectric.buildService(DataService::class.java, intent).create().get().onHandleIntent(intent)
    }

    @Test
    fun sessionAndUserSharedBySiblingAppAreStoredHere() {
        prefs.putString(JioConstants.PREFS_SSO_TOKEN, "sso-1")
        prefs.putString(JioConstants.PREFS_ACTIVE_USER, "+919000000001")
        prefs.putString(CommonConstants.PREFS_MOBILE_KEY, "+919000000001")
        prefs.putString(CommonConstants.PREFS_EMAIL_KEY, "user@example.com")
        val auth = roundTrip(CommonConstants.EXTRA_AUTH_MODEL, AuthenticationModel(context))
            .setAction(CommonConstants.INTENT_ACTION_AUTH_DETAILS)
        val user = roundTrip(CommonConstants.EXTRA_USER_MODEL, UserModel(context))
            .setAction(CommonConstants.INTENT_ACTION_USER_MODEL)
        prefs.clearAuthentication()

        deliver(auth)
        deliver(user)

        assertEquals("sso-1", prefs.getString(JioConstants.PREFS_SSO_TOKEN))
        assertEquals("+919000000001", prefs.getString(JioConstants.PREFS_ACTIVE_USER))
        assertEquals("user@example.com", UserModel(context).email)
    }
}
