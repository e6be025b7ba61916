/*
 * Shows the app's security choices in a list and turns a tapped choice into a stored
 * "SelectedSecurity" preference, a move to the passphrase screen, a device-lock check or a dialog.
 * A click goes from the adapter to onOptionClicked, which logs analytics, and then to
 * handleOptionSelection, which saves the choice in the view model's selectedOption before
 * branching. Branches that need the user to prove the device lock go through
 * keyguardLauncherContract, whose callback reads that selectedOption to decide what to commit, so
 * it must be set first. Every path that changes the preference then calls setAdapter, which
 * rebuilds the list from the view model.
 */
package com.meldalia.cloud.tej.security.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.authentication.JCSecurityCoordinator
import com.meldalia.cloud.tej.authentication.SecurityType
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.twofa.manager.AppLockManager
import com.meldalia.cloud.tej.twofa.ui.TwoFADismissDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AMPreferences
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.LogUtils
import unnamed.SecurityOption
import unnamed.SecurityOptionsAdapter
import unnamed.SecurityOptionsViewModel
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import com.meldalia.cloud.tej.fluttermodules.SecurityOptionsEnum

/**
 * Serves as the click listener for the adapter rows and as the interactor that the two-factor
 * dismiss dialog calls back into through callParentMethod.
 */
class SecurityOptionsScreen : Fragment(), SecurityOptionsAdapter.OptionClickListener,
    TwoFADismissDialogFragment.DialogInteractor {
    //region component

    private val securityOptionsViewModel: SecurityOptionsViewModel by viewModel()
    //endregion

    private val stringRepository by inject<StringRepository>()
    /**
     * Built once when the fragment object is constructed, from the auth-module string set; every
     * label and dialog text below is looked up through it by key.
     */
    private val stringProvider =
        stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    private lateinit var securityOptionsTitle: TextView
    private lateinit var securityOptionsList: RecyclerView
    private lateinit var securityOptionsBack: ShapeFontButton

    /**
     * Rebuilt on every setAdapter call; holds the options last fetched from the view model, or
     * null until the first call.
     */
    private var displayOptions: ArrayList<SecurityOption>? = null
    private var displayAdapter: SecurityOptionsAdapter? = null

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED. Any result code other than RESULT_OK or RESULT_CANCELED
     * is ignored entirely.
     */
    private val keyguardLauncherContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Example: with device lock active, the user taps setPassphrase; after a successful unlock
        // the setPassphrase branch opens the passphrase screen, while none and deviceLock are
        // written straight to the preference.
        if (it.resultCode == Activity.RESULT_OK) {
            context?.let { ctx ->
                when (securityOptionsViewModel.selectedOption) {
                    SecurityOptionsEnum.none -> {
                        AMPreferences.applyString(
                            ctx, "SelectedSecurity", SecurityType.none.rawValue
                        )
                        UserAnalyticsProfile.sendAppSecurityEvent(DriveConstants.noneValue)
                    }
                    SecurityOptionsEnum.deviceLock -> {
                        AMPreferences.applyString(
                            ctx,
                            "SelectedSecurity",
                            SecurityType.deviceLock.rawValue
                        )
                        UserAnalyticsProfile.sendAppSecurityEvent(DriveConstants.devicelockValue)
                    }
                    // Nothing is stored here; the passphrase screen, opened with IS_NEW_PASSPHRASE
                    // set, handles what happens next.
                    SecurityOptionsEnum.setPassphrase -> {
                        val bundle = Bundle()
                        bundle.putBoolean("IS_NEW_PASSPHRASE", true)
                        NavHostFragment.findNavController(this).navigate(
                            ResourceIds.security_options_screen_to_create_new_passphrase_screen,
                            bundle
                        )
                    }
                    else -> {
                        LogUtils.debug("SecurityOptionScreen", "no option selected")
                    }
                }
                // Runs on both result paths once the keyguard returns, using the same
                // AppLockManager that launched the verification.
                AppLockManager.setAppLock(false)
                setAdapter()
            }
        } else if (it.resultCode == Activity.RESULT_CANCELED) {
            // On cancel, the preference is rewritten from what is stored now: deviceLock stays
            // deviceLock, and any other stored value, including a passphrase, becomes none.
            context?.let { ctx ->
                val selectedSecurity = securityOptionsViewModel.getSelectedSecurity(ctx)
                if (selectedSecurity != SecurityType.deviceLock) {
                    AMPreferences.applyString(
                        context, "SelectedSecurity", SecurityType.none.rawValue
                    )
                } else {
                    AMPreferences.applyString(
                        context, "SelectedSecurity",
                        SecurityType.deviceLock.rawValue
                    )
                }
            }
            AppLockManager.setAppLock(false)
            setAdapter()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds3.fragment_security_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        securityOptionsTitle = view.findViewById(ResourceIds.securityOptionsTitle)
        securityOptionsList = view.findViewById(ResourceIds.securityOptionsList)
        securityOptionsBack = view.findViewById(ResourceIds.securityOptionsBack)
        //region labels
        securityOptionsTitle = view.findViewById(ResourceIds.securityOptionsTitle)
        // Labels come from stringProvider by key rather than from text set in the layout.
        securityOptionsTitle.text = stringProvider.getString("security_option")
        // The layout manager and the screen-view analytics are set only while a context exists;
        // without a layout manager the RecyclerView shows no rows.
        context?.let {
            securityOptionsList.layoutManager = LinearLayoutManager(it)
            securityOptionsViewModel.logEvent(
                it, DriveConstants.screenViewEvent,
                hashMapOf(DriveConstants.screenName to DriveConstants.securityOptionEvent)
            )
        }
        // Both this button and the system back press (see setupBackPress) finish the whole host
        // activity instead of popping this fragment.
        securityOptionsBack.setOnClickListener { activity?.finish(); }
        setAdapter()
        setupBackPress()
    }

    /**
     * Creates a new adapter each time instead of notifying the old one, so the list shows any
     * preference change made just before the call. A null options list from the view model becomes
     * an empty list.
     */
    private fun setAdapter() {
        context?.let {
            displayOptions = securityOptionsViewModel.getSecurityOptions(it)
            val adapter = SecurityOptionsAdapter(it, displayOptions ?: ArrayList())
            displayAdapter = adapter
            displayAdapter?.setOptionClickListener(this)
            securityOptionsList.adapter = adapter
        }
    }

    /**
     * Logs which option was picked, mapping usePassphrase, setPassphrase and resetPassphrase to
     * the single passphrase analytics value; an id that matches none of these logs nothing but is
     * still handled.
     */
    override fun onOptionClicked(value: SecurityOption) {
        context?.let {
            when (value.id) {
                SecurityOptionsEnum.none.rawValue -> securityOptionsViewModel.logEvent(
                    it, DriveConstants.securitySelectedEvent,
                    hashMapOf(DriveConstants.optionKey to DriveConstants.noneValue)
                )
                SecurityOptionsEnum.deviceLock.rawValue -> securityOptionsViewModel.logEvent(
                    it, DriveConstants.securitySelectedEvent,
                    hashMapOf(DriveConstants.optionKey to DriveConstants.devicelockValue)
                )
                SecurityOptionsEnum.usePassphrase.rawValue,
                SecurityOptionsEnum.setPassphrase.rawValue,
                SecurityOptionsEnum.resetPassphrase.rawValue ->
                    securityOptionsViewModel.logEvent(
                        it, DriveConstants.securitySelectedEvent,
                        hashMapOf(DriveConstants.optionKey to DriveConstants.passphraseValue)
                    )
            }
            handleOptionSelection(value.id)
        }
    }

    /**
     * Saves the parsed option first, because the keyguard callback and the two-factor dialog both
     * read selectedOption later.
     */
    private fun handleOptionSelection(item: String) {
        securityOptionsViewModel.selectedOption = SecurityOptionsEnum.fromRawValue(item)
        LogUtils.debug("SCOS", "handleOptionSelection $item")
        when (SecurityOptionsEnum.fromRawValue(item)) {
            // If device lock is the current protection, the user must unlock first, and the
            // passphrase screen opens from the keyguard callback on success.
            SecurityOptionsEnum.setPassphrase -> {
                if (JCSecurityCoordinator.isDeviceLock) {
                    if (activity != null) {
                        AppLockManager.launchDeviceLockVerification(keyguardLauncherContract)
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("IS_NEW_PASSPHRASE", true)
                    NavHostFragment.findNavController(this).navigate(
                        ResourceIds.security_options_screen_to_create_new_passphrase_screen,
                        bundle
                    )
                }
            }
            SecurityOptionsEnum.resetPassphrase -> {
                val bundle = Bundle()
                bundle.putBoolean("IS_RESET_PASSPHRASE", true)
                NavHostFragment.findNavController(this).navigate(
                    ResourceIds.security_options_screen_to_create_new_passphrase_screen,
                    bundle
                )
            }
            // Writes the preference directly, with no verification step.
            SecurityOptionsEnum.usePassphrase -> {
                context?.let { ctx ->
                    AMPreferences.applyString(
                        ctx, "SelectedSecurity", SecurityType.customPassphrase.rawValue
                    )
                    setAdapter()
                }
            }
            SecurityOptionsEnum.deviceLock -> {
                context?.let { ctx ->
                    if (securityOptionsViewModel.getSelectedSecurity(ctx).rawValue != item) {
                        // Without a PIN, pattern or password on the device, device lock cannot be
                        // used, so the user is told to set one.
                        if (!isDeviceSecured()) {
                            showAppLockNotSetPopup()
                        } else {
                            val jioUser = securityOptionsViewModel.getJioUser(ctx)
                            // A verified user who is currently on a custom passphrase must first
                            // go through the two-factor dismiss dialog; its confirmation comes
                            // back through callParentMethod.
                            if (jioUser != null && jioUser.verified
                                && securityOptionsViewModel.getSelectedSecurity(ctx) == SecurityType.customPassphrase
                            ) {
                                showDisable2FADialog()
                            } else {
                                if (activity != null) {
                                    AppLockManager.launchDeviceLockVerification(
                                        keyguardLauncherContract
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Reached for none and for any id that fromRawValue does not map to one of the
                // cases above. The checks run in order: a verified passphrase user gets the
                // dialog, active device lock leads to keyguard verification, and otherwise none is
                // stored at once.
                context?.let { ctx ->
                    val jioUser = securityOptionsViewModel.getJioUser(ctx)
                    if (jioUser != null && jioUser.verified
                        && securityOptionsViewModel.getSelectedSecurity(ctx) == SecurityType.customPassphrase
                    ) {
                        showDisable2FADialog()
                    } else {
                        if (JCSecurityCoordinator.isDeviceLock) {
                            if (activity != null) {
                                AppLockManager.launchDeviceLockVerification(
                                    keyguardLauncherContract
                                )
                            }
                        } else {
                            AMPreferences.applyString(
                                requireContext(), "SelectedSecurity",
                                SecurityType.none.rawValue
                            )
                            UserAnalyticsProfile.sendAppSecurityEvent(DriveConstants.noneValue)
                            setAdapter()
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses isDeviceSecure on API 23 and above and isKeyguardSecure below it.
     */
    private fun isDeviceSecured(): Boolean {
        val keyguardManager =
            context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> keyguardManager.isDeviceSecure
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> keyguardManager.isKeyguardSecure
            else -> false
        }
    }

    /**
     * The callback is enabled from creation and is added to the activity's dispatcher without a
     * lifecycle owner, so it is not tied to this fragment's view lifecycle.
     */
    private fun setupBackPress() {
        val backPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            }
        (activity as ComponentActivity?)?.onBackPressedDispatcher?.addCallback(
            backPressedCallback
        )
    }

    /**
     * Builds a one-button dialog that a tap outside cannot close; the OK button only closes it and
     * stores nothing.
     */
    private fun showAppLockNotSetPopup() {
        activity?.let { act ->
            val builder = AlertDialog.Builder(act)
            val dialogView =
                LayoutInflater.from(act).inflate(
                    LayoutIds3.dialog_fragment_setlock
                    , null
                )
            val dialog = builder.create()
            dialog.setView(dialogView, 0, 0, 0, 0)
            dialog.setCanceledOnTouchOutside(false)
            // The texts and the OK listener are set only while the fragment still has a context,
            // but the dialog is shown either way.
            context?.let {
                val title = dialogView.findViewById<TextView>(ResourceIds.dialog_title)
                title.text = stringProvider.getString("password_not_set_title")
                val details = dialogView.findViewById<TextView>(ResourceIds.dialog_details)
                details.text = stringProvider.getString("password_not_set_details")
                details.visibility = View.VISIBLE
                val okBtn = dialogView.findViewById<Button>(ResourceIds.ok_btn)
                okBtn.text = stringProvider.getString(StringResourceIds2.action_ok)
                okBtn.setOnClickListener {
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
    }

    /**
     * Passes the current selectedOption so the dialog gets the choice that opened it; setting
     * isCancelable to false stops back presses and outside taps from closing it.
     */
    private fun showDisable2FADialog() {
        val fm = (activity as FragmentActivity?)!!.supportFragmentManager
        val twoFADismissDialogFragment =
            TwoFADismissDialogFragment.newInstance(securityOptionsViewModel.selectedOption)
        twoFADismissDialogFragment.isCancelable = false
        twoFADismissDialogFragment.setDialogInteractor(this)
        twoFADismissDialogFragment.show(fm, "twoFADismissDialogFragment")
    }

    /**
     * Called by the two-factor dismiss dialog. For deviceLock it repeats the secured-device check:
     * an unsecured device falls back to none and shows the popup, while a secured one goes to
     * keyguard verification. Any other choice re-enters handleOptionSelection as none, which also
     * resets selectedOption to none.
     */
    override fun callParentMethod() {
        if (securityOptionsViewModel.selectedOption == SecurityOptionsEnum.deviceLock) {
            if (!isDeviceSecured()) {
                showAppLockNotSetPopup()
                AMPreferences.applyString(
                    requireContext(), "SelectedSecurity",
                    SecurityType.none.rawValue
                )
                UserAnalyticsProfile.sendAppSecurityEvent(DriveConstants.noneValue)
                setAdapter()
            } else {
                if (activity != null) {
                    AppLockManager.launchDeviceLockVerification(keyguardLauncherContract)
                }
            }
        } else {
            handleOptionSelection(SecurityOptionsEnum.none.rawValue)
        }
    }
}
