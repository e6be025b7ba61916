/*
 * Lets the user queue email addresses to invite into a family share group and then send every
 * invite in one request. Typing in the email field starts a contact search that fills a suggestion
 * list; picking a suggestion or pressing done checks the address locally, then through
 * familyShareViewModel.validateEmailID, and on success appends it to userlist and lowers
 * userCount. userCount, which memberInviteCountLiveData also overwrites, decides whether the email
 * field is usable, while the size of userlist decides whether the send button is. Network calls
 * run in GlobalScope on the IO dispatcher and switch to the Main dispatcher before touching views.
 * A single progress dialog is held in mAlertDialog and cleared by dismissDialog.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galsavik.filesdk.FilesContainer
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.parser.JCardParser
import com.vallelia.jio.jiosdk.network.implementations.ShareContactsRecipientsResponseNew
import com.vallelia.jio.jiosdk.network.implementations.ShareContactsSearchReponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailData
import com.vallelia.jio.jiosdk.networkRetrofit.model.FamilyDetails
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteRequestBody
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.regex.Pattern

import unnamed.AddFamilyBinding
import com.galsavik.filesdk.adapter.ManageShareAdapter
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import com.meldalia.cloud.tej.amiko.adapter.AddFamilyMemberAdapter
import unnamed.ItemBinder2
import unnamed.NetworkUtils3
import unnamed.SdkModule
import unnamed.hideViewGone
import unnamed.showView

/**
 * A simple [Fragment] subclass.
 * Use the [AddFamilyMemberFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AddFamilyMemberFragment : BaseFamilyShareFragment() {

    /**
     * Set in onCreateView and read by nearly every other method, so calling any of them before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AddFamilyBinding
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var linearLayoutManagerforContact : LinearLayoutManager
    /**
     * Holds the one progress dialog. showProgressDialog replaces the reference and dismissDialog
     * nulls it on the main thread; the isShowing checks in addedEmailId and callContactSearchApi
     * use it to choose between closing the current dialog and opening a new one.
     */
    private var mAlertDialog: Dialog? = null
    private lateinit var adapter: AddFamilyMemberAdapter
    /**
     * Remaining invite slots, 5 until memberInviteCountLiveData delivers a value. Queuing an email
     * lowers it by one and removing a queued row raises it by one; at 0 or below
     * updateUserListCountText disables the email field.
     */
    var userCount = 5
    /**
     * Queued emails. The same list object is handed to AddFamilyMemberAdapter, so edits here
     * appear after notifyDataSetChanged, and callSendInviteApi sends it as the body of
     * SendInviteRequestBody.
     */
    var userlist: ArrayList<EmailData> = arrayListOf()
    var familyMembersList: ArrayList<FamilyDetails> = arrayListOf()
    var isSharePermissionChange = false
    lateinit var stringProvider : StringProvider
    /**
     * Latest contact search result, read by setupContactSearchAdapter; callContactSearchApi stores
     * a response only when its query still equals the field text.
     */
    var shareContactsSearchRsponse: ShareContactsSearchReponse? = null
    /**
     * Scratch slot used by setupContactSearchAdapter for one matching email at a time and reset to
     * null after each email.
     */
    var mContactdata: ShareContactsRecipientsResponseNew? = null
    lateinit var contactSearchAdapter: ManageShareAdapter
    /**
     * Backing list of ManageShareAdapter, shared by reference. It is cleared before each search
     * and whenever an email is queued or rejected.
     */
    var contactSearchUserListCreated :ArrayList<ShareContactsRecipientsResponseNew> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here because onViewCreated and every label lookup read it, so onCreate must have
        // run before the view is set up.
        stringProvider = FilesContainer.stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddFamilyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        JioAnalyticUtil.logScreenViewed(context, "Add Member", "")
        binding.toolbar.title.text = stringProvider?.getString("add_member")
        binding.emailEditText.contentDescription = stringProvider?.getString("add_members_email")
        binding.memberLeftText.text = stringProvider?.getString("send_invite_member_left")
        binding.errorText.text = stringProvider?.getString("familyShare_invalid_email_error")
        binding.sendInviteButton.text = stringProvider?.getString("send_invite")
        binding.toolbar.backButton.setOnClickListener {
            onbackPressed()
        }

        // Sets the send button's state from userlist before any interaction; with an empty list it
        // starts disabled at 0.3 alpha.
        changeAddBtn()

        // Set when spaces were stripped, so the next text change validates the cleaned input
        var flagBoolean = false
        binding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
                binding.emailEditText.visibility = View.VISIBLE
                if (binding.emailEditText.text.toString().contains(" ")) {
                    flagBoolean = true
                    binding.emailEditText.setText(binding.emailEditText.text.toString().replace(" ", ""))
                    binding.emailEditText.setSelection(binding.emailEditText.text.length)
                }
                else {
                    if (flagBoolean)
                    {
                        flagBoolean = false
                        checkEmail(binding.emailEditText.text.toString())
                    }else
                    {
                        dismissDialog()
                        callContactSearchApi()
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        // Done, Next or a hardware Enter validates the typed text and consumes the event; any
        // other action hides the error text and returns false so the system handles it.
        binding.emailEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_NEXT) {
                checkEmail(binding.emailEditText.text.toString())
                true
            } else {
                binding.errorText.visibility = View.GONE
                false
            }
        }
        initRecyclerView()
        initContactSearchRecyclerView()

        binding.sendInviteButton.setOnClickListener {
            callSendInviteApi()
        }

        // Tied to viewLifecycleOwner, so the callback goes away with the view; system back takes
        // the same onbackPressed path as the toolbar arrow.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onbackPressed()
                }
            }
        )

        // Keep userCount in sync with the remaining invite count
        familyShareViewModel.memberInviteCountLiveData.observe(viewLifecycleOwner, Observer<Int> {
            userCount = it
            updateUserListCountText()
        })

        // Draws the count and sets the field state at once from the current userCount, before the
        // observer has delivered a value.
        updateUserListCountText()
    }

    fun onbackPressed(){
        // The keyboard is hidden first, so it is closed whichever of the three branches follows.
        hideKeyboard(activity = requireActivity())
        // Queued emails show dialog 7, where only cancel calls fragmentManager?.popBackStack() and ok stays
        // on screen. Typed but unqueued text asks to discard. An empty screen calls j1() directly.
        if (userlist.size > 0) {
            activity?.let { activity ->
                Util.showFamilyShareDialog(
                    activity,
                    7, object : BackupDialogFragment.DialogActionListener {
                        override fun okClicked() {
                        }

                        override fun cancelClicked() {
                            fragmentManager?.popBackStack()
                        }
                    })
            }

        } else if (binding.emailEditText.length() > 0) {
            showDiscardPopup(requireActivity())
        } else {
            fragmentManager?.popBackStack()
        }
    }

    /**
     * Builds the queued-email list. Tapping a row removes that email, returns its slot by raising
     * userCount, and refreshes the count text and the send button, which is disabled again once
     * the list is empty.
     */
    private fun initRecyclerView() {
        linearLayoutManager = LinearLayoutManager(activity)
        binding?.rcUserList?.layoutManager = linearLayoutManager
        adapter = AddFamilyMemberAdapter(
            userlist,
            object : OnButtonClickListener<EmailData> {
                override fun onRowClicked(data: EmailData, position: Int) {
                    userlist.remove(data)
                    // The row position is not used, so the whole list is redrawn after the
                    // removal.
                    adapter.notifyDataSetChanged()
                    userCount++
                    updateUserListCountText()
                    changeAddBtn()
                }
            })
        binding.rcUserList.adapter = adapter
    }
    /**
     * Fills the "send_invite_member_left" format with userCount and sets the email field's state:
     * with 3 the field is enabled and the add icon is at full alpha; with 0 or less the field is
     * disabled and the icon is dimmed to 0.4.
     */
    fun updateUserListCountText(){
        binding.memberLeftText.text = String.format(stringProvider.getString("send_invite_member_left"),userCount)
        if(userCount>0) {
            enableAddMember()
        }else {
            disableAddMember()
        }
    }

    /**
     * Shows the same dialog type 7 as onbackPressed with an identical listener, where only cancel
     * pops the back stack.
     */
    fun showCancelInvitationDialog() {

        activity?.let { activity ->
            Util.showFamilyShareDialog(
                activity,
                7, object : BackupDialogFragment.DialogActionListener {
                    override fun okClicked() {
                    }

                    override fun cancelClicked() {
                        fragmentManager?.popBackStack()
                    }
                })
        }
    }

    /**
     * Validates one email on the server and queues it. It needs a live connection, which otherwise
     * shows a no-internet banner, and at least one free slot, which otherwise returns without any
     * feedback. When a progress dialog is already showing it is closed instead of a second one
     * being opened, so the request can then run with no spinner.
     */
    fun addedEmailId(emaild: String) {
        if(activity?.let {NetworkUtils3.isConnectedNow(it) } == true) {
            if (userCount > 0) {
                changeAddBtn()
                if (mAlertDialog?.isShowing == true) {
                    dismissDialog()
                } else {
                    activity?.let { activity ->
                        showProgressDialog(activity)
                    }
                }

                // The request runs on the IO dispatcher, and each view change below is wrapped in
                // withContext(Dispatchers.Main).
                GlobalScope.launch(Dispatchers.IO) {
                    val response = context?.let {
                        familyShareViewModel.validateEmailID(emaild)
                    }

                    // A non-null errorResponse means the server rejected the address. The error
                    // flag is posted, the send button is shown again, the suggestions are cleared,
                    // and the error code picks the message.
                    if (response?.errorResponse != null) {
                        dismissDialog()
                        familyShareViewModel.errorDataLiveData.postValue(true)
                        withContext(Dispatchers.Main) {
                            binding.sendInviteButton.showView()
                            contactSearchUserListCreated.clear()
                            dismissDialog()
                            // Four of the codes open the cannot-invite dialog with a localized
                            // message and the email. One code shows the inline invalid-email text
                            // instead, one shows the server's own error text with an empty email,
                            // and any other code shows a generic retry banner.
                            when (response.errorResponse?.code) {
                                "SCLN0156" -> showCannotInviteDialog(
                                    stringProvider.getString("cannot_invite_another_family_msg"),
                                    emaild
                                )
                                "SCLN0157" -> showCannotInviteDialog(
                                    stringProvider.getString("cannot_invite_current_family_msg"),
                                    emaild
                                )
                                "SCLN0158" -> showCannotInviteDialog(
                                    stringProvider.getString("cannot_invite_already_invited_msg"),
                                    emaild
                                )
                                "SCLN0168" -> showCannotInviteDialog(
                                    stringProvider.getString("email_id_associate_with_multiple_account"),
                                    emaild
                                )
                                "TEJVF0002" ->{
                                    binding.errorText.text = stringProvider.getString("familyShare_invalid_email_error")
                                    binding.errorText.visibility = View.VISIBLE
                                }
                                "SCLN0178"->{
                                    response.errorResponse?.error?.let { error->
                                        showCannotInviteDialog(
                                            error,
                                            ""
                                        )
                                    }
                                }
                                else -> {
                                    activity?.let {
                                        Util.showCustomToastBlueBaner(
                                            it,
                                            stringProvider.getString("something_went_wrong_try_again")
                                        )
                                    }
                                }
                            }
                            // Every error path ends with the queued-email list shown in place of
                            // the suggestions.
                            hideSearchList()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            dismissDialog()
                            // The address is queued together with response.encEmailData, which
                            // callSendInviteApi later sends inside SendInviteRequestBody.
                            val data = EmailData(emaild, response?.encEmailData)
                            userlist.add(data)
                            adapter.notifyDataSetChanged()
                            binding.sendInviteButton.showView()
                            hideSearchList()
                            userCount--
                            changeAddBtn()
                            contactSearchUserListCreated.clear()
                            updateUserListCountText()
                            // Clearing the field fires the TextWatcher, which finds no space and
                            // an unset flag and calls callContactSearchApi; with fewer than two
                            // characters that call only hides the suggestions and shows the send
                            // button.
                            binding.emailEditText.text.clear()
                        }
                    }
                }
            }

        }else {
            activity?.let {
                Util.showCustomToastBlueBaner(it, stringProvider.getString("no_internet_connecton"))
            }

        }
    }

    fun isEmailValid(email: String?): Boolean {
        val EMAIL_PATTERN = Pattern.compile(
            "^[a-zA-Z0-9_+&*-]+(?:\\." +
                    "[a-zA-Z0-9_+&*-]+)*@" +
                    "(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]" +
                    "{2,7}$"
        )

        return if (email == null) false else EMAIL_PATTERN.matcher(email).matches()
    }

    /**
     * The send button is enabled only when at least one email is queued; while disabled it is
     * dimmed to 0.3 alpha.
     */
    private fun changeAddBtn() {
        if (userlist.size > 0) {
            binding.sendInviteButton.isEnabled = true
            binding.sendInviteButton.alpha = 1f
        } else {
            binding.sendInviteButton.isEnabled = false
            binding.sendInviteButton.alpha = 0.3f
        }
    }

    fun checkEmail(userEnteredString: String) {

        hideKeyboard(requireActivity())
        if (isEmailValid(userEnteredString) && binding.emailEditText.length() != 0) {
            binding.errorText.visibility = View.GONE
            var isExists = false
            if (userlist.size > 0) {
                // The scan keeps going after a match because only the flag is used afterwards.
                for (i in 0 until userlist.size) {
                    if (userEnteredString == userlist[i].emailId) {
                        isExists = true
                    }
                }
                if (isExists) {
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.text = stringProvider.getString("familyShare_duplicate_email_error")
                } else {
                    addedEmailId(userEnteredString)
                    binding.errorText.text = stringProvider.getString("familyShare_invalid_email_error")
                    binding.errorText.visibility = View.GONE
                }
            } else {
                addedEmailId(userEnteredString)
            }
        } else {
            binding.errorText.text = stringProvider.getString("familyShare_invalid_email_error")
            binding.rcSearchList.visibility = View.GONE
            binding.errorText.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the suggestion list. A tapped row is used only while slots remain and its
     * emailorMobile passes the loose pattern. A valid email with a non-empty field goes through
     * checkEmail; otherwise the suggestions hide and errorText is shown with whatever message it
     * last held.
     */
    private fun initContactSearchRecyclerView() {
        linearLayoutManagerforContact = LinearLayoutManager(activity)
        binding.rcSearchList.layoutManager = linearLayoutManagerforContact
        contactSearchAdapter = ManageShareAdapter(
            contactSearchUserListCreated,
            object : ItemBinder2<ShareContactsRecipientsResponseNew> {
                override fun bind(data: ShareContactsRecipientsResponseNew, position: Int) {
                    // Matches any value that holds at least one letter, @ or dot, so a digits-only
                    // value such as "12345" makes the tap do nothing.
                    var emailPatternString = "^.*[a-zA-Z@[.]]+.*\$"
                    var emailPattern = Pattern.compile(emailPatternString)
                    if(userCount > 0 && emailPattern.matcher(data.emailorMobile).matches()) {
                        if (isEmailValid(data.emailorMobile) && binding.emailEditText.length() != 0) {
                            checkEmail(data.emailorMobile)
                        } else {
                            binding.rcSearchList.hideViewGone()
                            binding.errorText.visibility = View.VISIBLE
                        }
                    }
                }
            },stringProvider
        )
        binding.rcSearchList.adapter = contactSearchAdapter
    }

    fun setupContactSearchAdapter() {

        // A missing response or contacts list is treated as empty. An empty list shows the queued
        // emails and the send button again.
        if ((shareContactsSearchRsponse?.contacts?.size ?: 0) <= 0) {
            changeAddBtn()
            binding.sendInviteButton.showView()
            hideSearchList()
        } else {
            // The list is rebuilt from scratch, so a response never adds to rows left from an
            // earlier search.
            contactSearchUserListCreated.clear()
            binding.rcSearchList.showView()
            binding.sendInviteButton.hideViewGone()
            binding.rcUserList.hideViewGone()

            shareContactsSearchRsponse?.contacts?.forEach { contactResponse ->
                val cardType = JCardParser().parseDataSource(contactResponse.jcard)
                if (cardType is Contact) {
                    if (cardType.emailList != null && (cardType.emailList?.isNotEmpty() == true)) {
                        cardType.emailList?.forEach { emailData ->

                            var id = emailData.data
                            if (id != null) {
                                if (id.contains(binding.emailEditText.text.toString())) {
                                    mContactdata = ShareContactsRecipientsResponseNew(
                                        contactResponse.contactid,
                                        contactResponse.source_account_type,
                                        contactResponse.source_account_value,
                                        id
                                    )
                                }
                            }

                            mContactdata?.let { mdata ->
                                contactSearchUserListCreated.add(mdata)
                            }
                            // Resetting here stops a non-matching email from adding the previous
                            // match a second time.
                            mContactdata = null
                        }

                    }
                }
            }

            contactSearchAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Bottom sheet shown when text is typed but nothing is queued. Cancel only closes it, while
     * discard closes it and pops the back stack. The labels come from stringProvider and are set
     * after show().
     */
    fun showDiscardPopup(activity: Activity) {
        val view = LayoutInflater.from(activity).inflate(R.layout.share_discard_dialog, null)
        val bottomSheetDialog = BottomSheetDialog(activity)

        bottomSheetDialog.setContentView(view)

        bottomSheetDialog.show()

        val dialogTitle = view.findViewById<TextView>(R.id.title)
        val dialogSubTitle = view.findViewById<TextView>(R.id.sub_title)
        val dialogCancelButton = view.findViewById<TextView>(R.id.cancel_button)
        val dialogDiscardButton = view.findViewById<TextView>(R.id.discard_button)

        dialogTitle.text = stringProvider.getString("discard_dialog_title")
        dialogSubTitle.text = stringProvider.getString("discard_dialog_sub_title")
        dialogCancelButton.text = stringProvider.getString("cancel")
        dialogDiscardButton.text = stringProvider.getString("discard")

        dialogCancelButton.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        dialogDiscardButton.setOnClickListener {
            bottomSheetDialog.dismiss()
            fragmentManager?.popBackStack()
        }
    }

    /**
     * Searches contacts for the field text. It needs a connection; with fewer than two characters
     * there is no request, and the suggestions are hidden while the send button shows. The query
     * is captured before launch so late replies can be dropped: an error reply is stored only if
     * the field still equals the query, and a success is stored and drawn only if the field still
     * equals it and has at least two characters. Example: typing "ab" then "abc" drops the "ab"
     * reply. When offline, stored contacts are cleared and a no-internet banner shows.
     */
    fun callContactSearchApi() {
        if(activity?.let {NetworkUtils3.isConnectedNow(it) } == true) {
            binding?.errorText?.visibility = View.GONE
            if (binding.emailEditText.length() > 1) {
                if (mAlertDialog?.isShowing == true) {
                    dismissDialog()
                } else {
                    activity?.let { activity ->
                        showProgressDialog(activity)
                    }
                }
                contactSearchUserListCreated.clear()
                val query = binding.emailEditText.text.toString()
                GlobalScope.launch(Dispatchers.IO) {
                    val searchResponse = context?.let { cxt ->
                        familyShareViewModel.getContactShare(cxt, query, true)
                    }
                    if (searchResponse?.errorResponse != null) {
                        familyShareViewModel.errorDataLiveData.postValue(true)
                        withContext(Dispatchers.Main) {
                            if (query == binding.emailEditText.text.toString()) shareContactsSearchRsponse = searchResponse
                            dismissDialog()
                            binding.sendInviteButton.showView()

                        }
                    } else {
                        familyShareViewModel.errorDataLiveData.postValue(false)
                        withContext(Dispatchers.Main) {
                            dismissDialog()
                            if(binding.emailEditText.length()>1 && query == binding.emailEditText.text.toString()){
                                shareContactsSearchRsponse = searchResponse
                                setupContactSearchAdapter()
                            }
                        }
                    }
                }
            } else {
                hideSearchList()
                binding.sendInviteButton.showView()
            }

            // Runs right after the launch and before any reply, so it reflects userlist as it is
            // now.
            changeAddBtn()

        }else {
            shareContactsSearchRsponse?.contacts?.clear()
            activity?.let {
                Util.showCustomToastBlueBaner(it, stringProvider.getString("no_internet_connecton"))
            }
        }
    }

    /**
     * Builds a new AlertDialog around the progress layout, with 16 px left and right spacing, a
     * transparent window background and no dismissal on an outside touch. It stores the dialog in
     * mAlertDialog, dropping any earlier reference, and shows it only while the activity is not
     * finishing.
     */
    fun showProgressDialog(activity: Activity) {
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        val view: View = inflater.inflate(R.layout.progress_dialog, null)
        mAlertDialog = AlertDialog.Builder(activity).create()
        (mAlertDialog as? AlertDialog)?.setView(view, 16, 0, 16, 0)
        (mAlertDialog as? AlertDialog)?.setCanceledOnTouchOutside(false)
        (mAlertDialog as? AlertDialog)?.getWindow()?.setBackgroundDrawable(
                ColorDrawable(
                        Color.TRANSPARENT
                )
        )

        if (!activity.isFinishing()) {
            (mAlertDialog as? AlertDialog)?.show()
        }
    }

    /**
     * Swaps the suggestion list out for the queued-email list.
     */
    fun hideSearchList() {
        binding.rcSearchList.hideViewGone()
        binding.rcUserList.showView()
    }

    fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager? =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Uses the email field's window token, so the binding must already exist.
        imm?.hideSoftInputFromWindow(binding.emailEditText.getWindowToken(), 0)
    }

    /**
     * Sends every queued email in one SendInviteRequestBody behind a progress dialog; when offline
     * it shows a no-internet banner instead. On an error response it posts the error flag, posts
     * false to isMembberAddedLiveData, shows a message for the code through handeleErrorMessage,
     * logs the error to analytics, and keeps the fragment open.
     */
    fun callSendInviteApi() {
        if(activity?.let {NetworkUtils3.isConnectedNow(it) } == true) {
            activity?.let { activity ->
                showProgressDialog(activity)
            }

            GlobalScope.launch(Dispatchers.IO) {
                val sendInviteResponse = context?.let {
                    val sendInviteRequestBody =
                        SendInviteRequestBody(
                            userlist
                        )
                    familyShareViewModel.sendInvite(sendInviteRequestBody)
                }
                if (sendInviteResponse?.errorResponse != null) {
                    familyShareViewModel.errorDataLiveData.postValue(true)
                    withContext(Dispatchers.Main) {
                        dismissDialog()
                        familyShareViewModel.isMembberAddedLiveData.postValue(false)
                        // A message is shown only when the error response carries a code.
                        sendInviteResponse.errorResponse?.code?.let { errorCode ->
                            handeleErrorMessage(errorCode)
                        }
                    }
                    // Logged after the Main block has finished, with the string form of
                    // errorResponse as the value.
                    JioAnalyticUtil.logFamilShareSendInviteClickEvent(
                        context,
                        "User_FamilyShare_SendInvite",
                        "${sendInviteResponse.errorResponse}"
                    )
                } else {
                    withContext(Dispatchers.Main) {
                        dismissDialog()
                        // A null response, which a null context produces, only closes the progress
                        // dialog and shows nothing else.
                        sendInviteResponse?.let { it ->
                            var failedEmailCount = 0
                            var failEmail = ""
                            // Only a status exactly equal to "Failure" counts. failEmail keeps the
                            // last failed email. With one failure that email is passed as the
                            // dialog message with "@" as the email argument. With more failures a
                            // generic message is used. Every outcome then calls
                            // fragmentManager?.popBackStack() and isMembberAddedLiveData.postValue(true).
                            it.inviteStatus.forEach { details ->
                                if (details.status.equals("Failure")) {
                                    failedEmailCount++
                                    failEmail = details.emailId + ""
                                }
                            }
                            if (failedEmailCount == 0) {
                                activity?.let {
                                    Util.showCustomToastBlueBaner(
                                        it,
                                        stringProvider.getString("invitation_sent_msg")
                                    )
                                }
                                fragmentManager?.popBackStack()
                                familyShareViewModel.isMembberAddedLiveData.postValue(true)
                            } else if (failedEmailCount == 1) {
                                showCannotInviteDialog(failEmail, "@");
                                fragmentManager?.popBackStack()
                                familyShareViewModel.isMembberAddedLiveData.postValue(true)
                            } else {
                                showCannotInviteDialog(
                                    stringProvider.getString("invitation_sent_failure_more_email_msg"),
                                    ""
                                );
                                fragmentManager?.popBackStack()
                                familyShareViewModel.isMembberAddedLiveData.postValue(true)
                            }
                        }

                    }

                    // Logged as "SUCCESS" for every response without errorResponse, even when some
                    // of the emails failed.
                    JioAnalyticUtil.logFamilShareSendInviteClickEvent(
                        context,
                        "User_FamilyShare_SendInvite",
                        "SUCCESS"
                    )

                }
            }
            // Runs right after the launch and before the reply arrives, with the current
            // userCount.
            updateUserListCountText()
        }else {
            activity?.let {
                Util.showCustomToastBlueBaner(it, stringProvider.getString("no_internet_connecton"))
            }
        }

    }

    /**
     * Maps a send-invite error code to a localized message, with "something_went_wrong" for any
     * code not listed, and shows it as a banner. Codes are compared exactly, including case. Any
     * exception from the lookup or the banner is printed and not thrown further.
     */
    fun handeleErrorMessage(errorCode: String) {
        try {
            var msg: String = stringProvider.getString("something_went_wrong")
            when {
                errorCode.equals("SCLN0156") -> {
                    msg = stringProvider.getString("already_part_of_another_family")
                }
                errorCode.equals("SCLN0157") -> {
                    msg = stringProvider.getString("already_invited_to_join")
                }
                errorCode.equals("SCLN0158") -> {
                    msg = stringProvider.getString("already_invited_to_current_family")
                }
                errorCode.equals("SCLN0160") -> {
                    msg = stringProvider.getString("exhausted_max_limit_for_sending_invites")
                }
                errorCode.equals("SCLN0161") -> {
                    msg = stringProvider.getString("you_cannot_invite_user")
                }
                errorCode.equals("SCLN0173")->{
                    msg = stringProvider.getString("email_id_do_not_match")
                }
            }
            activity?.let {
                Util.showCustomToastBlueBaner(it, msg)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Parameters come in as message then email, while Util.showCannotInviteDialog takes email then
     * message; callers here pass the message first.
     */
    private fun showCannotInviteDialog(msg : String, email: String){
        activity?.let { Util.showCannotInviteDialog(it,email, msg) }
    }
    /**
     * The dismissal is posted to the Main dispatcher, so it can be called from the IO coroutines;
     * it runs after the caller's current main-thread work, not at once.
     */
    fun dismissDialog() {
        GlobalScope.launch(Dispatchers.Main) {
            mAlertDialog?.dismiss()
            mAlertDialog = null
        }
    }
    fun enableAddMember() {
        binding.emailEditText.isClickable = true
        binding.emailEditText.isEnabled = true
        binding.addMemberIcon.alpha = 1f
    }
    fun disableAddMember() {
        binding.emailEditText.isClickable = false
        binding.emailEditText.isEnabled = false
        binding.addMemberIcon.alpha = 0.4f
    }
    companion object {


        /**
         * Creates a new instance of this fragment.
         */
        fun newInstance() =
            AddFamilyMemberFragment().apply {
            }

    }
}
