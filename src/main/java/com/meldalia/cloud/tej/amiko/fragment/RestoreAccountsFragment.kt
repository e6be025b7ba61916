/*
 * Lets the user pick one device contact account, shown as radio buttons, to restore a contact
 * snapshot into, then opens a device-selection dialog and starts the restore through the hosting
 * AmikoActivity. onViewCreated reads the RestoreSummary from the arguments, registers an
 * accounts-changed listener and checks both contact permission categories before building the
 * list, asking for them or showing a rationale when needed. The restore button posts a delayed
 * message to WeakFragmentHandler, which shows a RestoreDialogFragment carrying resultReceiver.
 * When the dialog reports back, the receiver builds the JSON request from the dialog's checked
 * devices and calls startRestore with selectedAccountId. selectedAccountId is shared by the radio
 * buttons, the account listener and that call, and mRestoreDialogFragment links the handler, the
 * receiver and onResume.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.restore.Device
import com.vallelia.jio.jiosdk.contact.restore.RestoreContactSummaryResponse
import com.vallelia.jio.jiosdk.contact.restore.RestoreSummary
import com.vallelia.jio.jiosdk.service.AMContactPhotoUploadService
import com.meldalia.cloud.tej.amiko.activity.AmikoActivity
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AmRestoreAccountListBinding
import unnamed.LayoutIds3
import unnamed.R
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class RestoreAccountsFragment : BackPressFragment() {

    private var mLayoutInflater: LayoutInflater? = null
    var binding: AmRestoreAccountListBinding? = null
    /**
     * Key of the checked radio button, taken from its tag by the checked-change listener. It is
     * used to re-select a button after a rebuild and is passed to startRestore. It stays null
     * until a button is checked.
     */
    private var selectedAccountId: String? = null
    private var mContext: Context? = null
    private var mAmikoActivity: Activity? = null
    /**
     * Snapshot read from the arguments in onViewCreated and handed to the dialog under
     * restore_selected_snapshot.
     */
    private var restoreSummary: RestoreSummary? = null
    /**
     * Current device-selection dialog. It is replaced on each MESSAGE_ITEM_CLICK and read by
     * resultReceiver for the checked devices and total count, and by onResume to detect an app
     * restart.
     */
    private var mRestoreDialogFragment: RestoreDialogFragment? = null

    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.get(StringRepository::class.java)
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)
    private var mParsedRestoreContactSummaryResponse: RestoreContactSummaryResponse? = null
    private var mRequestJSON: String? = null
    private var accountManager: AccountManager? = null
    /**
     * Request code used for both the permission request and the rationale.
     * PermissionResultCallback rebuilds the list only for results carrying this code.
     */
    val CONTACT_PERMISSION_DIALOG_ID = 32
    private var accountsUpdateListener: OnAccountsUpdateListener? = null
    /**
     * Account key to display name, refreshed on each createAccountSettings call. createRadioButton
     * reads it for the label and tag, so it must be filled before buttons are created.
     */
    private var mAccountMap: HashMap<String, String>? = null
    /**
     * Set once "more" is tapped and never reset in this class. Account and permission refreshes
     * use it to decide which groups to rebuild.
     */
    var moreBtnClicked = false
    private var mListItemPosition: Int? = 0
    private var mTotalCount: Int? = 0
    /**
     * Handler created with the looper of the thread that builds the fragment, so resultReceiver
     * callbacks run there. Its handleMessage only defers to the base class.
     */
    private val handler: Handler = DefaultMessageHandler()

    /**
     * Handed to the dialog in its bundle. It acts only on result code 101 with data whose dialogId
     * is 3, which is the id WeakFragmentHandler puts in that bundle.
     */
    var resultReceiver: ResultReceiver = object : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            if (resultCode == 101) {
                if (resultData != null) {

                    // This is cleared before the dialogId check, so any 101 result with data
                    // clears it, whatever its id.
                    AMContactPhotoUploadService.shouldContinue = false

                    val dialogID = resultData.getInt("dialogId")

                    if (dialogID == 3) {

                        try {

                            // If mRestoreDialogFragment is null here, mTotalCount becomes null and
                            // the let below skips startRestore.
                            mTotalCount = mRestoreDialogFragment?.getTotalCount()
                            // Passing true makes createJSONObject take the devices checked in the
                            // dialog rather than every device in the summary.
                            mRequestJSON =
                                createJSONObject(mRestoreDialogFragment?.restoreSnapshotRequest, true)

                            mTotalCount?.let {
                                (activity as AmikoActivity?)?.startRestore(
                                    mRequestJSON,
                                    it,
                                    selectedAccountId
                                )
                            }

                        } catch (e: JSONException) {
                            // A JSON failure is only logged and startRestore is not reached,
                            // although mTotalCount was already updated.
                            e.printStackTrace()
                        }


                    }


                }
            }

        }

    }
    private var mMessageHandler: WeakFragmentHandler? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAmikoActivity = activity
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before onViewCreated or onResume can post MESSAGE_ITEM_CLICK to it.
        mMessageHandler = WeakFragmentHandler(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AmRestoreAccountListBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()

        //removing account change listener
        if (accountsUpdateListener != null && accountManager != null) {
            // Unregistering stops AccountManager from calling into a destroyed fragment. The
            // listener object is dropped so a later attach starts fresh.
            accountManager!!.removeOnAccountsUpdatedListener(accountsUpdateListener)
            accountsUpdateListener = null
        }
        accountManager = null

    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // PermissionManager turns the raw results into categories and reports them to
        // PermissionResultCallback, which either rebuilds the list or leaves the screen.
        PermissionManager.onRequestPermissionsResult(
            activity,
            requestCode,
            permissions,
            grantResults,
            PermissionResultCallback(activity, this)
        )

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onResume() {
        super.onResume()

        // After an app restart the dialog reports isOnAppRestart. If it held an item position
        // above 0 and dialog id 3, the dialog is shown again 100 ms later through the handler.
        if (mRestoreDialogFragment != null && mRestoreDialogFragment!!.isOnAppRestart) {
            if (mRestoreDialogFragment != null && mRestoreDialogFragment!!.itemPosition > 0) {
                if (mRestoreDialogFragment != null &&
                    mRestoreDialogFragment!!.getmDialogID() != null &&
                    mRestoreDialogFragment!!.getmDialogID()!!.toShort()
                        .toInt() == 3
                ) {
                    mListItemPosition = mRestoreDialogFragment!!.itemPosition
                    mMessageHandler?.sendEmptyMessageDelayed(MESSAGE_ITEM_CLICK, 100)
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Any earlier listener is removed first so that repeated calls keep a single registration. The
     * listener works only while CONTACT status is 0: it clears the list, rescans and rebuilds it.
     * Passing true to addOnAccountsUpdatedListener also calls it at once with the current
     * accounts, and the null handler delivers calls on the main thread.
     */
    private fun attachAccountUpdateListener() {
        accountsUpdateListener?.let { accountManager?.removeOnAccountsUpdatedListener(it) }
        accountsUpdateListener = object : OnAccountsUpdateListener {
            override fun onAccountsUpdated(accounts: Array<Account>) {
                activity?.run {
                    if (PermissionManager.getPermissionStatus(
                            this,
                            PermissionManager.PermissionCategory.CONTACT
                        ) == 0
                    ) {
                        binding?.contactLlAccountList?.removeAllViews()
                        AMUtils.rescanContactAccounts(this)
                        if (moreBtnClicked) {
                            // The choice is saved first because each rebuild auto-checks a button,
                            // and that check overwrites selectedAccountId through the listener.
                            // For example, if "x" was picked from the second group, the rebuild
                            // checks the first button and the saved "x" is re-checked afterwards.
                            val previousAccountId = selectedAccountId
                            createAccountSettings(true)
                            createAccountSettings(false)
                            binding?.contactLlAccountList?.findViewWithTag<RadioButton>(previousAccountId)?.isChecked = true
                        } else {
                            createAccountSettings(true)
                        }
                    }
                }
            }
        }
        accountManager?.addOnAccountsUpdatedListener(accountsUpdateListener, null, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.layoutSettingsHeader?.titleText?.text =stringProvider.getString("select_accounts")
        binding?.restoreAccListHeader?.text= stringProvider.getString("restore_acc_list_header")
        binding?.contactRestoreBtn?.text=stringProvider.getString("restore")
        mListItemPosition = -1

        //clearing existing views
        binding?.contactLlAccountList?.removeAllViews()
        // requireArguments throws if the fragment has no arguments. restoreSummary is null if the
        // key is absent.
        restoreSummary = requireArguments().getParcelable(
            "INTENT_CONTACT_RESTORE_ITEM_KEY"
        )

        // This must be set before attachAccountUpdateListener, whose null-safe calls would
        // otherwise register nothing.
        accountManager = AccountManager.get(activity)
        attachAccountUpdateListener()

        AMUtils.rescanContactAccounts(activity)
        setTextOnUi()
        val permissionCategory = PermissionManager.PermissionCategory.CONTACT
        val perssionrCategory1 = PermissionManager.PermissionCategory.CONTACT_READ

        // status 0: granted, 1: show the rationale first, 2: ask for the permission
        if (PermissionManager.getPermissionStatus(activity, permissionCategory) == 0
            && PermissionManager.getPermissionStatus(activity, perssionrCategory1) == 0
        )
            // The list is built at once only when both categories are granted; otherwise it is
            // built later by PermissionResultCallback. A rationale for either category takes
            // priority over a direct request. If no branch matches, nothing is built here.
            createAccountSettings(true)
        else if (PermissionManager.getPermissionStatus(activity, permissionCategory) == 1) {
            showRationale(CONTACT_PERMISSION_DIALOG_ID)
        } else if (PermissionManager.getPermissionStatus(activity, perssionrCategory1) == 1) {
            showRationale(CONTACT_PERMISSION_DIALOG_ID)
        } else if (PermissionManager.getPermissionStatus(activity, permissionCategory) == 2
            || PermissionManager.getPermissionStatus(activity, perssionrCategory1) == 2
        )
            requestPermissionContact(CONTACT_PERMISSION_DIALOG_ID)

        binding?.moreText?.setOnClickListener{v->
            moreTextClicked(v)
        }
        binding?.contactRestoreBtn?.setOnClickListener{v->
            restoreBtnClicked(v)
        }

        binding?.layoutSettingsHeader?.backArrow?.setOnClickListener {
            onClickBackArrow()
        }


    }

    /**
     * Splits the accounts into com.google-type accounts and others, then appends radio buttons for
     * one group to the list without clearing it. With true and at least one com.google account the
     * com.google group is shown, otherwise the other group. For example, with 2 com.google and 3
     * other accounts, true adds 2 buttons and shows "more", and a later call with false appends
     * the 3 others.
     */
    fun createAccountSettings(isLoadGoogleAccount: Boolean) {

        // The first map supplies display names as strings and the second supplies Account objects
        // for the type check. Both are looked up by the same key.
        mAccountMap = AMUtils.getAccountsMap(activity, true)
        var systemAccounts = AMUtils.getAccountsMap(activity)

        val accoutString = ArrayList<String>()
        mAccountMap?.keys?.let { accoutString.addAll(it) }

        val googleAccount = ArrayList<String>()
        val otherAccount = ArrayList<String>()

        for (key in accoutString) {
            val account = systemAccounts[key]
            // A key missing from systemAccounts is not treated as com.google and falls to the next
            // branch.
            if (account != null && account.type.equals("com.google", true)) {
                googleAccount.add(key)
            } else if (!mAccountMap?.get(key).equals("Mi Account", true)
            ) {
                otherAccount.add(key)
            }
        }

        //google accounts are shown first when present; the others are shown otherwise
        //or once "more" is clicked
        val showGmailAccounts = isLoadGoogleAccount && googleAccount.size != 0
        val list = if (showGmailAccounts && googleAccount.size > 0) googleAccount else otherAccount

        //for auto select the gmail account
        var autoSelectIndex: Int = -1

        // If the previously selected id is in this group, its index is remembered so that button
        // is checked instead of the first.
        var index = 0
        for (item in list) {
            if (!TextUtils.isEmpty(selectedAccountId) && selectedAccountId.equals(item, true))
                autoSelectIndex = index
            createRadioButton(false, item)
            index++
        }
        // Checking a child fires its listener, which sets selectedAccountId and unchecks the
        // others. With no earlier selection, the first child becomes the selection.
        if(binding?.contactLlAccountList != null && binding!!.contactLlAccountList.childCount > 0) {
            val radioButton = if (autoSelectIndex != -1) binding?.contactLlAccountList?.getChildAt(autoSelectIndex) as RadioButton?
            else binding?.contactLlAccountList?.getChildAt(0) as RadioButton?
            radioButton?.isChecked = true
        }


        // "More" is shown only while the com.google group is displayed and there are other
        // accounts left to add.
        if (showGmailAccounts && otherAccount.size > 0) {
            binding?.moreText?.visibility = View.VISIBLE;
        }else
            binding?.moreText?.visibility = View.GONE;
    }

    /**
     * Builds the restore request: transId from the current time in milliseconds, snapshotId, and a
     * devices array of device keys. The restoreSummary parameter shadows the field. With
     * isDevicesModified the devices are the dialog's checked ones, or none if the dialog is null;
     * otherwise they are all the summary's devices. For example, checked devices with keys a and b
     * give "devices":[a,b].
     */
    @Throws(JSONException::class)
    private fun createJSONObject(
        restoreSummary: RestoreSummary?,
        isDevicesModified: Boolean
    ): String {
        //root json
        val requestParam = JSONObject()

        requestParam.put("transId", System.currentTimeMillis())
        // org.json's put removes the key when the value is null, so a null summary leaves
        // snapshotId out of the request.
        requestParam.put("snapshotId", restoreSummary?.snapshotid)

        var deviceList: ArrayList<Device>? = null
        if (isDevicesModified) {
            if (mRestoreDialogFragment != null) {
                deviceList = mRestoreDialogFragment!!.getCheckedDevices()
            }
        } else {
            restoreSummary?.let {
                deviceList = restoreSummary.devices
            }
        }

        //device details
        val deviceArray = JSONArray()
        deviceList?.let { list ->
            for (device in list) {
                deviceArray.put(device.deviceKey)
            }
        }

        requestParam.put("devices", deviceArray)
        return requestParam.toString()
    }

    /**
     * The tag holds the account key, which the checked listener, selectedAccountId and
     * findViewWithTag all depend on.
     */
    private fun createRadioButton(isGmailAcount: Boolean, accountId: String) {
        val radioButton = RadioButton(activity)
        radioButton.id = System.nanoTime().toInt()
        radioButton.isChecked = isGmailAcount
        if (mAccountMap != null && mAccountMap!!.containsKey(accountId)) {
            radioButton.text = mAccountMap?.get(accountId)
            radioButton.tag = accountId
        }

        radioButton.setPadding(
            0,
            resources.getDimensionPixelSize(R.dimen.radio_button_padding_top),
            0,
            resources.getDimensionPixelSize(R.dimen.radio_button_padding_bottom)
        )
        radioButton.textSize = resources.getDimension(R.dimen.restore_account_radio_text_size).toInt().toFloat()

        // Exclusivity is enforced by hand: checking one button stores its tag and unchecks every
        // child whose tag differs, ignoring case.
        radioButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    selectedAccountId = buttonView.tag as String?

                    //below code for un check all other account when user click on any account
                    val childCount = binding?.contactLlAccountList?.childCount as Int
                    for (i in 0 until childCount) {
                        val radioItem = binding?.contactLlAccountList?.getChildAt(i) as RadioButton
                        val accountName = radioItem.tag as String
                        if (!accountName.equals(selectedAccountId, true)) {
                            radioItem.isChecked = false
                        }
                    }
                }
            }
        })
        binding?.contactLlAccountList?.addView(radioButton)
    }


    private fun onClickBackArrow() {

            requireActivity().supportFragmentManager.popBackStack()
        }

        /**
         * Requests the manifest permissions of both CONTACT and CONTACT_READ under the given code,
         * with the result arriving in onRequestPermissionsResult. Below API 23 nothing is
         * requested.
         */
        fun requestPermissionContact(requestCode: Int) {
        val permissionCategories = arrayOf(
            PermissionManager.PermissionCategory.CONTACT,
            PermissionManager.PermissionCategory.CONTACT_READ
        )

        val permissions = arrayOfNulls<String>(permissionCategories.size)

        for (i in permissionCategories.indices) {
            permissions[i] = permissionCategories[i].manifestPermission
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode)
        }
    }


    private fun setTextOnUi() {
        binding?.moreText?.text = stringProvider.getString("str_more")
    }

    /**
     * Shows the contact rationale, rendered from HTML, in a custom dialog. Ok dismisses it and
     * requests the permissions. Cancel dismisses it, shows the permission snackbar and pops this
     * fragment.
     */
    private fun showRationale(requestCode: Int) {
        val msg: String
        msg = stringProvider.getString("rationale_message_contact")

        //Show Rationale dialog
        val customDialogView = LayoutInflater.from(activity).inflate(LayoutIds3.dialog_fragment, null)

        val customDialog = AlertDialog.Builder(activity).create()
        customDialog.setView(customDialogView, 0, 0, 0, 0)
        // Together with setCancelable(false), this blocks both outside touches and the back key,
        // so only the two buttons close the dialog.
        customDialog.setCanceledOnTouchOutside(false)

        //init the dialog children views
        val tvTitle = customDialogView.findViewById<View>(ResourceIds.dialog_title) as TextView
        val tvDetail = customDialogView.findViewById<View>(ResourceIds.dialog_details) as TextView
        tvDetail.visibility = View.VISIBLE

        val btnCancel = customDialogView.findViewById<View>(ResourceIds.cancel_btn) as Button
        val btnOk = customDialogView.findViewById<View>(ResourceIds.ok_btn) as Button

        btnOk.text=stringProvider.getString("dialog_ok")
        customDialog.setCancelable(false)


        tvDetail.text = Html.fromHtml(msg)

        btnOk.setOnClickListener (RationaleOkListener(customDialog,this,requestCode) )
        btnCancel.setOnClickListener(RationaleCancelListener(customDialog,this) )
        customDialog.show()
    }


    class RationaleOkListener(val customDialog: AlertDialog, val restoreAccountsFragment: RestoreAccountsFragment,
                              val requestCode: Int
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            customDialog.dismiss()
            restoreAccountsFragment.requestPermissionContact(requestCode)
        }
    }
    class RationaleCancelListener(val customDialog: AlertDialog, val restoreAccountsFragment: RestoreAccountsFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            customDialog.dismiss()
            restoreAccountsFragment.showSnackBar()
            restoreAccountsFragment.requireActivity().supportFragmentManager.popBackStack()
        }
    }


    fun showSnackBar(){
        activity?.let {
            Util.showPermissionSnackbar(
                it,
                18
            )
        }
    }

    /**
     * This pops only while the fragment is added, because requireFragmentManager throws when it is
     * not.
     */
    fun homeBtnClicked(v: View?) {
        if (isAdded)
            requireFragmentManager().popBackStack()
    }

    /**
     * Appends the other accounts below the com.google group. The flag makes later account
     * refreshes rebuild both groups.
     */
    fun moreTextClicked(v: View?) {
        moreBtnClicked = true
        createAccountSettings(false)
    }

    fun restoreBtnClicked(v: View?) {

        // Removing any queued message first means several taps within 200 ms open just one dialog.
        mMessageHandler?.removeMessages(MESSAGE_ITEM_CLICK)
        mMessageHandler?.sendEmptyMessageDelayed(MESSAGE_ITEM_CLICK, 200)
    }

    open fun cleanUpResources() {
    }


    /**
     * Holds the fragment only weakly so that delayed messages do not keep it alive. Messages that
     * arrive after the fragment is collected are dropped.
     */
    class WeakFragmentHandler(restoreAccountsFragment: RestoreAccountsFragment) :
        Handler() {
        var fragmentRef: WeakReference<RestoreAccountsFragment>

        override fun handleMessage(msg: Message) {
            fragmentRef.get()?.run {
                when (msg.what) {
                    MESSAGE_ITEM_CLICK -> {
                        // No transaction is started once the fragment is detached or its activity
                        // is finishing or destroyed.
                        if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
                            return
                        }
                        val fragmentManager = requireFragmentManager()
                        val fragmentTransaction =
                            fragmentManager.beginTransaction()

                        val bundle = Bundle()
                        // dialogId 3 is what resultReceiver and onResume check to recognise this
                        // dialog.
                        bundle.putShort("dialogId", 3.toShort())
                        bundle.putParcelable("resultReceiver", resultReceiver)
                        bundle.putString(
                            "title",(stringProvider.getString("select_devices_dialog_title"))
                        )
                        bundle.putParcelable(
                            "restore_selected_snapshot",
                            restoreSummary
                        )
                        bundle.putInt("initialCount", 0)
                        bundle.putString(
                            "selectText",
                            (stringProvider.getString("modify_dialog_select_text"))
                        )
                        bundle.putString(
                            "positiveBtnText",
                            (stringProvider.getString("restore_button"))
                        )
                        bundle.putString(
                            "negativeBtnText",
                            (stringProvider.getString("cancel_dialog_text"))
                        )
                        bundle.putBoolean("isCancellable", false)
                        bundle.putBoolean("isAutoDismiss", true)


                        // The previous dialog is dismissed first, so only one device-selection
                        // dialog is open and resultReceiver reads the newest one.
                        if (mRestoreDialogFragment != null) {
                            mRestoreDialogFragment?.dismiss()
                            mRestoreDialogFragment = null
                        }

                        mRestoreDialogFragment = RestoreDialogFragment()
                        mRestoreDialogFragment?.arguments = bundle
                        mRestoreDialogFragment?.show(fragmentTransaction, "restore_modify_dialog")


                    }

                }
            }

        }

        init {
            fragmentRef = WeakReference(restoreAccountsFragment)
        }
    }

    class DefaultMessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }


    companion object {
        fun getTag(): String {
            return TAG
        }

        private val TAG: String = RestoreAccountsFragment::class.java.simpleName
        /**
         * The only message value WeakFragmentHandler acts on, posted by the restore button and by
         * onResume.
         */
        private val MESSAGE_ITEM_CLICK = 1001
    }


    /**
     * Ignores the granted, denied and blocked lists and rereads both statuses. If both are granted
     * it rescans and rebuilds the list: only the other group after "more" was tapped, otherwise
     * the com.google group. If either is missing it pops the fragment and shows the snackbar.
     */
    class PermissionResultCallback(private val activity: Activity?, private val fragment: RestoreAccountsFragment?) :
        PermissionManager.PermissionResultListener {
        override fun onPermissionResult(
            granted: ArrayList<PermissionManager.PermissionCategory?>?,
            denied: ArrayList<PermissionManager.PermissionCategory?>?,
            blocked: ArrayList<PermissionManager.PermissionCategory?>?,
            requestCode: Int
        ) {

            if ((PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.CONTACT)
                        == 0) && PermissionManager.getPermissionStatus(
                    activity,
                    PermissionManager.PermissionCategory.CONTACT_READ
                )
                == 0
            ) {
                // Results for any other request code leave the list unchanged.
                if (requestCode == fragment!!.CONTACT_PERMISSION_DIALOG_ID) {
                    AMUtils.rescanContactAccounts(fragment.activity)
                    if (fragment.moreBtnClicked) {
                        fragment.createAccountSettings(false)
                    } else {
                        fragment.createAccountSettings(true)
                    }
                }
            } else {
                fragment?.activity?.supportFragmentManager?.popBackStack()
                Util.showPermissionSnackbar(
                    activity,
                    18
                )
            }
        }
    }
}
