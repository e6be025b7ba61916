/*
 * Shows duplicate-contact merge suggestions and runs merge and discard actions on them. onCreate
 * builds two helper hooks and asks DeDuperLoaderViewModel for mode 3 data. The view model's
 * messages reach handleMessage, which sends a Cursor to updateUI or a Contact to openActivity.
 * User actions come from the adapter or a confirmation dialog through mMergeItemClickListener,
 * which calls the helper, DeDupeMergeManager or JioDriveAPI behind a WaitingDialog. Success
 * callbacks reset the manager and request a new summary; when it is ready, onDeDupeSummaryReady
 * reloads the list. isVisbility (set in onStart, cleared in onStop) and shouldDismiss hold back
 * dialog dismissal until the fragment is started again.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.merge.DuplicateContactModel
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.MergeDetailActivity
import com.meldalia.cloud.tej.amiko.adapter.MergeListAdapter
import com.meldalia.cloud.tej.amiko.contactdetail.ContactDetailActivity
import com.meldalia.cloud.tej.amiko.viewmodel.DeDuperLoaderViewModel
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.AMDeDupeAndMergeHelper
import jio.cloud.drive.log.JioLog
import unnamed.ColorResourceIds
import unnamed.DeDupeMergeManager
import unnamed.DiscardSuggestionRequest
import unnamed.DrawableIds2
import unnamed.ResourceIds
import jio.cloud.drive.R
import unnamed.MergeListBinding
import unnamed.NoOpSpec
import androidx.appcompat.widget.PopupMenu
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository

class MergeListFragment : BackPressFragment(), AMDeDupeAndMergeHelper.MergeSuggestionHook, Toolbar.OnMenuItemClickListener {

    /**
     * Holds the most recently shown confirmation dialog. mergeAll, discardAll and discardContact
     * each replace it, and cleanUpResources clears it.
     */
    var mCabDialogFragment: ContactActionDialogFragment? = null

    private var mDeDupeMergeCursorAdapter: MergeListAdapter? = null

    /**
     * Both hooks are created in attachHookToHelper, registered with the helper on every onResume
     * and removed in onDestroy.
     */
    private var mContactMergeHook: AMDeDupeAndMergeHelper.MergeActionHook? = null
    private var mMergeHook: AMDeDupeAndMergeHelper.DeDupeSummaryHook? = null
    /**
     * Set by fetchDuplicateContacts and read later by onMergeSuggestion, which passes it to
     * MergeDetailActivity as "duplicate_count".
     */
    private var duplicateCount: Long = 0
    val TAG =  MergeListFragment::class.java.simpleName

    var popup: PopupMenu? = null
    /**
     * Passed to every fetchData call. onMergeSuggestion checks it to choose a mode 4 reload over
     * opening the detail screen; onItemClick resets it to false.
     */
    private var isMergeClicked: Boolean = false
    /**
     * Internal so that DiscardSummaryCallback can set it. When true, the next updateUI hides the
     * progress layout and dialog and then clears the flag.
     */
    internal var isFromRestart = false
    var binding: MergeListBinding? = null

    /**
     * True only between onStart and onStop. Callbacks check it before touching dialogs or starting
     * activities.
     */
    var isVisbility = false
    /**
     * Set when a dialog should close while the fragment is stopped. onStart then hides the
     * WaitingDialog and clears the flag.
     */
    private var shouldDismiss = false

    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val deDuperLoaderViewModel: Lazy<DeDuperLoaderViewModel> =
        ServiceLocator.inject(
            DeDuperLoaderViewModel::class.java
        )

    /**
     * Reads stringRepository.value at construction time, so the lazy injection runs as soon as the
     * fragment is created.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.CONTACT_MODULE)

    /**
     * Shared by onItemClick and onMergeContact. For example, a click at 5000 ms followed by one at
     * 5600 ms is dropped because 600 < 1000, while a click at 6200 ms goes through.
     */
    private var onItemClickTimestamp: Long = 0 // used to ignore repeated item clicks within a second

    // Re-runs the de-dupe call when result code 103 is received
    private val dedupeResultReceiver: ResultReceiver = object : ResultReceiver( Handler() ) {
        // Handler() binds to the looper of the thread that constructs the fragment, so this
        // callback runs there. Both fault paths give this receiver to
        // Util.showDeDupeIsRunningDialog, and any other result code is ignored.
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                if (103 == resultCode) {
                    makeDeDupeCall()
                }
            }
        }

    fun onClickToolbarBackButton(view: View?) {
        requireActivity().finish()
    }

    /**
     * Puts the screen back into its loading state, hides the menu, then resets the manager and
     * asks for a new summary. The result arrives at mMergeHook.onDeDupeSummaryReady or
     * mMergeHook.onFault.
     */
    private fun makeDeDupeCall() {

        binding?.suggestionText?.apply {
            text = stringProvider.getString("merge_suggestion_txt")
        }

        updateOptionsMenu(showOptions = false)

        binding?.recyclerView?.visibility = View.GONE
        binding?.progressLayout?.visibility = View.VISIBLE
        binding?.errorText?.visibility = View.GONE

        DeDupeMergeManager.reset()
        (SdkWrapper.getInstance())?.deDupeMergeHelper?.getDeDupeContactSummary()
    }


    /**
     * Listener for Merge and Discard Item Click
     */
    private val mMergeItemClickListener: MergeItemClickListener = object : MergeItemClickListener {
        // Taps that arrive within one second of the previous tap return early. The timestamp is
        // updated even when the device is offline, so an offline tap also starts a new one-second
        // window.
        override fun onItemClick(contactId: Long, duplicateCount: Long) {
            if ((onItemClickTimestamp > 0) && ((System.currentTimeMillis() - onItemClickTimestamp) < 1000)) {
                return
            }

            if (Util.isConnected(activity)) {
                isMergeClicked = false
                fetchDuplicateContacts(contactId, duplicateCount)
            } else {
                Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
            }
            onItemClickTimestamp = System.currentTimeMillis()
        }

        override fun onDiscardAll() {
            if (Util.isConnected(activity)) {
                WaitingDialog.getInstance()?.show(activity as AppCompatActivity, stringProvider.getString("discarding_all_contact"))
                SdkWrapper.getInstance()?.deDupeMergeHelper?.onDiscardAllSuggestion(DiscardSuggestionRequest())
            } else {
                Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
            }
        }

        override fun onMergeAll() {
            if (Util.isConnected(activity)) {
                WaitingDialog.getInstance()?.show(activity as AppCompatActivity, stringProvider.getString("merging_all_contact"))
                SdkWrapper.getInstance()?.deDupeMergeHelper?.onMergeAllSuggestion(NoOpSpec())
            } else {
                Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
            }
        }

        // A single discard is refused while the backup status is 100 or 101. This check comes
        // before the connectivity check. DiscardSummaryCallback receives the fragment so it can
        // refresh the list or show the error.
        override fun onDiscardMergeSummary(id: Long) {
            if (backupRunning()) {
                Util.showCustomSnackBar(activity, stringProvider.getString("merge_error"), Snackbar.LENGTH_SHORT)
                return
            }

            if (Util.isConnected(activity)) {
                WaitingDialog.getInstance()?.show(activity as AppCompatActivity, "Please Wait!! Discarding Contact")
                JioDriveAPI.discardMergeSummary(activity, DiscardSummaryCallback(this@MergeListFragment), id)

            } else {
                Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
            }
        }

        // Shares the one-second debounce window with onItemClick, so a merge tapped within a
        // second of an item tap is ignored.
        override fun onMergeContact(contactId: Long, duplicateCount: Long) {
            if ((onItemClickTimestamp > 0) && ((System.currentTimeMillis() - onItemClickTimestamp) < 1000)) {
                return
            }

            if (Util.isConnected(activity)) {
                WaitingDialog.getInstance()?.show(activity as AppCompatActivity, stringProvider.getString("merging_contact"))
                DeDupeMergeManager.mergeContact(contactId)
            } else {
                Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT)
            }
            onItemClickTimestamp = System.currentTimeMillis()
        }

        override fun onDiscardContact(contactId: Long) {
            discardContact(contactId)
        }

        // Shows a WaitingDialog and starts loading duplicates, then registers this fragment as a
        // hook so that its onMergeSuggestion or onFault receives the result.
        private fun fetchDuplicateContacts(contactId: Long, duplicateCount: Long) {

            WaitingDialog.getInstance()?.show(activity as AppCompatActivity, stringProvider.getString("getting_duplicate_contacts"))

            DeDupeMergeManager.loadDuplicateContacts(contactId)
            //used to send duplicatecount to MergeDetailActivity
            this@MergeListFragment.duplicateCount = duplicateCount

            SdkWrapper.getInstance()?.deDupeMergeHelper?.setDeDupeAndMergeHook(this@MergeListFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The hooks must exist before onResume registers them. Observing with the fragment as
     * lifecycle owner ties message delivery to the fragment's lifecycle, not to the view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        attachHookToHelper()

        fetchData(3)

        setHasOptionsMenu(true)

        deDuperLoaderViewModel.value.fileListLiveData.observe(this) { msg ->
            handleMessage(msg)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MergeListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Every later binding access is null-safe, so helper callbacks that arrive after the view is
     * destroyed leave the UI alone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Unregisters the summary hook, the fragment itself and the merge-action hook from the helper
     * before clearing references.
     */
    override fun onDestroy() {
        super.onDestroy()

        mMergeHook?.let {
            SdkWrapper.getInstance()?.deDupeMergeHelper?.removeHook(it)
        }

        SdkWrapper.getInstance()?.deDupeMergeHelper?.removeHook(this)

        // deregister dedupe listeners
        mContactMergeHook?.let {
            SdkWrapper.getInstance()?.deDupeMergeHelper?.removeHook(it)

        }

        cleanUpResources()
    }

    /**
     * Registers both hooks again on every resume. A hook is registered only if attachHookToHelper
     * has created it.
     */
    override fun onResume() {
        super.onResume()
        mContactMergeHook?.let {
            SdkWrapper.getInstance()?.deDupeMergeHelper?.setDeDupeAndMergeHook(it)
        }
        mMergeHook?.let {
            SdkWrapper.getInstance()?.deDupeMergeHelper?.setDeDupeAndMergeHook(it)
        }
    }

    override fun onStart() {
        // The flag is set before super.onStart() and before the deferred dismissal is checked.
        isVisbility = true
        super.onStart()
        if (shouldDismiss) {
            WaitingDialog.getInstance()?.hide()
            shouldDismiss = false
        }
    }

    override fun onStop() {
        super.onStop()
        isVisbility = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.progressLayout?.visibility = View.VISIBLE

        val activity = requireActivity()
        // The adapter starts with no cursor; updateUI supplies one through swapCursor once the
        // loader has delivered data.
        mDeDupeMergeCursorAdapter = MergeListAdapter(activity, null, mMergeItemClickListener, requireFragmentManager())
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.adapter = mDeDupeMergeCursorAdapter
        binding?.backButton?.setOnClickListener {
            onClickToolbarBackButton(it)
        }

        binding?.menuButton?.setOnClickListener{
            // The popup is built by initMenu below. A null popup makes a tap do nothing.
            popup?.show()
        }

        initMenu()
    }

    /**
     * Forces both popup items visible when they exist; updateOptionsMenu later hides or shows them
     * together. Menu clicks go to mergeAll or discardAll, the same mapping that onMenuItemClick
     * uses for the toolbar.
     */
    private fun initMenu() {

        val imgBtn = binding?.menuButton
        if (imgBtn!=null){
            val context = imgBtn.context
            if (context!=null){
                popup = PopupMenu(context, binding!!.menuButton)
                popup?.gravity = Gravity.BOTTOM
                popup?.inflate(R.menu.merge_menu)
                if (popup?.menu?.findItem(ResourceIds.merge_all_action) != null && popup?.menu?.findItem(ResourceIds.discard_all_action)!=null) {
                    popup?.menu?.findItem(ResourceIds.merge_all_action)?.isVisible = true
                    popup?.menu?.findItem(ResourceIds.discard_all_action)?.isVisible = true
                }
            }
        }

        popup?.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener{
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                when(menuItem.itemId) {
                    ResourceIds.merge_all_action -> {
                        mergeAll()
                        return true
                    }

                    ResourceIds.discard_all_action -> {
                        discardAll()
                        return true
                    }
                    else ->
                        return false
                }
            }

        })
    }

    private fun mergeAll() {
        // Action id 807 with contact id -1L. discardAll uses 806 and discardContact uses 805 with
        // a real contact id, each with the same listener.
        mCabDialogFragment = ContactActionDialogFragment()
        mCabDialogFragment?.setActionId(807)
        mCabDialogFragment?.setListenerAndContactId(-1L, mMergeItemClickListener)
        mCabDialogFragment?.show(requireFragmentManager(), "MergeAllDialog")
        JioAnalyticUtil.logMergeAllContactEvent(requireContext().applicationContext)
    }

    private fun discardAll() {
        mCabDialogFragment = ContactActionDialogFragment()
        mCabDialogFragment?.setActionId(806)
        mCabDialogFragment?.setListenerAndContactId(-1L, mMergeItemClickListener)
        mCabDialogFragment?.show(requireFragmentManager(), "DiscardAllDialog")
        JioAnalyticUtil.logTapDiscardAllEvent(requireContext().applicationContext)
    }

    /**
     * Creates the hooks that the de-dupe and merge helper notifies
     */
    private fun attachHookToHelper() {
        // Handles summary readiness: it hides the loading views, shows the list and reloads it
        // through restartDeDupeLoader. That reload ends in updateUI, which, with isFromRestart
        // set, clears the progress state again.
        mMergeHook = object : AMDeDupeAndMergeHelper.DeDupeSummaryHook {
            override fun onDeDupeSummaryReady() {
                if (binding?.progressLayout!=null){
                    binding?.progressLayout?.visibility = View.GONE
                }
                hideProgressDialog()
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.errorText?.visibility = View.GONE
                restartDeDupeLoader()
            }

            // For code TEJRF0208 or TEJAG0202 it shows the empty screen. TEJAG0203 also opens the
            // still-running dialog. Any other code shows displayError unless it equals "Error
            // while adding data to db", ignoring case. A null cause shows the generic message.
            // Every path ends with the default suggestion text and hidden options.
            override fun onFault(cause: JioTejException?) {

                binding?.apply {
                    recyclerView.visibility = View.GONE
                    progressLayout.visibility = View.GONE
                }
                hideProgressDialog()
                val message = stringProvider.getString("something_went_wrong")

                cause?.run {
                    when (code) {
                        "TEJRF0208", "TEJAG0202" -> setmEmptyScreenView(true)
                        "TEJAG0203" -> {
                            //show message on screen
                            setmEmptyScreenView(true)
                            Util.showDeDupeIsRunningDialog(activity, dedupeResultReceiver)
                        }
                        else ->{
                            if (cause.displayError.equals("Error while adding data to db", true).not()){
                                val message =cause.displayError
                                binding?.errorText?.text = message
                                binding?.errorText?.visibility = View.VISIBLE
                                binding?.errorText?.setAMTypeFace(this@MergeListFragment.resources.getInteger(R.integer.helvetica_bold))
                            }
                        }
                    }
                } ?: run {

                    binding?.errorText?.text = message
                    binding?.errorText?.visibility = View.VISIBLE
                    binding?.errorText?.setAMTypeFace(this@MergeListFragment.resources.getInteger(R.integer.helvetica_bold))
                }

                binding?.suggestionText?.apply {
                    text = stringProvider.getString("merge_suggestion_txt")
                    gravity = Gravity.CENTER_VERTICAL
                }

                updateOptionsMenu(showOptions = false)
            }
        }

        mContactMergeHook = object : AMDeDupeAndMergeHelper.MergeActionHook {

            /*
             * opens the merged contact received from the helper
             */
            override fun onMergedContactReceived(contact: Contact?) {
                // A null contact only hides the dialog. For a non-null contact, a stored local DB
                // id from DeDupeMergeManager, if present, replaces the contact's own before the
                // detail screen opens. When the fragment is stopped it only defers dismissal.
                if (contact == null) hideProgressDialog()
                contact?.run {
                    if (isVisbility) {
                        shouldDismiss = false
                        WaitingDialog.getInstance()?.hide()
                        DeDupeMergeManager.getLocalDbContactId()?.let {
                            contact.localDbContactId = it.toLong()
                        }
                        openActivity(this)
                    } else {
                        shouldDismiss = true
                    }
                }
            }

            /*
             callback on successfully merging a contact
             */
            override fun onMergeContactSuccess() {
                //Show merge success message
                activity?.let {
                    Util.showCustomSnackBar(
                        it,
                        stringProvider.getString("contact_merged_successfully"),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }

            /*
             callback on error
             */
            override fun onFault(cause: JioTejException?) {
                // When the fragment has no activity, nothing happens, and shouldDismiss is not set
                // either.
                activity?.let {
                    if (isVisbility) {
                        showError(cause)
                    } else {
                        shouldDismiss = true
                    }
                }
            }

            /*
              callback on successfully discarding all contact
              */
            override fun onDiscardAllSuggestionSuccess() {
                // Follows the same refresh as DiscardSummaryCallback.onMergeComplete: flag the
                // restart, reset the manager and request a new summary.
                isFromRestart = true
                DeDupeMergeManager.reset()
                (SdkWrapper.getInstance())?.deDupeMergeHelper?.getDeDupeContactSummary()
            }

             /*
              callback on successfully merging all contact
             */
            override fun onMergeAllSuggestionSuccess() {
                isFromRestart = true
                DeDupeMergeManager.reset()
                (SdkWrapper.getInstance())?.deDupeMergeHelper?.getDeDupeContactSummary()
            }
        }
    }

    /**
     * Opens the detail for parameterized contact
     */
    private fun openActivity(contact: Contact) {
        // An empty contact only produces a snackbar. Otherwise the contact goes to
        // DeDupeMergeManager.storeContact, and the Intent carries only two boolean flags and the
        // initials colour.
        if (isVisbility) {
            shouldDismiss = false
            if (contact.isEmpty) {
                // came in case no such contact found
                Util.showCustomSnackBar(activity, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_SHORT)

            } else {
                DeDupeMergeManager.storeContact(contact)
                val showMergedContactIntent = Intent(activity, ContactDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("contactData", true)
                bundle.putBoolean("show_contact_not_found", false)
                showMergedContactIntent.putExtra("bundleContact", bundle)
                showMergedContactIntent.putExtra("contact_initials_color", resources.getColor(ColorResourceIds.paletteCall2Action))
                showMergedContactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                requireActivity().startActivity(showMergedContactIntent)
            }
        } else {
            shouldDismiss = true
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            ResourceIds.merge_all_action -> {
                mergeAll()
                true
            }
            ResourceIds.discard_all_action -> {
                discardAll()
                true
            }
            else -> false
        }
    }

    /**
     * Called as the fragment's own MergeSuggestionHook fault path. Without a visible activity it
     * only defers dismissal.
     */
    override fun onFault(cause: JioTejException?) {
        if (activity != null && isVisbility) {
            showError(cause)
        } else {
            shouldDismiss = true
        }
    }

    /**
     * Needs an attached activity and a started fragment; otherwise it defers dismissal. With
     * isMergeClicked set it reloads in mode 4. A non-empty list is stored in DeDupeMergeManager
     * and MergeDetailActivity opens with duplicateCount. A null or empty list shows an error
     * snackbar.
     */
    override fun onMergeSuggestion(list: ArrayList<DuplicateContactModel>?) {
        if (activity != null && isVisbility) {
            shouldDismiss = false
            WaitingDialog.getInstance()?.hide()
            if (isMergeClicked) {
                fetchData(4)
            } else if (list != null && list.size > 0) {
                val intent = Intent(activity, MergeDetailActivity::class.java)
                val bundle = Bundle()
                DeDupeMergeManager.storeDuplicateContacts(list)
                bundle.putLong("duplicate_count", duplicateCount)
                intent.putExtra("jio_intent_string_key1", bundle)
                requireActivity().startActivity(intent)
            } else {
                Util.showCustomSnackBar(activity, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_LONG)
            }
        } else {
            shouldDismiss = true
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * For example, a cause with code "tejag0203" matches case-insensitively, opens the
     * still-running dialog and shows no snackbar. A cause with a non-empty displayError shows that
     * text; otherwise the generic message is shown. In every case the WaitingDialog is hidden.
     */
    fun showError(cause: JioTejException?) {
        var showSnackBar = true
        var message = stringProvider.getString("something_went_wrong")

        cause?.let{
            if ("TEJAG0203".equals(cause.code, true)) {
                Util.showDeDupeIsRunningDialog(activity, dedupeResultReceiver)
                showSnackBar = false
            } else if(!TextUtils.isEmpty(cause.displayError)) {
                message = it.displayError ?: message
            }
        }

        if(showSnackBar) {
            Util.showCustomSnackBar(
                activity,
                message,
                Snackbar.LENGTH_SHORT
            )
        }
        shouldDismiss = false
        WaitingDialog.getInstance()?.hide()

    }

    /**
     * asks the loader view model to fetch data for the given mode
     */
    fun fetchData(mode: Int) {
        // Both modes pass a null first argument and the current isMergeClicked. Any mode other
        // than 3 or 4 does nothing.
        when (mode) {
            3 -> {
                deDuperLoaderViewModel.value.fetchData(null, isMergeClicked, 3)
            }
            4 -> {
                // fetches distinct contact
                deDuperLoaderViewModel.value.fetchData(null, isMergeClicked, 4)
            }
        }

    }

    /**
     * handles a message posted by the loader view model
     */
    fun handleMessage(msg: Message) {
        // arg1 chooses how obj is cast: mode 3 expects a Cursor and mode 4 a Contact. Other arg1
        // values are ignored.
        when (msg.arg1) {
            3 -> {
                updateUI(msg.obj as Cursor)
            }
            4 -> {
                openActivity(msg.obj as Contact)
            }
        }
    }

    /**
     * updates the list when data is returned by loader
     */
    private fun updateUI(data: Cursor) {
        // The cursor swap happens outside the try block. Only the text, menu and empty-view
        // updates are guarded, and their exceptions are printed, not rethrown.
        mDeDupeMergeCursorAdapter?.swapCursor(data)
        try {
            val suggestionText: String?
            if (data.count > 0) {
                // For example, a cursor with 5 rows formats 5 into "merge_suggestion_count_txt"
                // and shows the menu; 0 rows falls through to the plain text and the empty screen.
                suggestionText = String.format(stringProvider.getString("merge_suggestion_count_txt"), data.count)
                updateOptionsMenu(showOptions = true)
                setmEmptyScreenView(false)
            } else {
                suggestionText = stringProvider.getString("merge_suggestion_txt")
                updateOptionsMenu(showOptions = false)
                setmEmptyScreenView(true)
            }
            binding?.suggestionText?.apply {
                text = suggestionText
            }
            if (isFromRestart) {
                binding?.progressLayout?.visibility = View.GONE
                hideProgressDialog()
                isFromRestart = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private  fun setmEmptyScreenView(show: Boolean) {
        // Showing the empty screen also sets the placeholder image, the subheading and a white
        // background.
        if (show) {
            binding?.emptyScreenView?.visibility = View.VISIBLE
            binding?.emptyScreenView?.setPlaceholderImage(DrawableIds2.no_merge_suggestion)
            binding?.emptyScreenView?.setSubHeadingText3(SpannableString(stringProvider.getString("no_merge_suggestions_subheading")))
            binding?.background?.setBackgroundColor(ContextCompat.getColor(requireActivity(), ColorResourceIds.white))
        } else {
            binding?.emptyScreenView?.visibility = View.GONE
        }
    }

    private fun updateOptionsMenu(showOptions: Boolean) {

        binding?.menuButton?.visibility = if (showOptions) View.VISIBLE else View.GONE

        // Before initMenu has run, popup is null, so only the menu button's visibility changes.
        val menu = popup?.menu
        if (menu != null && menu.findItem(ResourceIds.merge_all_action) != null && menu.findItem(ResourceIds.discard_all_action)!= null) {
            menu.findItem(ResourceIds.merge_all_action).isVisible = showOptions
            menu.findItem(ResourceIds.discard_all_action).isVisible = showOptions
        }

    }

    /**
     * Same deferral rule as elsewhere: hide now if started, otherwise let onStart hide it.
     */
    private fun hideProgressDialog() {
        if (isVisbility) {
            WaitingDialog.getInstance()?.hide()
            shouldDismiss = false
        } else {
            shouldDismiss = true
        }
    }

    private fun discardContact(contactId: Long) {
        mCabDialogFragment = ContactActionDialogFragment()
        mCabDialogFragment?.setActionId(805)
        mCabDialogFragment?.setListenerAndContactId(contactId, mMergeItemClickListener)
        // Unlike mergeAll and discardAll, the dialog is shown with an empty tag.
        mCabDialogFragment?.show(requireFragmentManager(), "")
        JioAnalyticUtil.logDiscardEvent(requireContext().applicationContext)
    }

    /**
     * Releases the binding and the dialog reference.
     */
    fun cleanUpResources() {
        // onDestroy calls this after removing the hooks. binding has normally been cleared already
        // by onDestroyView.
        binding = null
        mCabDialogFragment = null
    }


    /**
     * Reloads the de-duper data once the summary is ready
     */
    private fun restartDeDupeLoader(){
        // The flag is set only after fetchData returns, so an exception leaves isFromRestart
        // unchanged and is only logged.
        try {
            fetchData(mode = 3)
            isFromRestart = true

        }catch (e: Exception){
            JioLog.writeLog(TAG, e.message, Log.ERROR)
        }

    }

    /**
     * helper to check if a backup operation is ongoing or not.
     */
    private fun backupRunning(): Boolean {
        // Reads the backup status twice, once for each compared value.
        return AMUtils.getBackupStatus(App.getContext()) == 101 || AMUtils.getBackupStatus(
            App.getContext()) == 100
    }

    /**
     * Implemented by mMergeItemClickListener and handed to MergeListAdapter and to every
     * ContactActionDialogFragment this fragment shows.
     */
    interface MergeItemClickListener {
        fun onItemClick(contactId: Long, duplicateCount: Long)
        fun onDiscardAll()
        fun onMergeAll()
        fun onDiscardMergeSummary(id: Long)
        fun onDiscardContact(contactId: Long)
        fun onMergeContact(contactId: Long, duplicateCount: Long)
    }

    companion object {
        fun newInstance(): MergeListFragment{
            return MergeListFragment()
        }
    }
}
