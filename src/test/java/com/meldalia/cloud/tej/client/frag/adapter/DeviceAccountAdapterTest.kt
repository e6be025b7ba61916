package com.meldalia.cloud.tej.client.frag.adapter

import android.content.Context
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import com.vallelia.jio.jiosdk.system.DeviceAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.StringLookup
import unnamed.StringRepository
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class DeviceAccountAdapterTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val json = """{"list":[
        {"moduleName":"misc","json":{"keys":[
            {"key":"previous_login","languages":{"en":"Previous login"}},
            {"key":"current_account","languages":{"en":"Current account"}}]}}]}"""

    private val strings = FilesTestKoin.strings { StringProvider(context, it, json) }

    @Before
    fun koin() {
        startKoin {
            modules(module {
                single<Context> { context }
                single<StringRepository> { strings }
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
            })
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun previousAccountRowShowsMaskedDetailsAndReportsTheTap() {
        val account = DeviceAccount()
        account.userId = "other-user"
        account.mobile = "9876543210"
        account.email = "someone@example.com"
        var picked: DeviceAccount? = null
        var pickedCurrent = true
        val adapter = DeviceAccountAdapter(context, arrayListOf(account), object : DeviceAccountAdapter.AccountSelectionListener {
            override fun onAccountSelected(deviceAccount: DeviceAccount, isSelectedAccount: Boolean) {
                picked = deviceAccount
                pickedCurrent = isSelectedAccount
            }
        })

        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)

        assertEquals(account.getMaskedMobile(), holder.mobileNumberView.text.toString())
        assertEquals(account.getMaskedEmail(), holder.emailView.text.toString())
        assertEquals("Previous login", holder.accountView.text.toString())
        holder.rowLayout.performClick()
        assertSame(account, picked)
        assertFalse(pickedCurrent)
    }
}
