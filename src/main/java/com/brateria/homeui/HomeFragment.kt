/*
 * Hosts the Compose home screen inside an inflated XML layout and tells an injected events handler
 * whether the screen is active. Pausing turns the handler off, while resuming and hidden changes
 * set it from the fragment's hidden flag. Resuming also records the lifecycle state in a view
 * model and passes the current activity to a lazily resolved object.
 */
package com.brateria.homeui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.brateria.homeui.ui.homeScreen.ui.HomeScreen
import unnamed.ActivityAware
import unnamed.HomeScreenEvents
import unnamed.LifecycleStateHolder
import unnamed.LifecycleStateHolder.LifecycleState

class HomeFragment : Fragment(), KoinComponent {

    /**
     * Assigned in onViewCreated; reading it before then throws, so showHomeScreenUI must run after
     * that assignment.
     */
    private lateinit var composeView: ComposeView

    private val homeUIExternalEventsHandler: HomeScreenEvents by inject()
    /**
     * Held as Lazy so the instance is only resolved when onResume first reads value.
     */
    private val rctUtils: Lazy<ActivityAware> = inject()

    private val lifecycleViewModel: LifecycleStateHolder by viewModel()

    private fun showHomeScreenUI() {
        composeView.setContent { HomeScreen() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_screen_compose, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding the fragment deactivates the handler, and showing it reactivates it.
        homeUIExternalEventsHandler.setActive(!hidden)
    }

    override fun onPause() {
        super.onPause()
        lifecycleViewModel.setState(LifecycleState.ON_PAUSE)
        // A paused fragment is deactivated whether or not it is hidden.
        homeUIExternalEventsHandler.setActive(false)
    }

    override fun onResume() {
        super.onResume()
        lifecycleViewModel.setState(LifecycleState.ON_RESUME)
        // A fragment that resumes while hidden stays inactive.
        homeUIExternalEventsHandler.setActive(!isHidden)

        rctUtils.value.setCurrentActivity(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must exist in fragment_home_screen_compose, or findViewById fails here.
        composeView = view.findViewById(R.id.composeView)
        showHomeScreenUI()
    }
}
