/*
 * Shows a DeviceAccountFragment in frameLayout for the first DeviceAccount in the ACCOUNT
 * array-list extra.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.os.Bundle
import android.os.Parcelable

import com.vallelia.jio.jiosdk.system.DeviceAccount
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.client.frag.DeviceAccountFragment

import unnamed.ActivityDeviceAccountBinding
import unnamed.ResourceIds

class DeviceAccountListActivity : BaseCompatActivity() {

    var binding : ActivityDeviceAccountBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceAccountBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // A missing or empty list leaves account null; the transaction is then committed with no
        // operations and the container stays empty.
        val account: Parcelable? = intent.getParcelableArrayListExtra<DeviceAccount>("ACCOUNT")?.firstOrNull()
        var deviceFragment: DeviceAccountFragment? = null
        if (account != null) {
            // The cast holds because the value was taken from a DeviceAccount list.
            deviceFragment = DeviceAccountFragment.newInstance(account as DeviceAccount)
        }
        val t = supportFragmentManager.beginTransaction()
        if (deviceFragment != null) {
            t.replace(ResourceIds.frameLayout, deviceFragment!!)
        }
        t.commit()
    }

    override fun takeActionForDeepLinks() {

    }
}
