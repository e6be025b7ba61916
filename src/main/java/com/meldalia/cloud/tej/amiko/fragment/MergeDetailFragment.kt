/*
 * Shows the duplicate contacts held by DeDupeMergeManager, lets the user merge them, and opens the
 * merged contact in ContactDetailActivity. onCreate reads the duplicates, finishes the activity
 * when there are none, and copies them into the manager's shared map keyed by contactId.
 * onViewCreated then fills the toolbar and list, or shows an error text when no arguments were
 * passed. The merge button shows a waiting dialog and starts mergeAll, and the result comes back
 * through the hook callbacks. Those callbacks use isStarted and pendingDismiss to hide the dialog
 * at the next onStart if they arrive while the fragment is stopped.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.merge.DuplicateContactModel
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.DeDupeActivity
import com.meldalia.cloud.tej.amiko.adapter.MergeDuplicateRecyclerAdapter
import com.meldalia.cloud.tej.amiko.contactdetail.ContactDetailActivity
import com.meldalia.cloud.tej.amiko.viewmodel.DeDuperLoaderViewModel
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMDeDupeAndMergeHelper
import com.privilix.StringProvider
import unnamed.ColorResourceIds
import unnamed.DeDupeMergeManager
import unnamed.DuplicateSuggestionBinding
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

class MergeDetailFragment : BackPressFragment(),
        AMDeDupeAndMergeHelper.MergeActionHook {

    /**
     * Resolved through ServiceLocator; its value is read right away by the two StringProvider
     * fields below.
     */
    private val stringProviderLazy: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)


    /**
     * Both providers are built when the fragment is constructed, so StringRepository must be
     * registered with ServiceLocator before then.
     */
    val contactStrings: StringProvider = stringProviderLazy.value.createStringProvider(SdkModule.CONTACT_MODULE)
    val fileStrings: StringProvider = stringProviderLazy.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Read first in onCreate, where its fileListLiveData is observed with this fragment as the
     * lifecycle owner.
     */
    private val viewModelLazy: Lazy<DeDuperLoaderViewModel> =
        ServiceLocator.inject(DeDuperLoaderViewModel::class.java)



    /**
     * Set in onCreate and cleared in cleanUpResources, so cacheDuplicates can only run between
     * those two points.
     */
    private var duplicates: ArrayList<DuplicateContactModel>? = null
    /**
     * Read from the "duplicate_count" argument and shown in the toolbar title; it stays 0 when
     * there are no arguments, but then the title is never drawn.
     */
    private var duplicateCount: Long = 0
    var appContext: Context? = null
    /**
     * True when onCreate got no arguments bundle; onViewCreated then hides the list and shows
     * "something_went_wrong".
     */
    private var hasError = false
    private var binding: DuplicateSuggestionBinding? = null

    private var adapter: MergeDuplicateRecyclerAdapter? = null
    /**
     * Set when a result callback arrives while the fragment is stopped, so that onStart hides the
     * waiting dialog.
     */
    private var pendingDismiss = false

    override fun onMergeContactSuccess() {

    }

    /**
     * True from onStart until onStop, and checked by the hook callbacks before they touch the UI.
     */
    private var isStarted = false

    /**
     * Each model is stored in the shared map under its contactId, and models with a null contactId
     * are skipped. If two models share an id, the later one replaces the earlier.
     */
    fun cacheDuplicates() {
        for (duplicateContactModel in duplicates!!) {
            val contactId = duplicateContactModel.contactId
            contactId?.let {
                DeDupeMergeManager.duplicateContacts[contactId] = duplicateContactModel
            }
        }
    }

    /**
     * Merge selected duplicates
     */
    fun mergeContacts(view: View?) {
        // A merge is only attempted when the shared map has at least one entry. The analytics
        // event at the end is logged on every call, whichever branch ran.
        val duplicateContacts = DeDupeMergeManager.duplicateContacts
        if (duplicateContacts != null &&
                duplicateContacts.size >= 1) {
            if (Util.isConnected(appContext)) {
                WaitingDialog.getInstance()?.show(activity as AppCompatActivity, contactStrings.getString("merging_contact"))
                // The waiting dialog stays up until onMergedContactReceived or onFault hides it.
                DeDupeMergeManager.mergeAll()
            } else {
                Util.showCustomSnackBar(activity,
                        contactStrings.getString("no_connectivity"),
                                Snackbar.LENGTH_LONG)
            }

        } else {
            Util.showCustomSnackBar(activity,
                        contactStrings.getString("please_select_contact_to_merge"),
                             Snackbar.LENGTH_LONG)
        }
        JioAnalyticUtil.logMergeContactSuggestionEvent(requireContext().applicationContext)
    }

    override fun onMergedContactReceived(contact: Contact?) {
        // A null contact, or one arriving while the fragment is stopped, is not opened. While
        // stopped, the dialog is only flagged for hiding at the next onStart.
        if (contact != null && isStarted) {
            pendingDismiss = false
            WaitingDialog.getInstance()?.hide()
            // When the manager has a contact id, it replaces the contact's localDbContactId,
            // converted to Long.
            val contactID = DeDupeMergeManager.getContactId()
            if (contactID != null) {
                contact.localDbContactId = contactID.toLong()
            }
            openActivity(contact)
        } else if (isStarted) {
            pendingDismiss = false
            dismissDialog()
        } else {
            pendingDismiss = true
        }
    }

    override fun onDiscardAllSuggestionSuccess() {

    }

    /**
     * Only messages with arg1 equal to 4 have an effect; their obj is cast to Contact and opened.
     * All other messages are ignored.
     */
    fun handleMessage(msg: Message) {
        if (msg.arg1 == 4) {
            openActivity(msg.obj as Contact)
        }
    }

    fun initRecyclerView() {
        // The adapter gets both the shared map and, on the next line, the duplicates list.
        adapter = MergeDuplicateRecyclerAdapter(requireActivity(), DeDupeMergeManager.duplicateContacts)
        binding?.mergeSuggestionList?.layoutManager = LinearLayoutManager(appContext)
        adapter?.setContactDuplicate(duplicates)
        binding?.mergeSuggestionList?.adapter = adapter
    }

    fun initViews() {
        binding?.toolbar?.title?.text =
                contactStrings.getString("duplicates", arrayOf(duplicateCount))
    }

    override fun onMergeAllSuggestionSuccess() {

    }

    /**
     * Back finishes the whole hosting activity and returns true, so the press counts as handled.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Kept for connectivity checks, the layout manager and the detail intent.
        appContext = requireActivity().applicationContext
        duplicates = DeDupeMergeManager.getDuplicates()
        // A null or empty list finishes the activity and returns before any caching or view-model
        // observation.
        if (duplicates == null || duplicates!!.size == 0) {
            requireActivity().finish()
            return
        }
        if (bundle != null) {
            duplicateCount = bundle.getLong("duplicate_count")
            cacheDuplicates()
            hasError = false
        } else {
            hasError = true
        }
        viewModelLazy.value.fileListLiveData.observe(this, Observer { this.handleMessage(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DuplicateSuggestionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The hook is set in onResume but only removed here, so callbacks can still arrive while
        // the fragment is paused or stopped.
        SdkWrapper.getInstance()?.deDupeMergeHelper?.removeHook(this)
    }

    override fun onDestroyView() {
        // Drops the binding and adapter before the view is destroyed, so later binding?.… calls do
        // nothing.
        cleanUpResources()
        super.onDestroyView()
    }

    override fun onFault(error: JioTejException?) {
        // When the fragment is detached or stopped, the error message is dropped; only the dialog
        // hide is deferred to onStart.
        if (activity != null && isStarted) {
            showError(error)
        } else {
            pendingDismiss = true
        }
    }

    override fun onResume() {
        super.onResume()
        SdkWrapper.getInstance()?.deDupeMergeHelper?.setDeDupeAndMergeHook(this)
    }

    override fun onStart() {
        isStarted = true
        super.onStart()
        // Finishes a hide that a callback deferred while the fragment was stopped.
        if (pendingDismiss) {
            dismissDialog()
            pendingDismiss = false
        }
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This "no_data" text is overwritten below when hasError is set.
        binding?.emptyView?.text = contactStrings.getString("no_data")
        binding?.mergeButton?.text = fileStrings.getString("merge")
        if (hasError) {
            binding?.mergeDetailContainer?.visibility = View.GONE
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.emptyView?.text = contactStrings.getString("something_went_wrong")
        } else {
            binding?.mergeDetailContainer?.visibility = View.VISIBLE
            binding?.emptyView?.visibility = View.GONE
            initViews()
            initRecyclerView()
        }

        // The click listeners are attached in both branches, so merging can be tried even on the
        // error screen.
        binding?.mergeButton?.setOnClickListener { mergeContacts(it) }
        binding?.toolbar?.backButton?.setOnClickListener { onBackClicked(it) }
    }

    fun openActivity(contact: Contact) {
        // An empty contact shows a short snackbar instead of opening the detail screen.
        if (contact.isEmpty) {
            Util.showCustomSnackBar(
                    activity,
                    contactStrings.getString("something_went_wrong"),
                         Snackbar.LENGTH_SHORT)
        } else {
            // The contact is stored in the shared manager, and only flags go into the intent
            // bundle.
            DeDupeMergeManager.contact = contact
            val i = Intent(appContext, ContactDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("contactData", true)
            bundle.putBoolean("show_contact_not_found", false)
            i.putExtra("bundleContact", bundle)
            i.putExtra("contact_initials_color", resources.getColor(ColorResourceIds.paletteCall2Action))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireActivity().startActivity(i)
        }
    }

    fun showError(error: JioTejException?) {
        // A "TEJAG0203" code, matched case-insensitively, shows a dialog with dedupeResultReceiver
        // instead of a snackbar. Otherwise a non-empty displayError replaces the default message.
        // In every case the waiting dialog is hidden.
        var errorMsg : String? = contactStrings.getString("something_went_wrong")
        var showDefaultError = true
        if (error != null) {
            // a de-dupe run is already in progress on the server
            if ("TEJAG0203".equals(error.code, ignoreCase = true)) {
                Util.showDeDupeIsRunningDialog(activity, dedupeResultReceiver)
                showDefaultError = false
            } else if (!TextUtils.isEmpty(error.displayError)) {
                errorMsg = error.displayError
            }
        }

        if (showDefaultError) Util.showCustomSnackBar(activity, errorMsg, Snackbar.LENGTH_SHORT)
        pendingDismiss = false
        WaitingDialog.getInstance()?.hide()
    }

    /**
     * Handler() binds to the looper of the thread that builds the fragment. Only result code 103
     * acts: it starts DeDupeActivity with CLEAR_TOP.
     */
    private val dedupeResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            when (resultCode) {
                103 -> {
                    val dedupeActivityIntent = Intent(App.getAppContext(), DeDupeActivity::class.java)
                    dedupeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(dedupeActivityIntent)
                }
            }
        }
    }

    private fun dismissDialog() {
        WaitingDialog.getInstance()?.hide()
    }

    /**
     * After this, duplicates is null, so cacheDuplicates would throw until onCreate runs again.
     */
    fun cleanUpResources() {
        duplicates = null
        adapter = null
        binding = null
    }

    fun onBackClicked(view: View?) {
        onBackPressed()
    }

    companion object {
        /**
         * No arguments are set here, so onCreate marks hasError unless the caller adds a bundle
         * with "duplicate_count".
         */
        fun newInstance(): MergeDetailFragment {
            return MergeDetailFragment()
        }
    }
}
