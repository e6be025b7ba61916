/*
 * Shows a device account's masked details and storage use, and lets the user log out to change
 * account. The account arrives as the "ACCOUNT" parcelable written by newInstance and read in
 * onCreate. onViewCreated fills fixed texts from the MISC string provider and, when present, the
 * account fields. Pressing continue shows a progress dialog, registers logoutReceiver for the
 * logout-complete broadcast and starts logout. When the broadcast arrives, the receiver restarts
 * AppStartActivity in a cleared task; onStop unregisters the receiver if it is still registered.
 */
package com.meldalia.cloud.tej.client.frag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.vallelia.jio.jiosdk.system.DeviceAccount
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.privilix.StringProvider
import org.koin.android.ext.android.inject
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.SdkModule
import unnamed.StringRepository

@StabilityInferred(parameters = 0)
class DeviceAccountFragment : BaseFragment() {
    /**
     * Null until onCreate finds arguments; the account fields in the view are filled only when it
     * is set.
     */
    private var deviceAccount: DeviceAccount? = null
    /**
     * Lets onStop unregister only after continue has registered the receiver. Unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    private var isRegisterLogoutReceiver = false
    private val stringRepository: StringRepository by inject()
    /**
     * This initializer runs during construction and resolves the injected repository immediately,
     * so the Koin module must already be loaded when the fragment is created.
     */
    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Fills the localized pattern with used space first and allocated space second, each formatted
     * as a file size. It needs deviceAccount to be non-null, which onViewCreated checks before
     * reading it.
     */
    private val storageString: String
        get() = String.format(
            stringProvider.getString("device_account_space_used_value"),
            JioUtils.getFileSize(deviceAccount!!.usedSpace),
            JioUtils.getFileSize(deviceAccount!!.allocatedSpace)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            deviceAccount = requireArguments().getParcelable("ACCOUNT")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds3.fragment_device_account, container, false)
    }

    override fun onStop() {
        Log.d(TAG, "onStop: ")
        if (isRegisterLogoutReceiver) {
            Log.d(TAG, "unregisterReceiver: logoutReceiver")
            activity?.unregisterReceiver(logoutReceiver)
            isRegisterLogoutReceiver = false
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mobile = view.findViewById<AMTextView>(ResourceIds.mobile_number)
        val email = view.findViewById<AMTextView>(ResourceIds.email)
        val storage = view.findViewById<AMTextView>(ResourceIds.storage)
        val lastLogin = view.findViewById<AMTextView>(ResourceIds.last_login)
        val loginType = view.findViewById<AMTextView>(ResourceIds.login_type)
        val changeAccount = view.findViewById<TextView>(ResourceIds.change_account)
        val noteText = view.findViewById<TextView>(ResourceIds.note_text)
        val msgChangeAccount = view.findViewById<TextView>(ResourceIds.msg_change_account)
        val msgNoteChangeAccount = view.findViewById<TextView>(ResourceIds.msg_note_change_account)
        val continueBtn = view.findViewById<TextView>(ResourceIds.continueButton)
        continueBtn.text = stringProvider.getString("continue_text")
        noteText.text = stringProvider.getString("note")
        msgNoteChangeAccount.text =
            stringProvider.getString("msg_note_change_account")
        msgChangeAccount.text = stringProvider.getString("msg_change_account")
        changeAccount.text = stringProvider.getString("change_account")
        if (deviceAccount != null) {
            email.text = deviceAccount!!.getMaskedEmail()
            mobile.text = deviceAccount!!.getMaskedMobile()
            storage.text = storageString
            lastLogin.text = deviceAccount!!.getLastLoginDate()
            loginType.text = deviceAccount!!.getLoginMode()
        }
        view.findViewById<View>(ResourceIds.back_button)
            .setOnClickListener { activity?.onBackPressed() }
        // The cast requires the host to be AppStartActivity. The receiver is registered before
        // logout starts, so it is already listening when completion is broadcast.
        view.findViewById<View>(ResourceIds.continueButton).setOnClickListener { view ->
            (activity as AppStartActivity).showLoginProgressDialog()
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.meldalia.cloud.tej.sso_logout_complete")
            JioUtils.registerReceiver(context, logoutReceiver, intentFilter)
            isRegisterLogoutReceiver = true
            Utils.logoutUser(activity, true, false)
        }
    }

    override fun setToolbarTitle() {}
    /**
     * Like other properties, it is initialized at construction, so it exists before any click. On
     * completion it starts AppStartActivity with NEW_TASK and CLEAR_TASK, which clears the
     * existing task, then finishes the current activity.
     */
    private val logoutReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "onReceive: Logout")
            (activity as AppStartActivity).dismissLoginProgressDialog()
            val mainIntent = Intent(context, AppStartActivity::class.java)
            mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(mainIntent)
            activity?.finish()
        }
    }

    companion object {
        var TAG: String = "DeviceAccountFragment"
        /**
         * Stores the account under "ACCOUNT", the key that onCreate reads back.
         */
        fun newInstance(deviceAccount: DeviceAccount): DeviceAccountFragment {
            val args = Bundle()
            args.putParcelable("ACCOUNT", deviceAccount)
            val fragment = DeviceAccountFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
