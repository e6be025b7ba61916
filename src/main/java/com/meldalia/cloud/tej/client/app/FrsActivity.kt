/*
 * Runs a navigation graph of setup screens and resumes at the screen name saved under
 * "LAST_FRS_SCREEN_LOADED" in preferences. The graph is set only when savedInstanceState is null;
 * after recreation the NavHostFragment restores its own state. Permission results are forwarded to
 * the visible FrsPermissionsScreen child.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.frs.FrsPermissionsScreen
import jio.cloud.drive.R
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.PreferencesManager

class FrsActivity : FragmentActivity() {

    private var navHostFragment: Fragment? = null

    private fun setNavGraph(){
        val fragment = supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment)
        val navHostFragment = fragment as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        val graph = inflater.inflate(R.xml.nav_frs)
        val pref = PreferencesManager.getOrCreate(App.getInstance()!!)
        // With nothing stored, the value falls back to "FRS_DATA_SELECTION". A value that matches
        // no branch leaves the start destination defined in the inflated graph.
        var startDestination: String? = pref?.getString("LAST_FRS_SCREEN_LOADED","FRS_DATA_SELECTION")
        when(startDestination)
        {
            "FRS_PERMISSION"-> graph.setStartDestination(ResourceIds.frs_permission)
            "FRS_DATA_SELECTION"-> graph.setStartDestination(ResourceIds.frs_data_selection)
            " FRS_network_selection"-> graph.setStartDestination(ResourceIds.frs_network_selection)

        }
        // The intent's extras become the arguments of the start destination.
        navHostFragment.navController.setGraph(graph, this.intent.extras)

    }

    private val OVERLAY_PERMISSION_REQ_CODE = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == OVERLAY_PERMISSION_REQ_CODE)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                Settings.canDrawOverlays(App.getInstance()!!)
            }

        }

       }
    override fun onCreate(savedInstanceState: Bundle?) {
        super .onCreate(savedInstanceState)
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)   //Android M Or Over
        {
            Settings.canDrawOverlays(this)

        }

        setContentView(LayoutIds3.activity_frs)
        navHostFragment = supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment)

        // Setting the graph only on first creation keeps a restored back stack from being
        // replaced.
        if (savedInstanceState == null) {
            setNavGraph()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The first visible FrsPermissionsScreen among the host's children receives the result; if
        // none is visible, the result goes nowhere.
        navHostFragment?.childFragmentManager?.fragments?.firstOrNull {
            it is FrsPermissionsScreen && it.isVisible
        }?.onRequestPermissionsResult(requestCode, permissions,grantResults)
    }
}
