/*
 * A screen that lets a family member leave family storage sharing. onCreateView inflates the
 * binding and fills the labels from a string provider looked up by key. onViewCreated then wires
 * the controls: the back and go-back buttons pop the back stack, the leave button starts
 * callLeaveFamilyShareAPI and logs an analytics event, and the terms row opens a web view fragment
 * when the device is connected. callLeaveFamilyShareAPI shows a progress dialog and runs the leave
 * request on the io dispatcher. It then switches to the main dispatcher to dismiss the dialog and
 * either leave this screen or show an error toast.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.client.frag.JioWebViewFragment
import com.meldalia.cloud.tej.common.Util
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import unnamed.AppDispatchers
import unnamed.FileUtil2
import unnamed.FragmentLeaveFamilyShareBinding
import unnamed.NetworkUtils3
import unnamed.R
import unnamed.SdkModule
import unnamed.StringRepository
import kotlinx.coroutines.GlobalScope

/**
 * This class use for  Family member leave family share
 */
class LeaveFamilyShareFragment : BaseFamilyShareFragment() {
    private val stringRepository: StringRepository by inject()
    /**
     * The initializer reads the injected repository, so injection happens when the fragment is
     * constructed; every label and toast text here comes from this file-module provider.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)

    companion object {
        fun newInstance(): LeaveFamilyShareFragment = LeaveFamilyShareFragment()
    }

    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLeaveFamilyShareBinding
    /**
     * Runs right after inflation. Each key is passed exactly as written, including its casing.
     */
    private fun setTextOnUi() {
        binding.familyPartText.text = stringProvider.getString("family_part")
        binding.storageShareText.text = stringProvider.getString("storage_share")
        binding.storageSpaceText.text = stringProvider.getString("storage_space")
        binding.safeDataText.text = stringProvider.getString("safe_data")
        binding.termsConditionText.text = stringProvider.getString("termsCondition")

        binding.goBackButton.text = stringProvider.getString("go_back")
        binding.leaveSharingButton.text = stringProvider.getString("Leave_sharing")
        binding.applyText.text = stringProvider.getString("apply_text")
    }

    /**
     * Call leave family sharing API
     */
    fun callLeaveFamilyShareAPI() {
        val currentActivity = activity
        // A null activity and a missing connection both fall to the else branch, which shows the
        // no-internet toast only when an activity is still attached.
        if (currentActivity != null && NetworkUtils3.isConnectedNow(currentActivity)) {
            // Every branch of the coroutine below calls dismissDialog on the main dispatcher, so
            // this dialog is closed whatever the response is.
            activity?.let { it1 -> FileUtil2.showProgressDialog(it1) }
            GlobalScope.launch(AppDispatchers.io) {
                // If the fragment has lost its context, no request is made and response stays
                // null, so only the progress dialog is dismissed.
                val response = if (context == null) null else familyShareViewModel.leaveFamily()

                // in response error code 204 is success
                if (response?.errorResponse != null) {
                    // On success this screen is popped first, and then true is posted so that
                    // observers can react to the member having left.
                    if (response.errorResponse?.code == "204") {
                        withContext(AppDispatchers.main) {
                            FileUtil2.dismissDialog()
                            fragmentManager?.popBackStack()
                            familyShareViewModel.isMemberLeaveFamilyShareLiveData.postValue(true)
                        }
                    } else {
                        // postValue may be called from the io thread, so this flag is set before
                        // switching to the main dispatcher.
                        familyShareViewModel.errorDataLiveData.postValue(true)
                        withContext(AppDispatchers.main) {
                            FileUtil2.dismissDialog()
                            activity?.let { activity ->
                                Util.showCustomToastBlueBaner(
                                    activity,
                                    stringProvider.getString("something_went_wrong_try_again")
                                )
                            }
                        }
                    }
                } else {
                    // A null response or a null errorResponse only closes the dialog, with no
                    // navigation and no toast.
                    withContext(AppDispatchers.main) {
                        FileUtil2.dismissDialog()
                    }
                }
            }
        } else {
            activity?.let { activity ->
                Util.showCustomToastBlueBaner(
                    activity,
                    stringProvider.getString("no_internet_connecton")
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToParent leaves the root unattached, because the fragment
        // manager attaches the returned view itself.
        binding = FragmentLeaveFamilyShareBinding.inflate(inflater, container, false)
        setTextOnUi()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.title.text = stringProvider.getString("buystorage")
        binding.toolbar.backButton.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        binding.goBackButton.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        binding.leaveSharingButton.setOnClickListener {
            callLeaveFamilyShareAPI()
            // The event is logged on every tap, even when no request was sent because the device
            // was offline.
            JioAnalyticUtil.logFamilShareClickEvent(context, "User_FamilyShare_Leave")
        }

        binding.termsLayout.setOnClickListener {
            val context = context
            if (context != null && Util.isConnected(context)) {
                val bundle: Bundle = Bundle()
                bundle.putInt("WebUrl", 100)
                val webFragment = JioWebViewFragment()
                webFragment.arguments = bundle
                // The web view replaces the content of frameLayout and is added to the back stack,
                // so pressing back returns to this screen.
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, webFragment)
                    .addToBackStack("TAG").commit()
            } else {
                Util.showCustomSnackBar(
                    activity,
                    stringProvider.getString("internet_not_connected"),
                    Snackbar.LENGTH_SHORT
                )
            }

        }
        // The bitwise or keeps the existing paint flags and adds underlining to the terms text.
        binding.termsConditionText.setPaintFlags(binding.termsConditionText.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
    }
}
