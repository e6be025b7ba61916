/*
 * Runs the permissions step of the FRS flow: it fills the screen's labels from a string provider
 * and, when Continue is tapped, asks the view model which permission categories still need
 * requesting. If any remain, it requests them under code 99. If none remain, it may upload the
 * device backup settings and then calls completeFRSFlow. Permission results come back through
 * onRequestPermissionsResult or onActivityResult, which post allow/deny events, hide the loader
 * and complete the flow using the networkPreference saved at tap time. onViewCreated must run
 * first, because it binds every lateinit view and the view model that later callbacks use.
 */
package com.meldalia.cloud.tej.frs

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.privilix.StringProvider
import unnamed.PreferencesManager
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.findNavController
import unnamed.hideView
import unnamed.showView
import unnamed.LayoutIds3

class FrsPermissionsScreen : FrsFlowFragment() {

    /**
     * Declared before stringProvider on purpose: Kotlin runs property initializers in order, and
     * stringProvider reads this value while the fragment is being constructed.
     */
    private val stringRepository =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * Every string shown on this screen is looked up through this provider by key, scoped to the
     * auth module.
     */
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)
    /**
     * Assigned only in onViewCreated; reading it earlier, for example from a permission result
     * delivered before the view exists, throws UninitializedPropertyAccessException.
     */
    private lateinit var frsViewModel: FrsViewModel
    /**
     * Written by showPermissionPopup and read once the permission or activity result arrives; if
     * no tap happened in this fragment instance, the flow completes with 0.
     */
    private var networkPreference: Int = 0

    /**
     * Hidden just before each call to completeFRSFlow.
     */
    private lateinit var frs_perm_loader: ConstraintLayout
    private lateinit var frs_permission_page_header: TextView
    private lateinit var frs_permission_page_subheader: TextView

    private lateinit var sms_perm_txt: TextView
    private lateinit var sms_perm_desc: TextView
    private lateinit var sms_img: ShapeFontButton

    private lateinit var call_log_img: ShapeFontButton
    private lateinit var call_log_perm_txt: TextView
    private lateinit var call_log_perm_desc: TextView

    private lateinit var contacts_img: ShapeFontButton
    private lateinit var contacts_txt: TextView
    private lateinit var contacts_desc: TextView

    private lateinit var location_img: ShapeFontButton
    private lateinit var location_txt: TextView
    private lateinit var location_desc: TextView

    private lateinit var other_img: ShapeFontButton
    private lateinit var other_txt: TextView
    private lateinit var other_desc: TextView

    private lateinit var frs_permission_page_footer: TextView
    private lateinit var frs_permission_continue_btn: Button
    private lateinit var frs_permission_back_btn: Button

    /**
     * Sends the categories as an array under request code 99, the code both result callbacks
     * match. If the fragment has no activity, nothing is requested, so the flow does not advance.
     */
    private fun requestFrsPermissions(permsToRequest: ArrayList<PermissionManager.PermissionCategory>) {
        activity?.let {
            PermissionManager.requestPermission(
                it,
                permsToRequest.toTypedArray(),
                99
            )

        }
    }

    /**
     * Stores the network preference first, so that the asynchronous result callbacks can pass the
     * same value to completeFRSFlow.
     */
    private fun showPermissionPopup(networkPreference: Int) {
        this.networkPreference = networkPreference
        val permsToReq = frsViewModel.createPermissionCategoryList()
        // An empty list means there is nothing to ask for, so the flow moves on immediately
        // without showing any system dialog.
        if (permsToReq.size > 0) {
            requestFrsPermissions(permsToReq)
        } else {
            // Upload the backup settings unless they were already sent
            App.context?.let {
                // The comparison with != true also treats a null preference manager as "not sent".
                // For example, a missing instance or a stored false both upload, and only a stored
                // true skips the upload.
                if (LoginPrefManager.getInstance(it)?.getBoolean("device_backup_settings_sent", false) != true) {
                    JioDriveAPI.uploadDeviceBackupSettings(App.context)
                }
            } ?: JioDriveAPI.uploadDeviceBackupSettings(App.context)
            activity?.let {
                frs_perm_loader.hideView()
                completeFRSFlow(it, this.networkPreference)
            }
        }
    }

    /**
     * For request code 99 this finishes the step the same way as the permission callback: it hides
     * the loader and completes the flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99) {
            activity?.let {
                frs_perm_loader.hideView()
                completeFRSFlow(it, this.networkPreference)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds3.fragment_frs_permissions, container, false)
    }

    /**
     * grantResults is read at the same index as permissions. Each name is mapped to a category,
     * and only STORAGE, CONTACT and SMS produce events; any other category is ignored. An empty
     * array skips the loop, but the flow still completes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 99) {
            for (i in permissions.indices) {
                // If several permissions map to one category, each one posts its own event, so a
                // category can be reported more than once.
                if (PermissionManager.PermissionCategory.fromManifestPermission(permissions[i]) == PermissionManager.PermissionCategory.STORAGE) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        frsViewModel.postAppPermissionEvent("STORAGE", "Allow")
                    } else {
                        frsViewModel.postAppPermissionEvent("STORAGE", "Deny")
                    }
                } else if (PermissionManager.PermissionCategory.fromManifestPermission(permissions[i]) == PermissionManager.PermissionCategory.CONTACT) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // When contacts are granted, account backup starts, passing the current
                        // contact auto-backup setting.
                        AMActivityHelper.startAccountBackup(
                            Utils.isContactAutoBackupOn(),
                            null
                        )
                        frsViewModel.postAppPermissionEvent("CONTACTS", "Allow")
                    } else {
                        // Records the contacts denial in preferences; if getOrCreate returns null,
                        // nothing is stored.
                        PreferencesManager.getOrCreate(App.context)?.putBoolean(
                            "CONTACT_DENIED",
                            true
                        )
                        frsViewModel.postAppPermissionEvent("CONTACTS", "Deny")
                    }
                } else if (PermissionManager.PermissionCategory.fromManifestPermission(permissions[i]) == PermissionManager.PermissionCategory.SMS) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        frsViewModel.postAppPermissionEvent("MESSAGES", "Allow")
                    } else {
                        frsViewModel.postAppPermissionEvent("MESSAGES", "Deny")
                    }
                }
            }
            // The flow completes whatever the user chose; a denial does not keep them on this
            // screen.
            activity?.let {
                frs_perm_loader.hideView()
                completeFRSFlow(it, this.networkPreference)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only when the screen is first shown.
        frsViewModel.logAnalyticsWithEvent(
            DriveConstants.screenViewEvent, hashMapOf(
                DriveConstants.screenEvent to DriveConstants.permissionInfoEvent
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All views are looked up here, before setTextOnUi and the click listeners touch them.
        frs_perm_loader = view.findViewById(ResourceIds.frs_perm_loader)
        frs_permission_page_header = view.findViewById(ResourceIds.frs_permission_page_header)
        frs_permission_page_subheader = view.findViewById(ResourceIds.frs_permission_page_subheader)
        sms_perm_txt = view.findViewById(ResourceIds.sms_perm_txt)
        sms_perm_desc = view.findViewById(ResourceIds.sms_perm_desc)
        sms_img = view.findViewById(ResourceIds.sms_img)
        call_log_img = view.findViewById(ResourceIds.call_log_img)
        call_log_perm_txt = view.findViewById(ResourceIds.call_log_perm_txt)
        call_log_perm_desc = view.findViewById(ResourceIds.call_log_perm_desc)
        contacts_img = view.findViewById(ResourceIds.contacts_img)
        contacts_txt = view.findViewById(ResourceIds.contacts_txt)
        contacts_desc = view.findViewById(ResourceIds.contacts_desc)
        location_img = view.findViewById(ResourceIds.location_img)
        location_txt = view.findViewById(ResourceIds.location_txt)
        location_desc = view.findViewById(ResourceIds.location_desc)
        other_img = view.findViewById(ResourceIds.other_img)
        other_txt = view.findViewById(ResourceIds.other_txt)
        other_desc = view.findViewById(ResourceIds.other_desc)
        frs_permission_page_footer = view.findViewById(ResourceIds.frs_permission_page_footer)
        frs_permission_continue_btn = view.findViewById(ResourceIds.frs_permission_continue_btn)
        frs_permission_back_btn = view.findViewById(ResourceIds.frs_permission_back_btn)
        JioAnalyticUtil.logScreenViewed(App.context, "Allow Permission", "")
        // Marks this screen as the last FRS screen loaded.
        PreferencesManager.getOrCreate(App.context)
            ?.putString("LAST_FRS_SCREEN_LOADED", "FRS_PERMISSION")
        // Scoped to this fragment, so the view model lives as long as the fragment does, not the
        // activity.
        frsViewModel = ViewModelProvider(this).get(FrsViewModel::class.java)
        var backButtonVisible = false
        this.arguments?.let {
            // getBoolean returns false when the key is absent, so the back button stays as the
            // layout defines it unless the caller asks for it.
            backButtonVisible = it.getBoolean(DriveConstants.showBackKey)
        }
        // Must come before the block below: it sets the Continue label to alertContinueText, which
        // that block may then replace.
        setTextOnUi()
        frsViewModel.getEnableStatusForAllSupportedDataTypes().let {
            // A missing key yields null, which is not true. The label changes to grantPermissions
            // if at least one of the six data types is enabled.
            if (it.get("contacts") == true || it.get("photo") == true || it.get(
                    "audio"
                ) == true || it.get("video") == true || it.get(
                    "document"
                ) == true || it.get("messages") == true
            ) {
                frs_permission_continue_btn.text =
                    stringProvider.getString("grantPermissions")
            }
        }
        if (backButtonVisible) {
            frs_permission_back_btn.showView()
        }
        frs_permission_back_btn.setOnClickListener {
            // If the back stack has nothing to pop, the host activity is closed instead.
            if (!findNavController().popBackStack()) {
                activity?.finish()
            }
        }
        frs_permission_continue_btn.setOnClickListener {
            // A null network setting makes the tap do nothing; otherwise the value is converted
            // with toInt and passed on.
            frsViewModel.fetchNetworkSettings()?.let {
                showPermissionPopup(it.toInt())
            }
        }
        // The callback is tied to viewLifecycleOwner, so it is removed when this fragment's view
        // is destroyed.
        activity?.let {
            (it as androidx.activity.ComponentActivity).onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // System back mirrors the on-screen back button when that button is
                        // enabled; otherwise it always closes the activity.
                        if (backButtonVisible) {
                            if (!findNavController().popBackStack()) {
                                activity?.finish()
                            }
                        } else {
                            activity?.finish()
                        }
                    }
                })
        }
    }

    /**
     * Assumes the views were bound in onViewCreated; it sets every label, including the default
     * Continue text.
     */
    fun setTextOnUi() {
        frs_permission_page_header.text =
            stringProvider.getString("almostDone")
        frs_permission_page_subheader.text =
            stringProvider.getString("needsPermission")

        sms_perm_txt.text = stringProvider.getString("sms_perm")
        sms_perm_desc.text = stringProvider.getString("sms_desc")

        call_log_perm_txt.text = stringProvider.getString("call_log")
        call_log_perm_desc.text =
            stringProvider.getString("call_log_desc")

        contacts_txt.text = stringProvider.getString("dataTypeContacts")
        contacts_desc.text = stringProvider.getString("contacts_desc")

        location_txt.text = stringProvider.getString("location")
        location_desc.text = stringProvider.getString("location_desc")

        other_txt.text = stringProvider.getString("other")
        other_desc.text = stringProvider.getString("other_desc")

        frs_permission_page_footer.text =
            stringProvider.getString("disclaimer")
        frs_permission_continue_btn.text =
            stringProvider.getString("alertContinueText")
        frs_permission_back_btn.text =
            stringProvider.getString("backButttonTitle")
    }
}
