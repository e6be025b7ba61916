/*
 * Shows a list of family members and pending invitees, lets the user delete either kind after a
 * confirmation dialog, and keeps the remaining-invitation count and used-storage total up to date.
 * newInstance stores a total-storage string in the arguments, onCreateView reads it back, and
 * onViewCreated sets the texts, builds the adapter and starts the member load. Each network call
 * runs in a GlobalScope coroutine on the IO dispatcher and switches to Main for dialog and list
 * updates. familyMembersList is the shared state: the adapter displays it, and the count and
 * storage texts are computed from its size and entries.
 */
package com.meldalia.cloud.tej.amiko.fragment

import unnamed.StringRepository
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import com.galsavik.filesdk.utils.NativeShareUtil
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteInviteResponse
import com.vallelia.jio.jiosdk.networkRetrofit.model.FamilyDetails
import com.vallelia.jio.jiosdk.networkRetrofit.model.MemberDetailsResponse
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import unnamed.FamilyShareAdapter
import unnamed.FamilyShareBinding
import unnamed.NetworkUtils3
import unnamed.ResourceIds
import unnamed.RowClickListener
import unnamed.SdkModule
import unnamed.hideView
import unnamed.showView

class FamilyShareFragment : BaseFamilyShareFragment() {

    private val stringRepository: StringRepository by inject()
    /**
     * The injected repository is read while this property is initialised, so it is resolved when
     * the fragment object is constructed rather than when its view is created.
     */
    val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * The adapter gets this same list object, so the member load refills it in place with clear
     * and addAll and then notifies the adapter, instead of assigning a new list.
     */
    var familyMembersList: ArrayList<FamilyDetails> = ArrayList()
    lateinit var binding: FamilyShareBinding
    /**
     * Stays empty until onCreateView reads the arguments, and is shown unchanged as the right-hand
     * part of the storage text.
     */
    var totalStorage: String = ""
    lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var mFamilyShareAdapter: FamilyShareAdapter

    companion object {
        /**
         * The key TotalStorage must match the one read in onCreateView.
         */
        fun newInstance(totalStorage: String): FamilyShareFragment {
            val args = Bundle()
            args.putString("TotalStorage", totalStorage)
            val fragment = FamilyShareFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FamilyShareBinding.inflate(inflater,container,false)
        arguments?.let {
            // If the key is missing, getString gives null and toString turns it into the text
            // null, which then appears in the storage label.
            totalStorage = it.getString("TotalStorage").toString()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        JioAnalyticUtil.logScreenViewed(context, "Family Share", "")
        // The unformatted left_invitation text set here and again below is replaced once
        // updateInvitationLeftText formats it with the actual count.
        setTextOnUi()
        binding.toolbar.title.text = stringProvider.getString("family_Share")
        binding.invitationLeftText.text = stringProvider.getString("left_invitation")
        binding.toolbar.backButton.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        // Must run before the next line, because it creates the lateinit linearLayoutManager and
        // the adapter that the member load later notifies.
        initFamilyShareRecyclerView()
        binding.familyShareRecyclerView.setLayoutManager(linearLayoutManager)
        // The add button stays hidden until a member load succeeds and shows it again.
        binding.addMemberContainer.hideView()
        binding.addMemberContainer.setOnClickListener {
            var openNew = AddFamilyMemberFragment.newInstance()
            val mFragmentManager: FragmentManager? = activity?.supportFragmentManager
            val mFragmentTransaction: FragmentTransaction? = mFragmentManager?.beginTransaction()
            // This fragment is removed and the add-member screen is added to the same container.
            // The back-stack entry lets back navigation bring this fragment back, which then
            // rebuilds its view and reloads the list.
            mFragmentTransaction?.remove(this)?.add(ResourceIds.frameLayout,openNew)
            mFragmentTransaction?.addToBackStack("FamilyShareFragment")
            mFragmentTransaction?.commit()
            JioAnalyticUtil.logFamilShareClickEvent(context,"User_FamilyShare_AddClick")
        }
        // On a fresh view the list may still be empty, so this first shows six remaining
        // invitations until the load finishes.
        updateInvitationLeftText()
        // The observer is bound to the view lifecycle. Every true status reloads the member
        // list.
        familyShareViewModel.isMembberAddedLiveData.observe(viewLifecycleOwner) { status ->
            if (status) {
                callFamilyMembersDetailApi()
            }
        }
        // The initial load runs regardless of the observer. The observer only triggers further
        // reloads when a true status is delivered.
        callFamilyMembersDetailApi()
    }

    private fun initFamilyShareRecyclerView() {
        linearLayoutManager = LinearLayoutManager(activity)
        mFamilyShareAdapter = FamilyShareAdapter(
            this.familyMembersList, true,
            object : RowClickListener {
                override fun onRowClickListner(position: Int, familyDetails: FamilyDetails?) {
                    // A memberType of M opens the delete-user dialog. Any other value opens the
                    // delete-invitee dialog. Reaching the first branch means familyDetails is not
                    // null, because a null receiver never equals M. In the second branch a null
                    // row is ignored.
                    if (familyDetails?.memberType.equals("M")) {
                        showDeleteUserDialog(position, familyDetails!!)
                    } else {
                        if (familyDetails != null) {
                            showDeleteInviteeDialog(position, familyDetails)
                        }
                    }
                }
            }
        )
        binding.familyShareRecyclerView.setAdapter(mFamilyShareAdapter)
    }

    private fun setTextOnUi() {
        binding.shareWithFamilyText.text = stringProvider.getString("share_brateria_with_family")
        binding.onlyStorageSharedText.text = stringProvider.getString("only_storage_is_shared")
        binding.familyMemberStorageUsageLabel.text = stringProvider.getString("family_member_storage_usage")
        binding.inviteFamilyText.text = stringProvider.getString("invite_family_and_friend")
        binding.invitationLeftText.text = stringProvider.getString("left_invitation")
    }

    private fun showDeleteInviteeDialog(position: Int, familyDetails: FamilyDetails) {
        activity?.let {
            // Only okClicked sends the delete request. Cancel just closes the dialog.
            Util.showFamilyShareDialog(it, 8, object : BackupDialogFragment.DialogActionListener {
                override fun okClicked() {
                    callDeleteInviteApi(position, familyDetails)
                }

                override fun cancelClicked() {
                }
            })
        }
    }

    private fun showDeleteUserDialog(position: Int, familyDetails: FamilyDetails) {
        activity?.let {
            // Same as the invitee dialog, but with a different dialog type and leading to the
            // delete-user request.
            Util.showFamilyShareDialog(it, 9, object : BackupDialogFragment.DialogActionListener {
                override fun okClicked() {
                    callDeleteUserApi(position, familyDetails)
                }

                override fun cancelClicked() {
                }
            })
        }
    }

    // Function to Call Delete Invitation API
    fun callDeleteInviteApi(position: Int, familyDetails: FamilyDetails) {
        // With no connection, only a toast is shown. Otherwise a progress dialog opens and the
        // request runs on IO. A 204 code removes the row, updates the counts and flags the
        // deletion. Any other code flags an error and shows the matching message. A missing
        // errorResponse only closes the dialog.
        activity?.let {
            if (NetworkUtils3.isConnectedNow(it)) {
                activity?.let {
                    NativeShareUtil.showProgressDialog(it)
                }
                GlobalScope.launch(Dispatchers.IO) {
                    var deleteInvitationResponse: DeleteInviteResponse? = null
                    context?.let {
                        deleteInvitationResponse = familyShareViewModel.deleteInvite(
                            DeleteInviteRequestBody(
                                familyDetails.emailId,
                                familyDetails.inviteCode,
                                familyDetails.encFamilyData
                            )
                        )
                    }
                    // If the fragment had no context, no request is sent and the response stays
                    // null. In that case only the progress dialog is dismissed.
                    if (deleteInvitationResponse?.errorResponse != null) {
                        // A successful delete is reported through the error code 204
                        if (deleteInvitationResponse?.errorResponse?.code == "204") {
                            withContext(Dispatchers.Main){
                                NativeShareUtil.dismissDialog()
                                // position is the index captured when the row was clicked. It is
                                // used after the network round trip without being checked again.
                                mFamilyShareAdapter.removeItem(position)
                                updateInvitationLeftText()
                                familyShareViewModel.isMemberDeletedLiveData.postValue(true)
                            }
                            // Logged after leaving the Main block, so it runs on the IO thread.
                            // The final true sets this path apart from the user-deletion path,
                            // which passes false.
                            JioAnalyticUtil.logFamilShareDeleteClickEvent(
                                context,
                                "User_FamilyShare_Delete",
                                "SUCCESS",
                                true
                            )
                        } else {
                            // The error flag is posted before the progress dialog is dismissed on
                            // Main.
                            familyShareViewModel.errorDataLiveData.postValue(true)
                            withContext(Dispatchers.Main) {
                                NativeShareUtil.dismissDialog()
                                try {
                                    // Any exception thrown while showing the message is swallowed
                                    // here, in addition to the catch inside handeleErrorMessage.
                                    deleteInvitationResponse?.errorResponse?.code?.let { code ->
                                        handeleErrorMessage(code)
                                    }
                                } catch (e: Exception) {
                                }

                            }
                            JioAnalyticUtil.logFamilShareDeleteClickEvent(
                                context,
                                "User_FamilyShare_Delete",
                                deleteInvitationResponse?.errorResponse.toString(),
                                true
                            )
                        }
                    } else {
                        withContext(Dispatchers.Main) { NativeShareUtil.dismissDialog() }
                    }
                }
            } else {
                Util.showCustomToastBlueBaner(
                    it,
                    stringProvider.getString("no_internet_connecton")
                )
            }
        }
    }

    // Function to Call Delete User API
    fun callDeleteUserApi(position: Int, familyDetails: FamilyDetails) {
        // Mirrors callDeleteInviteApi step by step. The only differences are that it calls
        // deleteUser with the same kind of request body, does not wrap the error message in its
        // own try, and passes false to analytics.
        activity?.let {
            if (NetworkUtils3.isConnectedNow(it)) {
                activity?.let {
                    NativeShareUtil.showProgressDialog(it)
                }
                GlobalScope.launch(Dispatchers.IO) {
                    var deleteInvitationResponse: DeleteInviteResponse? = null
                    context?.let {
                        deleteInvitationResponse = familyShareViewModel.deleteUser(
                            DeleteInviteRequestBody(
                                familyDetails.emailId,
                                familyDetails.inviteCode,
                                familyDetails.encFamilyData
                            )
                        )
                    }
                    if (deleteInvitationResponse?.errorResponse != null) {
                        // A successful delete is reported through the error code 204
                        if (deleteInvitationResponse?.errorResponse?.code == "204") {
                            withContext(Dispatchers.Main){
                                NativeShareUtil.dismissDialog()
                                mFamilyShareAdapter.removeItem(position)
                                updateInvitationLeftText()
                                familyShareViewModel.isMemberDeletedLiveData.postValue(true)
                            }
                            JioAnalyticUtil.logFamilShareDeleteClickEvent(
                                context,
                                "User_FamilyShare_Delete",
                                "SUCCESS",
                                false
                            )
                        } else {
                            familyShareViewModel.errorDataLiveData.postValue(true)
                            withContext(Dispatchers.Main) {
                                NativeShareUtil.dismissDialog()
                                deleteInvitationResponse?.errorResponse?.code?.let { code ->
                                    handeleErrorMessage(code)
                                }
                            }
                            JioAnalyticUtil.logFamilShareDeleteClickEvent(
                                context,
                                "User_FamilyShare_Delete",
                                deleteInvitationResponse?.errorResponse.toString(),
                                false
                            )
                        }
                    } else {
                        withContext(Dispatchers.Main) { NativeShareUtil.dismissDialog() }
                    }
                }
            } else {
                Util.showCustomToastBlueBaner(
                    it,
                    stringProvider.getString("no_internet_connecton")
                )
            }
        }
    }

    // Function get Family Member Details
    fun callFamilyMembersDetailApi() {
        if (activity != null) {
            // Reached only when activity was not null. The connectivity check needs it as its
            // argument.
            if (activity?.let { NetworkUtils3.isConnectedNow(it) } == true) {
                // Any progress dialog already showing is dismissed before a new one is shown, for
                // example when the observer reloads while an earlier load is still open.
                NativeShareUtil.dismissDialog()
                activity?.let { NativeShareUtil.showProgressDialog(it) }
                GlobalScope.launch(Dispatchers.IO) {
                    var responseMember: MemberDetailsResponse? = null
                    context?.let {
                        responseMember = familyShareViewModel.getMemberDetails()
                    }
                    // A non-null errorResponse counts as failure. The list is left unchanged and a
                    // generic toast is shown.
                    if (responseMember?.errorResponse != null) {
                        familyShareViewModel.errorDataLiveData.postValue(true)
                        withContext(Dispatchers.Main) {
                            try {
                                NativeShareUtil.dismissDialog()
                                Util.showCustomToastBlueBaner(
                                    requireActivity(),
                                    stringProvider.getString("something_went_wrong_try_again")
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            NativeShareUtil.dismissDialog()
                            // A null response, which happens when there was no context, only
                            // dismisses the dialog. Otherwise the list is replaced with the
                            // server's entries, the add button is revealed, and the count and
                            // storage are recomputed.
                            responseMember?.let {
                                familyMembersList.clear()
                                familyMembersList.addAll(it.familyDetails)
                                mFamilyShareAdapter.notifyDataSetChanged()
                                binding.addMemberContainer.showView()
                                updateInvitationLeftText()
                            }
                        }
                    }
                }
            } else {
                // activity was not null at the outer check, which is what this requireActivity
                // call relies on.
                Util.showCustomToastBlueBaner(
                    requireActivity(),
                   stringProvider.getString("no_internet_connecton")
                )
            }
        }
    }

    // Shows the message that belongs to the given error code
    fun handeleErrorMessage(errorCode: String) {
        try {
            // Starts from the generic message, so any code not listed below, including 204 if it
            // were passed in, shows something_went_wrong. For example, SCLN0164 shows
            // rejected_invitation.
            var messageToShow = stringProvider.getString("something_went_wrong")
            when (errorCode) {
                "SCLN0162" -> {
                    messageToShow =
                        stringProvider.getString("family_share_invitation_no_longer_valid")
                }
                "SCLN0163" -> {
                    messageToShow = stringProvider.getString("active_paid_plan")
                }
                "SCLN0164" -> {
                    messageToShow = stringProvider.getString("rejected_invitation")
                }
                "SCLN0165" -> {
                    messageToShow = stringProvider.getString("invitation_deleted")
                }
            }
            // No toast is shown if the fragment has no activity by the time this runs.
            activity?.let {
                Util.showCustomToastBlueBaner(
                    it,
                    messageToShow
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFamilyStorage() {
        // Sums usedSpace over every entry whose memberType is not I, so invitees are left out and
        // entries with a null type are counted. For example, members using 100 and 250 plus an
        // invitee using 50 give 350, which is passed to Util.getFileSize and shown as (formatted
        // size / totalStorage).
        var usedSpaceInGb = 0L
        familyMembersList.forEach {
            if (!it.memberType.equals("I")) {
                usedSpaceInGb += it.usedSpace.toLong()
            }
        }
        // When this runs from updateInvitationLeftText, any exception here is swallowed by that
        // method's empty catch, and the storage text keeps its old value.
        binding.familyStorageText.text =
            "(" + Util.getFileSize(usedSpaceInGb) + " / " + totalStorage + ")"
    }

    fun updateInvitationLeftText() {
        try {
            // The remaining count is 6 minus the list size, and the list holds members and
            // invitees alike. With 5 entries the remaining count is 1, so the singular string is
            // used. With 4 entries it is 2, so left_invitation is formatted with 2.
            if ((6 - familyMembersList.size) == 1) {
                binding.invitationLeftText.text = String.format(
                    stringProvider.getString("left_invitation_single"),
                    6 - familyMembersList.size
                )
            } else {
                binding.invitationLeftText.text = String.format(
                    stringProvider.getString("left_invitation"),
                    6 - familyMembersList.size
                )
            }
            // Publishes the same remaining count through the view model for its observers.
            familyShareViewModel.memberInviteCountLiveData.postValue(
                6 - familyMembersList.size
            )
            // With 6 entries the count reaches 0, so the add button is dimmed to 40 percent and
            // made unclickable. Any other count, including a negative one from more than 6
            // entries, keeps it fully visible and clickable.
            if ((6 - familyMembersList.size) == 0) {
                binding.addMemberContainer.alpha = .40f
                binding.addMemberContainer.isClickable = false
            } else {
                binding.addMemberContainer.alpha = 1.0f
                binding.addMemberContainer.isClickable = true
            }
            // Storage is recomputed on every count update, so list changes refresh both texts
            // together.
            setFamilyStorage()
        } catch (e: Exception) {
        }
    }
}
