/*
 * Asks whether backups may use Wi-Fi and cellular or Wi-Fi only, then either moves on to a
 * permission screen or ends the setup flow. onViewCreated binds the views, records this screen as
 * the last one loaded, gets FrsViewModel, fills the labels from the auth-module string provider
 * and wires the listeners. Radio changes write the choice into the view model's
 * networkBackupOption, and continue saves it, logs an analytics event and checks permissions. The
 * on-screen back button and the system back callback both pop the navigation stack, finishing the
 * activity when nothing is left to pop.
 */
package com.meldalia.cloud.tej.frs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import unnamed.LayoutIds3
import unnamed.NetworkPreference
import unnamed.PreferencesManager
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.findNavController
import unnamed.showView

class FrsNetworkSelectionScreen : FrsFlowFragment() {
    lateinit var selectionImage: ImageView
    lateinit var pageHeader: TextView
    lateinit var pageSubheader: TextView
    lateinit var networkOptionsGroup: RadioGroup
    lateinit var wifiCellularRadio: RadioButton
    lateinit var wifiOnlyRadio: RadioButton
    lateinit var continueButton: Button
    lateinit var backButton: Button
    lateinit var frsViewModel : FrsViewModel
    val networkManager : Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * Reading .value here forces the injected repository during construction, so StringRepository
     * must be registered before this fragment is created.
     */
    val stringProvider: StringProvider = networkManager.value.createStringProvider(SdkModule.AUTH_MODULE)

    /**
     * Enabled from the start. When showBack is false, system back skips the back stack and
     * finishes the activity outright.
     */
    inner class BackPressHandler(private val showBack: Boolean, private val screen: FrsNetworkSelectionScreen) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (showBack) {
                // popBackStack returns false when there is no entry to pop, which means this is
                // the first screen, so the activity is closed instead.
                if (!screen.findNavController().popBackStack()) {
                    screen.activity?.finish()
                }
            } else {
                screen.activity?.finish()
            }
        }
    }

    private fun onBackClicked(v: View) {
        if (!findNavController().popBackStack()) {
            activity?.finish()
        }
    }

    private fun onContinueClicked(v: View) {
        frsViewModel.saveNetworkSettings()
        // Any option other than WIFI_CELLULAR, including WIFI_ONLY, is logged as the Wi-Fi-only
        // type.
        val networkType = if (frsViewModel.networkBackupOption == NetworkPreference.WIFI_CELLULAR) {
            DriveConstants.wifiCellularType
        } else {
            DriveConstants.wifiType
        }

        frsViewModel.logAnalyticsWithEvent(
            DriveConstants.networkSelectionEvent,
            hashMapOf(
                DriveConstants.networkType to networkType,
                DriveConstants.locationType to DriveConstants.frsType
            )
        )

        // The navigation passes showBackKey true, the same flag this screen reads to decide
        // whether to show its own back button.
        if (needsPermissions()) {
            val bundle = Bundle()
            bundle.putBoolean(DriveConstants.showBackKey, true)
            findNavController().navigate(ResourceIds.frs_network_selection_to_frs_permission,bundle)
        } else {
            if (activity != null) {
                // The flag is 0 for WIFI_CELLULAR and 1 otherwise, so WIFI_ONLY gives 1. Nothing
                // happens if the fragment is detached.
                completeFRSFlow(activity!!,if (frsViewModel.networkBackupOption != NetworkPreference.WIFI_CELLULAR) 1 else 0)
            }
        }
    }

    /**
     * A checked id that matches neither radio, such as -1 after the check is cleared, leaves the
     * stored option unchanged.
     */
    private fun onNetworkOptionChanged(group: RadioGroup, id: Int) {
        if (id == wifiCellularRadio.id) {
            frsViewModel.networkBackupOption = NetworkPreference.WIFI_CELLULAR
        } else if (id == wifiOnlyRadio.id) {
            frsViewModel.networkBackupOption = NetworkPreference.WIFI_ONLY
        }
    }

    fun needsPermissions(): Boolean {
        val required = arrayOf(PermissionManager.PermissionCategory.STORAGE,
                                   PermissionManager.PermissionCategory.CONTACT,
                                   PermissionManager.PermissionCategory.SMS,
                                   PermissionManager.PermissionCategory.CONTACT_READ)
        // Returns true if any of the four categories is not GRANTED. It also returns true when no
        // activity is attached, which sends the flow to the permission screen.
        return activity?.let { a -> !required.all { PermissionManager.getPermissionStatus(a, it) == PermissionManager.GRANTED } } ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds3.fragment_frs_network_selection, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectionImage = view.findViewById(ResourceIds.frs_nw_selection_img)
        pageHeader = view.findViewById(ResourceIds.frs_nw_selection_page_header)
        pageSubheader = view.findViewById(ResourceIds.frs_nw_selection_page_subheader)
        networkOptionsGroup = view.findViewById(ResourceIds.nw_options_parent)
        wifiCellularRadio = view.findViewById(ResourceIds.radio_wifi_cellular)
        wifiOnlyRadio = view.findViewById(ResourceIds.radio_wifi_only)
        continueButton = view.findViewById(ResourceIds.frs_nw_continue_btn)
        backButton = view.findViewById(ResourceIds.frs_nw_back_btn)

        // If getOrCreate yields null, the marker write is skipped.
        PreferencesManager.getOrCreate(App.getInstance())?.putString("LAST_FRS_SCREEN_LOADED", " FRS_network_selection")
        // The view model is scoped to this fragment, so the selection survives configuration
        // changes.
        frsViewModel = ViewModelProvider(this).get(FrsViewModel::class.java)

        // When the arguments or the key are missing, the value is false and the back button keeps
        // its layout default.
        val showBack: Boolean = arguments?.getBoolean(DriveConstants.showBackKey) == true
        // setTextOnUi must follow the findViewById calls above, because it writes into the
        // lateinit views.
        setTextOnUi()
        if (showBack) {
            backButton.showView()
        }
        backButton.setOnClickListener { onBackClicked(it) }
        continueButton.setOnClickListener { onContinueClicked(it) }
        networkOptionsGroup.setOnCheckedChangeListener { group, id -> onNetworkOptionChanged(group, id) }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so no
        // stale handler lingers.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackPressHandler(showBack, this))
    }

    fun setTextOnUi() {
        pageHeader.apply {
            text = stringProvider.getString("selectNetworkSettingsForbackup")
        }
        pageSubheader.apply {
            text = stringProvider.getString("changeBackUpSettings")
        }
        wifiCellularRadio.apply {
            text = stringProvider.getString("wifiAndCellular")
        }
        wifiOnlyRadio.apply {
            text = stringProvider.getString("wifiOnly")
        }
        continueButton.apply {
            text = stringProvider.getString("alertContinueText")
        }
        backButton.apply {
            text = stringProvider.getString("backButttonTitle")
        }
    }
}
