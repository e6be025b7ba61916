package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.VersionInfoBinding

class VersionInfoActivity : AppCompatActivity() {
    private var binding: VersionInfoBinding? = null
    private val sdkLazy = ServiceLocator.lazyOf(StringRepository::class.java)
    /**
     * The provider is created during construction, which forces the lazy repository lookup at that
     * point.
     */
    private val strings = sdkLazy.value.createStringProvider(SdkModule.SETTINGS_MODULE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VersionInfoBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        showAppVersion()
        setTextOnUi()
        binding?.backArrow?.setOnClickListener { view -> onClickBackArrow(view) }
    }

    override fun onDestroy() {
        // Releases the views. Every access uses ?. so any call after this does nothing.
        binding = null
        super.onDestroy()
    }

    fun showAppVersion() {
        // Fills the localized template's placeholder with the version string written into this
        // code, not one read from package metadata.
        binding?.versionText?.text = String.format(
            strings.getString("version_info_app_version"),
            "20.18.9"
        )
    }

    /**
     * The view argument is not used. Any click just finishes the activity.
     */
    fun onClickBackArrow(view: View?) {
        finish()
    }

    private fun setTextOnUi() {
        binding?.titleText?.text = strings.getString("activity_version_info")
        binding?.copyrightTitle?.text = strings.getString("version_info_copyright_title")
        binding?.copyrightDescription?.text =
            strings.getString("version_info_copyright_description")
        binding?.appNameText?.text = strings.getString("app_name")
    }
}
