package com.galsavik.mhood.services.api.accounts.authentication

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory
import com.galsavik.mhood.services.api.accounts.authentication.provider.StandInAuthenticationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SSOActionServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun logoutServiceEndsTheSession() {
        StandInAuthenticationProvider.registerAccount("noor", "Secret123")
        val provider = AuthenticationProviderFactory.createProvider(context)
        provider.login("noor", "Secret123")
        assertTrue(provider.sessionActive())

        SSOActionService.startLogoutService(context)
        val started = shadowOf(context).nextStartedService
        Robolectric.buildService(SSOActionService::class.java, started).create().get().onHandleIntent(started)

        assertFalse(provider.sessionActive())
    }

    @Test
    fun tokenRetryBacksOffFromTwoToThirtyToThreeHundredSixtyMinutesAndCancelStartsOver() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        fun retryInMinutes(): Long {
            val before = System.currentTimeMillis()
            SSOActionService.setJTokenRetryService(context)
            return (alarms.nextScheduledAlarm!!.triggerAtTime - before + 30_000) / 60_000
        }

        assertEquals(2, retryInMinutes())
        assertEquals(30, retryInMinutes())
        assertEquals(360, retryInMinutes())
        assertEquals(360, retryInMinutes())

        SSOActionService.cancelJTokenRetryService(context)
        assertEquals(null, alarms.nextScheduledAlarm)
        assertEquals(2, retryInMinutes())
    }
}
