/*
 * Lists the device accounts passed in through its arguments and lets the user pick one.
 * newInstance stores the list, onCreate reads it back, and onViewCreated hands it to a
 * RecyclerView adapter that reports taps to onAccountSelected. Choosing the current user, or
 * tapping cancel, sends the hosting AppStartActivity home. Choosing another account asks that
 * activity to show the account's screen. Screen texts come from a misc-module string provider, and
 * a contact link opens an email draft.
 */
package com.meldalia.cloud.tej.client.frag

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.DeviceAccount
import com.meldalia.cloud.tej.amiko.fragment.JioDriveSettingFragment
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.client.frag.adapter.DeviceAccountAdapter
import com.privilix.StringProvider

import java.util.ArrayList

import org.koin.android.ext.android.inject

import unnamed.LayoutIds3
import unnamed.LogUtils
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository

@StabilityInferred(parameters = 0)
class DeviceAccountListFragment : BaseFragment(), DeviceAccountAdapter.AccountSelectionListener {
    private val stringRepository: StringRepository by inject()
    /**
     * Reading the injected repository in an initializer resolves it when the fragment is
     * constructed rather than on first use, so Koin must already be running.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Stays null if the fragment was built without arguments, and is then passed to the adapter as
     * null.
     */
    private var deviceAccounts: ArrayList<DeviceAccount>? = null

    private fun goToHome() {
        // Navigation happens only when the host is AppStartActivity; under any other host the call
        // does nothing.
        if (activity != null && activity is AppStartActivity) {
            val appStartActivity = activity as AppStartActivity?
            appStartActivity?.goToHome()
        }
    }

    private fun handleContactUsClick() {
        // ACTION_SENDTO with a mailto URI is resolved only by apps that handle email addresses.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + JioDriveSettingFragment.CAN_WE_DO_BETTER_EMAIL))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,  stringProvider.getString("contact_us_subject"))
        try {
            startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.debug(TAG, "No email app available")
            // Returning early means the Contact_us screen-view event is logged only after an email
            // app actually started.
            return
        }

        JioAnalyticUtil.logScreenViewedEvent(context, "Contact_us")
    }

    private fun launchChangeAccountScreen(account: DeviceAccount) {
        if (activity != null && activity is AppStartActivity) {
            val appStartActivity = activity as AppStartActivity?
            appStartActivity?.showSelectedDeviceAccountScreen(account)
        }
    }

    private fun setTextOnUi() {
        // Called from onViewCreated, where view is already set; the safe calls make any missing
        // TextView a silent skip.
        this.view?.findViewById<TextView>(ResourceIds.account_change_detected)?.text = stringProvider.getString("account_change_detected")
        this.view?.findViewById<TextView>(ResourceIds.you_have_changed_account_on_this_device)?.text = stringProvider.getString("you_have_changed_account_on_this_device")
        this.view?.findViewById<TextView>(ResourceIds.select_account_which_you_would_like_to_use)?.text = stringProvider.getString("select_account_which_you_would_like_to_use")
        this.view?.findViewById<TextView>(ResourceIds.msg_footer_device_account_list)?.text = stringProvider.getString("msg_footer_device_account_list")
        this.view?.findViewById<TextView>(ResourceIds.contact_us)?.text = stringProvider.getString("contact_us_email")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the inflated view to the
        // container itself.
        return inflater.inflate(LayoutIds3.fragment_device_account_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTextOnUi()
        val cancel = view.findViewById<View>(ResourceIds.cancelIcon)
        cancel.setOnClickListener { goToHome() }
        val recyclerView = view.findViewById<RecyclerView>(ResourceIds.account_list)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // Passing this fragment as the listener routes row taps back to onAccountSelected.
        val accountAdapter = DeviceAccountAdapter(requireActivity(), deviceAccounts, this)
        recyclerView.adapter = accountAdapter

        view.findViewById<View>(ResourceIds.contact_us).setOnClickListener { handleContactUsClick() }
    }

    override fun onAccountSelected(account: DeviceAccount, isCurrentUser: Boolean) {
        LogUtils.debug(TAG, "onAccountSelected: $account")
        LogUtils.debug(TAG, "isCurrentUser: $isCurrentUser")
        // For example, tapping the signed-in account's row goes home, while tapping any other row
        // opens the change-account screen for it.
        if (isCurrentUser) {
            goToHome()
        } else {
            launchChangeAccountScreen(account)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            deviceAccounts = arguments?.getParcelableArrayList(ARG_ACCOUNT_LIST)
        }
    }

    /**
     * Left empty, so this screen sets no toolbar title.
     */
    override fun setToolbarTitle() {
    }

    companion object {

        private var TAG = "DeviceAccountListFragment"
        private const val ARG_ACCOUNT_LIST = "ACCOUNT_LIST"
        /**
         * The list is saved under ARG_ACCOUNT_LIST, the key onCreate reads, so it survives
         * fragment recreation.
         */
        fun newInstance(deviceAccounts: ArrayList<DeviceAccount>): DeviceAccountListFragment {
            val fragment = DeviceAccountListFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARG_ACCOUNT_LIST, deviceAccounts)
            fragment.arguments = args
            return fragment
        }
    }

}
