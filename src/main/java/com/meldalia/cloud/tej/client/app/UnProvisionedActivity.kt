/*
 * Shows an unprovisioned welcome screen by placing UnprovisionedWelcomeFragment in the SSO login
 * container, passing on a bundle from the launching intent.
 */
package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import unnamed.LayoutIds3
import unnamed.ResourceIds
import unnamed.UnprovisionedWelcomeFragment

class UnProvisionedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds3.activity_unprovisioned_screen)
        // The bundle extra is null when absent and is handed to the fragment as its arguments
        // unchanged.
        showFragment(intent.getBundleExtra("com.meldalia.cloud.tej.jio_user"))
    }


    /**
     * Shows the unprovisioned welcome fragment with the given arguments.
     */
    fun showFragment(bundle: Bundle?) {
        val newFragment: Fragment = UnprovisionedWelcomeFragment()
        newFragment.setArguments(bundle)
        supportFragmentManager.beginTransaction().replace(
                ResourceIds.sso_login_content_ll, newFragment).commit()

    }
}
