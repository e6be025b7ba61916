/*
 * Shows the manage screen for a private folder, with options to reset its password or delete it.
 * Deleting runs through several screens. The confirmation dialog calls back callParentMethod,
 * which opens the password submission destination. That destination returns a "PASSWORD_DATA"
 * fragment result, and the listener passes it with PFSession.pfKey to the view model's
 * disablePrivateFolder. The view model's DisableResult state then drives the success or error
 * overlay. Both the back button view and the system back press finish the whole activity.
 */
package com.meldalia.cloud.tej.privatefolder.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.privatefolder.viewmodel.PrivateFolderViewModel
import com.privilix.StringProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.meldalia.cloud.tej.client.frag.BaseFragment
import unnamed.PfManageFragmentBinding
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository

class PFManageFragment : BaseFragment(), PFDeleteConfirmationDialogFragment.DialogInteractor {
    private val privateFolderViewModel: PrivateFolderViewModel by viewModel()
    private var binding: PfManageFragmentBinding? = null
    private val stringRepository: StringRepository by inject()
    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    /**
     * Observed with viewLifecycleOwner, so updates stop when the view is destroyed. Only
     * DisableResult is handled, and all other states are ignored.
     */
    private fun setObserver() {
        privateFolderViewModel.privateFolderStates.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is PrivateFolderViewModel.UiState.DisableResult -> {
                        val result = it.result
                        if (result.status) {
                            context?.applicationContext?.let { JioAnalyticUtil.logPrivateFolderEvent(it,DriveConstants.PrivateFolderEvent.deletePrivateFolderSuccessEvent) }
                            // On success both options lose their click listeners, so the already
                            // disabled folder cannot be reset or deleted again from this screen.
                            binding?.tvDeletePrivateFolder?.setOnClickListener(null)
                            binding?.tvResetPrivateFolder?.setOnClickListener(null)
                            fragmentInteractor?.showOverlay(stringProvider.getString("pf_disabled_success_msg"))
                            fragmentInteractor?.setOverlayColor(Color.WHITE)
                        } else {
                            // On failure the overlay shows the result's own error message, and
                            // both options keep working so the user can retry.
                            fragmentInteractor?.showOverlay(result.errorMessage)
                        }
                    }
                    else -> {}
                }
            }
        )
    }

    private fun setupBackPress() {
        // The callback is created enabled and is tied to the view lifecycle. Back then closes the
        // activity instead of popping the navigation back stack.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        })
    }

    private fun setupText(){
        binding?.tvResetPrivateFolder?.text= stringProvider.getString("reset_password")
        binding?.tvDeletePrivateFolder?.text= stringProvider.getString("delete_private_folder")
        binding?.tvPageTitle?.text= stringProvider.getString("manage_private_folder")
    }

    private fun showDisablePFDialogue() {
        // activity!! throws if the fragment is not attached. The dialog is hosted by the
        // activity's fragment manager under this tag.
        val fm = activity!!.supportFragmentManager
        val fragment = PFDeleteConfirmationDialogFragment.newInstance()
        fragment.setCancelable(false)
        // Registers this fragment to receive callParentMethod when the user confirms deletion.
        fragment.setDialogInteractor(this)
        fragment.show(fm, "PFDismissDialogFragment")
    }

    override fun setToolbarTitle() {}

    override fun callParentMethod() {
        // Opens the password submission destination. Its answer arrives through the
        // "PASSWORD_DATA" result listener set in onViewCreated.
        NavHostFragment.findNavController(this).navigate(ResourceIds.frag_submit_password)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PfManageFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy. Later binding?. calls, such
        // as a late observer update, then do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.viewBack?.contentDescription= stringProvider.getString("backButttonTitle")
        JioAnalyticUtil.logScreenViewed(context,"Manage private folder",null)
        // The result bundle is read under "encPpfData", with "" as the default. A missing or empty
        // value (for example, the user backs out without submitting) skips disabling entirely.
        setFragmentResultListener("PASSWORD_DATA") { _, bundle ->
            val ppfData = bundle.getString("encPpfData", "")
            if (ppfData.isNotEmpty())
                privateFolderViewModel.disablePrivateFolder(requireContext(), ppfData, PFSession.pfKey)
        }
        setObserver()
        setupBackPress()
        setupText()
        binding?.viewBack?.setOnClickListener {
            activity?.finish()
        }
        binding?.tvResetPrivateFolder?.setOnClickListener {
            context?.applicationContext?.let { JioAnalyticUtil.logPrivateFolderEvent(it,DriveConstants.PrivateFolderEvent.resetPasswordEvent) }
            // The create-password destination receives IS_RESET_PASSWORD set to true, which
            // distinguishes this entry from other ways of reaching that screen.
            val bundle = Bundle()
            bundle.putBoolean("IS_RESET_PASSWORD", true)
            NavHostFragment.findNavController(this).navigate(
                ResourceIds.frag_create_password, bundle
            )
        }
        binding?.tvDeletePrivateFolder?.setOnClickListener {
            context?.applicationContext?.let { JioAnalyticUtil.logPrivateFolderEvent(it,DriveConstants.PrivateFolderEvent.deleteFolderEvent) }
            showDisablePFDialogue()
        }
    }
}
