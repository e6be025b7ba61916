package com.galsavik.mhood.services.api.accounts.authentication

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class LoginTasksTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aCustomerLookupWithoutACrmIdReportsAFailure() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        val outcomes = mutableListOf<String>()
        LoginTasks.FindCustomerByCrmIDTask(AuthenticationProviderFactory.createProvider(context),
            object : LoginTasks.FindCustomerCallback {
                override fun onFindCustomerSuccess(user: Bundle?) { outcomes.add("success") }
                override fun onFindCustomerFailure(errorMessage: String?) { outcomes.add("failure") }
            }).execute(null as String?)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("failure"), outcomes)
    }
}
