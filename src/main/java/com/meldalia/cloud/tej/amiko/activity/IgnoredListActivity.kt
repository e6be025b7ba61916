/*
 * Shows a list of ignored contacts and lets the user pick a target account before copying or
 * restoring them through the SDK contact helper, or cancel. onCreate takes the list from the
 * intent or from the database and records which one in ignoreListFrom. That value then steers both
 * changeAccountName and the copy request built in onClick. A copy hook registered with the contact
 * helper dismisses the dialog and finishes the activity when copying completes. A local broadcast
 * receiver shows or dismisses a progress dialog; the hook and the receiver are both released in
 * onDestroy.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ArrayAdapter

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.helper.DatabaseHelper
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMContactHelper

import java.util.ArrayList

import unnamed.ContactListAdapter
import unnamed.ContactListState
import unnamed.DialogHelper
import unnamed.IgnoredListBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.FileProviderUris
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

@StabilityInferred(parameters = 0)
class IgnoredListActivity : BaseCompatActivity(), View.OnClickListener {

    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)


    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)


    private var ignoredList: ArrayList<Contact>? = null

    // 2: list handed over in the intent, 1: list read from the database
    private var ignoreListFrom = 0
    var binding: IgnoredListBinding? = null
    var handler: Handler? = Handler()



    /**
     * Registered through LocalBroadcastManager in onCreate, so it only hears broadcasts sent
     * within this app process. Each copy_is_in_progress broadcast opens a non-cancellable progress
     * dialog.
     */
    private val copyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("com.meldalia.cablist.copy_is_in_progress", ignoreCase = true)) {
                DialogHelper.showDialog(
                    2,
                    stringProvider.getString("copy_contact_message"),
                    null,
                    false,
                    false,
                    false,
                    0,
                    stringProvider.getString("copy_contact_title"),
                    this@IgnoredListActivity
                )
            } else if (intent.action.equals("am_action_dismiss_progress_dialog", ignoreCase = true)) {
                // The dismissal runs 50 ms later on the activity's handler; once cleanUpResource
                // has set handler to null, the broadcast is silently dropped.
                handler?.postDelayed({ DialogHelper.dismissDialog() }, 50)
            }
        }
    }

    /**
     * Held in a nullable var so that cleanUpResource can drop it. onDestroy must hand it to
     * removeHook before that happens.
     */
    private var copyContactHook: AMContactHelper.CopyHook? = object : AMContactHelper.CopyHook {
        override fun onCopyContactComplete(msg: Message?) {
            DialogHelper.dismissDialog()
            finish()
        }

        override fun onContactAlreadyPresent(msg: Message?) {

        }

        override fun onFault(e: JioTejException?) {
        }
    }

    /*
     * Applies the account chosen in the spinner to the ignored contacts
     * before they are copied or restored.
     */
    private fun changeAccountName() {
        // The spinner items come from DatabaseHelper.getAccounts in initSpinnerAdapter, so the
        // selected item is one of those strings.
        var accountName = binding?.accountsSpinner?.selectedItem as String
        val listToCopy = ArrayList<Contact>()
        // Example: selecting the native_string label, or any case variant of the device label,
        // yields name "self" with type "ntive". Any other account keeps its own name and the type
        // "google".
        var accountType = "google"
        if (accountName == stringProvider.getString("native_string") || accountName.equals(
                stringProvider.getString("device"),
                ignoreCase = true
            )
        ) {
            accountName = "self"
            accountType = "ntive"
        }
        // With an intent-sourced list, each in-memory Contact is re-targeted. Otherwise the list
        // itself is untouched, and only the provider rows flagged both is_restore=1 and
        // is_ignore_list=1 get the new account columns.
        if (ignoreListFrom == 2) {
            ignoredList?.forEach {
                it.accountName = accountName
                it.accountType = accountType
                listToCopy.add(it)
            }
        } else {
            val values = ContentValues()
            values.put("account_name", accountName)
            values.put("account_type", accountType)
            contentResolver.update(
                FileProviderUris.ContactInfo.getContentUri(),
                values,
                "is_restore=1 AND is_ignore_list=1",
                null
            )
        }
        // After this, ignoredList holds the re-targeted contacts when ignoreListFrom is 2, and an
        // empty list when it is 1.
        ignoredList = listToCopy
    }


    private fun initRecyclerView() {
        val manager = LinearLayoutManager(applicationContext)
        binding?.ignoredRecyclerView?.layoutManager = manager
        val ma = ContactListAdapter(
            applicationContext
        )
        // Reads ignoredList as set by onCreate, so this must run after the source branch there.
        ma.setContacts(ignoredList)
        binding?.ignoredRecyclerView?.adapter = ma
    }

    private fun initSpinnerAdapter() {
        val accountsObj = ArrayList<String>()
        // getAccounts may yield null, in which case the spinner is left with an empty adapter.
        val accounts = DatabaseHelper.getInstance(
        )?.getAccounts(this)
        accounts?.let { accountsObj.addAll(it) }
        val ma: ArrayAdapter<String> = ArrayAdapter(
            this, android.R.layout.simple_spinner_item, accountsObj
        )
        binding?.accountsSpinner?.adapter = ma
    }


    private fun initToolbar() {
        (findViewById<View>(ResourceIds.title_toolbar) as AMTextView).text = stringProvider.getString("ignored_list")
        (findViewById<View>(ResourceIds.home_button)).visibility = View.GONE
        findViewById<View>(ResourceIds.cab_overflow_toolbar).visibility = View.INVISIBLE
    }

    private fun initView() {
        binding?.restoreContactsButton?.setOnClickListener(this)
        binding?.cancelContactsButton?.setOnClickListener(this)
    }


    override fun takeActionForDeepLinks() {}


    override fun onBackPressed() {
        cancelClicked()
    }

    override fun onClick(v: View) {
        // A fresh state object is built on every click, even for buttons that do not use it.
        val nn = ContactListState()
        when (v.id) {
            ResourceIds.cancel_contacts_button -> cancelClicked()
            ResourceIds.restore_contacts_button -> {

                changeAccountName()
                // Only the intent-sourced list travels inside the state; position carries the
                // source code, 1 or 2, to the contact helper.
                if (ignoreListFrom == 2) nn.contacts = ignoredList
                nn.loaded = true
                nn.position = ignoreListFrom
                val contactHelper = SdkWrapper.getInstance()?.contactHelper
                contactHelper?.onCopyContactRequest(nn)

                // the button only reads "restore" when the list comes from the database
                if (binding?.restoreContactsButton?.text == stringProvider.getString("restore"))
                    // When the list came from the intent, the activity stays open, and the hook's
                    // onCopyContactComplete finishes it.
                    finish()
                JioAnalyticUtil.logTapOnRestorePopupEvent(applicationContext)
            }


            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IgnoredListBinding.inflate(
            layoutInflater
        )
        setContentView(binding?.root)

        val mIfilter = IntentFilter()
        mIfilter.addAction("com.meldalia.cablist.copy_is_in_progress")
        mIfilter.addAction("am_action_dismiss_progress_dialog")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(copyReceiver, mIfilter)

        val intent = intent
        // Runs before the source branch, so that the intent case can overwrite the "restore" label
        // with "copy_button".
        setTextOnUi()
        // A missing ignore_list_code defaults to -1, which also counts as the intent case. A code
        // of 1 forces the database list, even when an ignored_list extra is present.
        if (intent != null && intent.hasExtra("ignored_list") && intent.getIntExtra(
                "ignore_list_code",
                -1
            ) != 1
        ) {
            ignoredList = intent.getParcelableArrayListExtra("ignored_list")
            binding?.restoreContactsButton?.text = stringProvider.getString("copy_button")
            ignoreListFrom = 2
        } else {
            ignoredList = DatabaseHelper.getInstance(
            )?.getIgnoreList()
            ignoreListFrom = 1
        }
        // The hook must be registered before any copy request is made, so that completion reaches
        // this activity.
        copyContactHook?.let { hook ->
            SdkWrapper.getInstance()?.contactHelper?.setContactHook(hook)
        }

        initView()
        initRecyclerView()
        initSpinnerAdapter()
        initToolbar()


    }

    override fun onDestroy() {
        // The hook has to be removed before cleanUpResource runs: that call nulls copyContactHook,
        // after which this let block would skip and the hook would stay registered.
        copyContactHook?.let { hook ->
            SdkWrapper.getInstance()?.contactHelper?.removeHook(hook)
        }
        cleanUpResource()
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(copyReceiver)
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun setTextOnUi() {
        binding?.cancelContactsButton?.text = stringProvider.getString("cancel_button")
        binding?.accountsAvailableText?.text =
            stringProvider.getString("accounts_available")
        binding?.restoreContactsButton?.text = stringProvider.getString("restore")
    }

    private fun cleanUpResource() {
        ignoredList = null
        handler = null
        copyContactHook = null
        binding = null
    }
}
