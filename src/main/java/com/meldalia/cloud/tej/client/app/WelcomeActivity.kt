package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.client.frag.NetworkPreferenceFragment
import com.meldalia.cloud.tej.client.frag.ReferralCodeFragment
import com.meldalia.cloud.tej.frs.FrsFlowFragment
import jio.cloud.drive.R
import unnamed.ContentPickerListener
import unnamed.NetworkPreferenceCallback

/**
 * The first-run steps after a sign-in whose network preference is not agreed yet (LoginActivity
 * starts it): the auto-backup network choice (NetworkPreferenceFragment), then, for a new user
 * offered a referral (`is_new_user_referral`), the referral code (ReferralCodeFragment); its
 * continue, or the welcome screens' (WelcomeBackFragment2, the face-grouping intro), ends the
 * first run as FrsFlowFragment.completeFRSFlow does (preferences stored, MainActivity or e-mail
 * verification opened).
 */
class WelcomeActivity : AppCompatActivity(), ContentPickerListener, NetworkPreferenceCallback {
    @JvmField
    var mLayoutContainer: FrameLayout? = null
    private var networkPreference = DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        ButterKnife.bind(this)
        savedInstanceState?.let { networkPreference = it.getInt("network_preference", networkPreference) }
        if (savedInstanceState == null) show(NetworkPreferenceFragment())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("network_preference", networkPreference)
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.layout_container, fragment).commit()
    }

    override fun onNetworkPreferenceChanged(networkPreference: Int) {
        this.networkPreference = networkPreference
        if (LoginPrefManager.getInstance(this)?.getBoolean("is_new_user_referral", false) == true) {
            show(ReferralCodeFragment())
        } else {
            onClickContinueButton()
        }
    }

    override fun onClickContinueButton() {
        FrsFlowFragment().completeFRSFlow(this, networkPreference)
    }

    override fun onClickSelectContentButton() {
        onClickContinueButton()
    }
}
