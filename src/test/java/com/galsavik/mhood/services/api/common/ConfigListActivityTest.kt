package com.galsavik.mhood.services.api.common

import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.libcommon.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigListActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun signInRequestsGoToThisMachineUntilATesterPicksAnotherServer() {
        assertEquals("http://localhost:8080/v3", RestCommon.getAPIBase(context))

        val staging = JioEnvironmentConfig(JSONObject()
            .put("KEY_DESCRIPTION", "Staging")
            .put("KEY_SECO_URL", "http://localhost:9090")
            .put("KEY_IDAM_VERSION", "v2"))
        val intent = Intent(context, ConfigListActivity::class.java)
            .putExtra(SettingsPreferenceActivity.KEY_ALL_JIO_ENVIRONMENT_CONFIG,
                arrayOf(JioEnvironmentConfig(), staging))
        val activity = Robolectric.buildActivity(ConfigListActivity::class.java, intent).setup().get()

        val buttons = activity.findViewById<RadioGroup>(R.id.rgConfigs)
        val stagingButton = (0 until buttons.childCount).map { buttons.getChildAt(it) }
            .filterIsInstance<RadioButton>().single { it.text == "Staging" }
        stagingButton.performClick()

        assertTrue(activity.isFinishing)
        assertEquals("http://localhost:9090/v2", RestCommon.getAPIBase(context))
    }
}
