/*
 * Hosts a WelcomeBackFragment: creation inflates the view binding, makes its root the content view
 * and puts a new fragment instance into the layout container.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.os.Bundle
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.client.frag.WelcomeBackFragment
import unnamed.ActivityDeviceAccountBinding
import unnamed.ResourceIds

class RecoverAccountActivity : BaseCompatActivity() {
    @JvmField
    var binding: ActivityDeviceAccountBinding? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceAccountBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val fragment = WelcomeBackFragment()
        // replace removes any fragment already in the container, and commit schedules the
        // transaction rather than running it at once.
        supportFragmentManager.beginTransaction().replace(ResourceIds.layout_container, fragment).commit()
    }

    /**
     * This screen does nothing for deep links.
     */
    override fun takeActionForDeepLinks() {

    }
}
