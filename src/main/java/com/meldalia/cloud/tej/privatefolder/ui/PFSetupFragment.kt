/*
 * Shows the first screen of the private-folder setup flow. It inflates a view binding, fills every
 * visible label and content description from a string provider built for the auth module, and
 * wires two exits. The back button and the system back press both finish the hosting activity. The
 * setup button logs analytics and navigates to the create-password destination.
 */
package com.meldalia.cloud.tej.privatefolder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.privilix.StringProvider
import org.koin.android.ext.android.inject
import com.meldalia.cloud.tej.client.frag.BaseFragment
import unnamed.FragmentPfSetupBinding
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository

class PFSetupFragment : BaseFragment() {
    private var binding: FragmentPfSetupBinding? = null

    private val stringRepository: StringRepository by inject()
    /**
     * Reading the lazily injected repository here resolves it when the fragment is constructed, so
     * the provider exists before any view is built.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding =
            FragmentPfSetupBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackPress()
        setupText()

        // Finishes the whole activity rather than popping the navigation stack, the same as a
        // system back press.
        binding?.backButton?.setOnClickListener {
            requireActivity().finish()
        }

        binding?.setupButton?.setOnClickListener{
            // Skipped when the fragment is no longer attached to an activity, so no event is
            // logged then.
            activity?.applicationContext?.let {
                JioAnalyticUtil.logPrivateFolderEvent(
                    it,
                    DriveConstants.PrivateFolderEvent.setupPrivateFolderEvent
                )
            }

            JioAnalyticUtil.logScreenViewed(context, "Create private folder", null)
            // Navigates with no arguments, so the create-password screen gets only what its
            // destination defines.
            NavHostFragment.findNavController(this).navigate(ResourceIds.frag_create_password, null)
        }

    }

    /**
     * Left empty, so this fragment sets no toolbar title.
     */
    override fun setToolbarTitle() {}

    private fun setupBackPress() {
        // Tied to the view lifecycle, so the callback is removed when this fragment's view is
        // destroyed and back handling then falls to whatever remains registered.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })
    }

    private fun setupText() {
        binding?.headerText?.text = stringProvider.getString("private_folder_setup_header")
        binding?.subtitleText?.text = stringProvider.getString("private_folder_setup_sub")
        binding?.setupButton?.text = stringProvider.getString("setup_private_folder")
        binding?.setupButton?.contentDescription = stringProvider.getString("setup_private_folder_button")
        // The button text and the title share the same key, so both show the same string.
        binding?.setupTitleText?.text = stringProvider.getString("setup_private_folder")
        binding?.backButton?.contentDescription=stringProvider.getString("backButttonTitle")
    }

}
