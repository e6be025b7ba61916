/*
 * Hosts ReferAndEarnBonusFragment in fragment_container and logs a screen-view analytics event.
 * When opened with the intent_open_referral_action extra, it also runs the app-lock check and
 * records a SYSTEM_TRAY notification action event. A non-OK result for request code 4012 sets the
 * app lock and finishes this activity together with the ones below it that share its affinity.
 */
package com.meldalia.cloud.tej.client.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.frag.ReferAndEarnBonusFragment
import com.meldalia.cloud.tej.twofa.manager.AppLockManager
import unnamed.ResourceIds
import unnamed.ReferAndEarnBonusBinding
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * Activity for Refer And Earn Bonus feature screen.
 */
class ReferAndEarnBonusActivity : BaseCompatActivity(), Toolbar.OnMenuItemClickListener {
    private var binding: ReferAndEarnBonusBinding? = null
    private val stringRepository = ServiceLocator.inject(
        StringRepository::class.java
    )
    private val stringProvider =
        stringRepository.value.createStringProvider(
            SdkModule.REFER_AND_EARN
        )

    companion object {
        private const val APP_LOCK_REQUEST_CODE = 4012
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding = ReferAndEarnBonusBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val intent = intent
        var isAppLocked = false
        if (intent.extras != null) {
            val extras = intent.extras
            // Only the presence of the key matters; its value is never read.
            if (extras != null && extras.containsKey("intent_open_referral_action")) isAppLocked =
                true
        }
        if (isAppLocked) {
            AppLockManager.checkAppLockAndLaunchVerificationMethod(this)
            JioAnalyticUtil.postNotificationActionEvent(
               App.appContext!!,
                "SYSTEM_TRAY"
            )

        }
        showReferralFragment()
        JioAnalyticUtil.logScreenViewedEvent(this, "Refer_&_Earn")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_LOCK_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                // Any result other than RESULT_OK, including a cancel, sets the lock flag before
                // finishAffinity closes the screens.
                AppLockManager.setAppLock(true)
                finishAffinity()

            }
        }
    }

    private fun showReferralFragment() {
        val fragment = ReferAndEarnBonusFragment()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(ResourceIds.fragment_container, fragment, null)
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost that the change may be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Every menu item closes the screen; returning false reports the click as not consumed.
        finish()
        return false
    }

    override fun takeActionForDeepLinks() {
    }
}
