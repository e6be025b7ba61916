/*
 * Hosts a two-factor flow inside a NavHostFragment and serves as the callback for its screens.
 * onCreate picks the start screen from the intent's "SOURCE" extra and builds the navigation graph
 * only on first creation. It then hands itself to each TwoFAFragment, whether restored or attached
 * later. Those screens can then show a timed message banner and read the chosen start destination.
 */
package com.meldalia.cloud.tej.twofa.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityTwoFaBinding
import unnamed.R
import unnamed.TwoFACallback
import unnamed.TwoFAFragment
import unnamed.hideViewGone
import unnamed.showView

class TwoFAActivity : AppCompatActivity(), TwoFACallback {
    private var binding: ActivityTwoFaBinding? = null
    /**
     * Starts as the passphrase screen, but onCreate sets it before the graph is built or any
     * callback is attached, so fragments always see the chosen value.
     */
    override var startDestinationId = R.id.passphrase_submission_screen
        private set

    // Shows the message, then after three seconds runs the callback and hides the message again.
    override fun showMessageThenRun(message: String, callback: () -> Unit) {
        binding?.container?.showView()
        binding?.messageText?.text = message
        // The coroutine is tied to the activity's lifecycle, so if the activity is destroyed
        // before three seconds pass, neither the callback nor clearMessage runs.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(3000)
            callback()
            clearMessage()
        }
    }

    override fun clearMessage() {
        binding?.container?.hideViewGone()
        binding?.messageText?.text = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTwoFaBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // A missing extras bundle or any other SOURCE value starts the flow at the security
        // options screen.
        startDestinationId =
            if (intent.extras?.getString("SOURCE") == "TWO_FA_SOURCE_PASSPHRASE_SUBMISSION")
                R.id.passphrase_submission_screen
            else
                R.id.security_options_screen
        val host =
            supportFragmentManager.findFragmentById(R.id.twofa_nav_host) as NavHostFragment
        // On recreation the NavHostFragment restores its own graph and back stack, so the graph is
        // only built on first creation; the screens it restored get the callback here.
        if (savedInstanceState == null)
            setupNavGraph(host)
        else
            host.childFragmentManager.fragments.forEach {
                attachCallbackToFragments(this, host.childFragmentManager, it)
            }
        // Registered in both branches so that fragments attached later, for example when
        // navigating, also get the callback.
        host.childFragmentManager.addFragmentOnAttachListener { fm, fragment ->
            attachCallbackToFragments(this, fm, fragment)
        }
    }

    private fun setupNavGraph(host: NavHostFragment) {
        val navController = host.navController
        val graph = navController.navInflater.inflate(R.xml.nav_twofa)
        graph.setStartDestination(startDestinationId)
        // The intent extras become the arguments of the start destination.
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        private fun attachCallbackToFragments(
            activity: TwoFAActivity,
            fm: FragmentManager,
            fragment: Fragment
        ) {
            // Fragments that are not TwoFAFragment are left without a callback.
            if (fragment is TwoFAFragment)
                fragment.setCallback(activity)
        }
    }
}
