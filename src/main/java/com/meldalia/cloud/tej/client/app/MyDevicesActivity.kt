/*
 * Shows the device list screen. onCreate inflates the layout, asks the SDK user helper for device
 * details only while a network connection is present, logs a screen view and sets the app-wide
 * deep-link flag to 1. As the fragment's UpdateListener, onUpdate passes refresh requests on to
 * the fragment in the layout.
 */
package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.frag.MyDevicesFragment
import com.meldalia.cloud.tej.sdk.SdkWrapper

import unnamed.NetworkUtils3
import unnamed.ResourceIds
import unnamed.LayoutIds3

@StabilityInferred(parameters = 0)
class MyDevicesActivity : BaseCompatActivity(), MyDevicesFragment.UpdateListener {

    @Deprecated("Usage of deprecated super.onBackPressed() present")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun takeActionForDeepLinks() {

    }

    override fun onUpdate() {
        val fragment = supportFragmentManager.findFragmentById(ResourceIds.my_device_fragment)
        // The type check also fails on null, so a missing fragment or another fragment type at
        // that id is ignored.
        if (fragment is MyDevicesFragment) {
            fragment.refreshData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds3.my_devices_activity)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (NetworkUtils3.isConnectedNow(this)) {
            // The safe calls skip the request when the SDK instance or its user helper is null.
            SdkWrapper.getInstance()?.userHelper?.getDeviceDetails()
        }
        JioAnalyticUtil.logScreenViewedEvent(this, "My_device")
        //Set DeepLinkFlow to 1
        App.deeplinkFLow = 1

    }
}
