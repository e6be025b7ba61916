/*
 * Hosts the private-folder navigation flow and acts as the overlay controller for its fragments.
 * On a fresh start it inflates the navigation graph and picks the start destination from the
 * "PF_SOURCE" extra. It also registers an attach listener so each BaseFragment attached to the nav
 * host gets this activity as its fragmentInteractor. On recreation it hands itself to the
 * fragments already restored and registers the same listener. Overlay calls become a top banner
 * toast, a result-and-finish, or clearing of the content area.
 */
package com.meldalia.cloud.tej.privatefolder.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.meldalia.cloud.tej.client.frag.BaseFragment
import jio.cloud.drive.R
import unnamed.OverlayController
import unnamed.PrivateFolderBinding
import unnamed.ResourceIds
import unnamed.ViewIds
import unnamed.LayoutIds3
import unnamed.hideViewGone

open class PrivateFolderActivity : AppCompatActivity(), OverlayController {

    var binding: PrivateFolderBinding? = null
    /**
     * Records the chosen start destination; only setupNavGraph changes it, so after recreation it
     * keeps the setup default.
     */
    var startFragmentId: Int = ResourceIds.frag_setup_private_folder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PrivateFolderBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The graph is set only on a fresh start; on recreation the nav host keeps its restored
        // state instead of being reset to a new start destination.
        if (savedInstanceState == null) {
            setupNavGraph()
        } else {
            // Restored fragments are already attached here, so they get the callback directly.
            val navHostFragment = supportFragmentManager.findFragmentById(ResourceIds.private_folder_nav_host) as NavHostFragment
            navHostFragment.childFragmentManager.fragments.filterIsInstance<BaseFragment>().forEach {
                it.fragmentInteractor = this
            }
            // Covers fragments attached after restore, such as those added by later navigation.
            handOverlayToAttachedFragments(navHostFragment)
        }
    }

    // Picks the start destination from the "PF_SOURCE" extra.
    fun setupNavGraph() {
        val navHostFragment = supportFragmentManager.findFragmentById(ResourceIds.private_folder_nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.xml.nav_private_folder)

        val fragmentToLoad = intent.extras?.getString("PF_SOURCE")
        // A missing or unknown value falls through to the setup screen; "RESET_PASSWORD" and
        // "SET_PASSWORD" both start at create-password.
        when (fragmentToLoad) {
            "SETUP_PRIVATE_FOLDER" -> {
                navGraph.setStartDestination(ResourceIds.frag_setup_private_folder)
                startFragmentId = ResourceIds.frag_setup_private_folder
            }

            "MANAGE_PRIVATE_FOLDER" -> {
                navGraph.setStartDestination(ResourceIds.frag_manage_private_folder)
                startFragmentId = ResourceIds.frag_manage_private_folder
            }

            "RESET_PASSWORD" -> {
                navGraph.setStartDestination(ResourceIds.frag_create_password)

                startFragmentId = ResourceIds.frag_create_password
                if ("RESET_PASSWORD" == intent.extras?.getString("PF_SOURCE"))
                    // Added before setGraph reads intent.extras, so the start destination's
                    // arguments include this flag only for a reset.
                    intent.putExtra("IS_RESET_PASSWORD", true)
            }
            "SET_PASSWORD" -> {
                navGraph.setStartDestination(ResourceIds.frag_create_password)

                startFragmentId = ResourceIds.frag_create_password
            }

            "SUBMIT_PASSWORD" -> {
                navGraph.setStartDestination(ResourceIds.frag_submit_password)
                startFragmentId = ResourceIds.frag_submit_password
            }

            else -> {
                navGraph.setStartDestination(ResourceIds.frag_setup_private_folder)
                startFragmentId = ResourceIds.frag_setup_private_folder
            }
        }

        // Passes the intent extras as the start destination's arguments.
        navController.setGraph(navGraph, intent.extras)
        handOverlayToAttachedFragments(navHostFragment)
    }

    private fun handOverlayToAttachedFragments(navHostFragment: NavHostFragment) {
        navHostFragment.childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is BaseFragment) {
                fragment.fragmentInteractor = this
            }
        }
    }

    /**
     * Shows the message as a banner and then returns.
     */
    override fun showOverlay(message: String, action: () -> Unit) {
        showBanner(message)
    }

    @SuppressLint("InflateParams")
    private fun showBanner(message: String) {
        // Inflated with no parent, which is why the lint warning is suppressed; the icon is made
        // invisible but still keeps its space.
        val v: View = layoutInflater.inflate(LayoutIds3.blue_banner, null)
        (v.findViewById<View>(ViewIds.custom_toast_title) as TextView).setText(message)
        (v.findViewById<View>(ViewIds.banner_icon) as ShapeFontButton).setVisibility(View.INVISIBLE)
        val t = Toast(this)
        // Anchors the toast at the top, stretched across the width, offset 100 pixels down.
        t.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, 100)
        t.setDuration(Toast.LENGTH_LONG)
        t.setView(v)
        t.show()
    }

    override fun setOverlayColor(color: Int) {
        // The color value becomes the activity's result code before the activity closes.
        setResult(color)
        finish()
    }

    override fun dismissOverlay() {
        // Hides the content layout and empties its message text.
        binding?.contentLayout?.let { it.hideViewGone() }
        binding?.messageText?.text = ""
    }
}
