/*
 * Lets the user pick people to share an object with privately, set each person's role, and save
 * the share through manageShareVM. Text typed into ed_user_name drives most of the flow. A space,
 * Done, Next or Enter commits the text as an email through addedEmailId. Other keystrokes run a
 * contact or enterprise search whose hits fill contactSearchUserListCreated, and a picked hit
 * joins userlist through addValideEmailOrMobile. userlist is the one list behind
 * ManageAccessAdapter. Save calls createShareLink when shareKey is empty and updateShareLink
 * otherwise, and both send the action list built by getShareRecipentList.
 */
package com.galsavik.filesdk.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.native_share.NativeShareBaseFragment
import com.galsavik.filesdk.utils.NativeShareUtil
import com.vallelia.jio.jiosdk.ShareRecipientsRequest
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.parser.JCardParser
import com.vallelia.jio.jiosdk.network.implementations.CollShareResponse
import com.vallelia.jio.jiosdk.network.implementations.EnterpriseSearchResponse
import com.vallelia.jio.jiosdk.network.implementations.GetCollShareResponse
import com.vallelia.jio.jiosdk.network.implementations.ShareContactsSearchReponse
import com.vallelia.jio.jiosdk.network.implementations.ShareRecipientsResponse
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.Collections
import java.util.regex.Pattern
import org.json.JSONObject
import unnamed.AppDispatchers
import com.galsavik.filesdk.adapter.ContactSearchAdapter
import unnamed.ItemBinder2
import unnamed.LayoutIds2
import com.galsavik.filesdk.adapter.ManageAccessAdapter
import unnamed.ShareOptionsListener
import unnamed.NetworkUtils3
import unnamed.ResourceStrings
import unnamed.ViewIds
import unnamed.hideView
import unnamed.hideViewGone
import unnamed.showView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view fields below are lateinit and are bound in onViewCreated, so touching any of them
 * earlier throws UninitializedPropertyAccessException.
 */
class ManageShareFragment : NativeShareBaseFragment() {

    lateinit var backIconParent: RelativeLayout
    lateinit var userIconParent: RelativeLayout
    lateinit var crossParent: RelativeLayout

    lateinit var back_icon: ShapeFontButton
    lateinit var title: TextView
    lateinit var owner_name: TextView
    lateinit var user_icon: ShapeFontButton
    lateinit var cross_icon: ShapeFontButton
    lateinit var ed_user_name: EditText
    lateinit var dividerline: View

    lateinit var manage_share_container: RelativeLayout
    lateinit var manage_access: TextView
    lateinit var manage_access_count: TextView
    lateinit var icon_up_down_container: RelativeLayout
    lateinit var icon_up_down: ShapeFontButton
    lateinit var rc_user_list: RecyclerView
    lateinit var accessAdapter: ManageAccessAdapter

    lateinit var error_container: RelativeLayout
    lateinit var error_invalid_email: TextView

    lateinit var done_button: Button
    lateinit var message_container_line: View
    lateinit var message_container: RelativeLayout
    lateinit var ed_message: EditText

    lateinit var rc_search_list: RecyclerView
    lateinit var contactSearchAdapter: ContactSearchAdapter
    lateinit var spinner_getContact_list: LottieAnimationView
    lateinit var  constraintLayout: ConstraintLayout

    /**
     * Key of the object being shared; it is passed unchanged to the get, create and update share
     * calls.
     */
    var objectKey: String = ""
    /**
     * Empty means no share exists yet: onViewCreated then skips the fetch, and the Save button
     * creates a share instead of updating one.
     */
    var shareKey: String = ""
    /**
     * Sent as the share type in createCollShare, where it fills two arguments, and in
     * updateCollShare; nothing in this class changes it from "R".
     */
    var shareType: String = "R"
    var updateShareType: String = ""
    var mimeType: String = ""
    var shareLink: String = ""
    /**
     * Role value passed to both createCollShare and updateCollShare; it stays "V" within this
     * class.
     */
    var userRole: String = "V"
    /**
     * True while unsaved edits exist. doneButtonEnable sets it, and doneButtonDisable and a
     * successful update clear it. While it is true, back navigation shows the discard popup
     * instead of finishing.
     */
    var isSharePermissionChange = false
    var isAccessPermissionChange = false
    /**
     * Recipients shown in rc_user_list. The same instance is handed to ManageAccessAdapter, so the
     * adapter draws whatever in-place changes and reversals happen here.
     */
    var userlist = arrayListOf<ShareRecipientsResponse>()
    /**
     * Each entry is sent ahead of the userlist entries in getShareRecipentList, with action "R".
     */
    var removeuserlist = arrayListOf<ShareRecipientsResponse>()
    /**
     * Every non-null recipient of the fetched share, owner included; it is read only to find the
     * owner's id and name.
     */
    var originalUserlist = arrayListOf<ShareRecipientsResponse>()
    var updatedUserlist = arrayListOf<ShareRecipientsResponse>()
    var contactSearchUserListCreated = arrayListOf<ShareRecipientsResponse>()
    /**
     * Per-item copies of the fetched non-owner recipients. updateItem compares a chosen role with
     * the copy at the same position to decide whether anything changed.
     */
    var copyOfUserList = arrayListOf<ShareRecipientsResponse>()
    var tfKey: String = ""
    var sortType: String = ""
    /**
     * Argument string that isAllowExtPrivateShare compares with "true" when tfKey is set.
     */
    private var isAllowExtSharing: String = "true"
    /**
     * Scratch holder used while building search suggestions; it is reset to null after each
     * candidate so one match cannot carry into the next.
     */
    var mContactdata: ShareRecipientsResponse?=null

    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var linearLayoutManagerforContact: LinearLayoutManager

    var collShareResponse: CollShareResponse? = null
    var getCollShareResponse: GetCollShareResponse? = null
    var shareContactsSearchRsponse: ShareContactsSearchReponse? = null
    var enterpriseSearchResponse: EnterpriseSearchResponse? = null
    var isEnterpriseUserAllowExtPrivateShare = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must match those written by newInstance. Absent strings become empty, so a fragment
        // built without arguments behaves as a new share with no key.
        arguments?.let {
            objectKey = it.getString("ObjectKey").orEmpty()
            shareKey = it.getString("ShareKey").orEmpty()
            mimeType = it.getString("MimeType").orEmpty()
            shareLink = it.getString("ShareLink").orEmpty()
            tfKey = it.getString("tfKey").orEmpty()
            sortType = it.getString("kSortType").orEmpty()
            // Unlike the other arguments, a missing value here falls back to "true", which permits
            // external sharing by default.
            isAllowExtSharing =
                it.getString(AdditionalInfo.isAllowExtSharing) ?: "true"
        }
    }

    companion object {

        fun newInstance(
            objectKey: String,
            shareKey: String,
            mimeType: String,
            shareLink: String,
            tfKey: String,
            sortType: String,
            isAllowExtSharing: String
        ): ManageShareFragment {
            // Arguments go into a Bundle instead of a constructor so the system can rebuild the
            // fragment with them; onCreate reads the same keys back.
            Bundle().let {
                it.putString("ObjectKey", objectKey)
                it.putString("ShareKey", shareKey)
                it.putString("MimeType", mimeType)
                it.putString("ShareLink", shareLink)
                it.putString("tfKey", tfKey)
                it.putString("kSortType", sortType)
                it.putString(AdditionalInfo.isAllowExtSharing, isAllowExtSharing)
                return ManageShareFragment().apply {
                    arguments = it
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds2.manage_share_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, which lets the global layout
        // listener below detect the keyboard from the visible frame. STATE_VISIBLE asks for the
        // keyboard on entry.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        // Every lateinit view is bound here, before any helper below touches them.
        backIconParent = view.findViewById(ViewIds.backIconParent)
        userIconParent = view.findViewById(ViewIds.userIconParent)
        crossParent = view.findViewById(ViewIds.crossParent)
        back_icon = view.findViewById(ViewIds.back_icon)
        title = view.findViewById(ViewIds.title)
        owner_name = view.findViewById(ViewIds.owner_name)
        user_icon = view.findViewById(ViewIds.user_icon)
        cross_icon = view.findViewById(ViewIds.cross_icon)
        ed_user_name = view.findViewById(ViewIds.ed_user_name)
        dividerline = view.findViewById(ViewIds.dividerline)

        manage_share_container = view.findViewById(ViewIds.manage_share_container)
        manage_access = view.findViewById(ViewIds.manage_access)
        manage_access_count = view.findViewById(ViewIds.manage_access_count)
        icon_up_down_container = view.findViewById(ViewIds.icon_up_down_container)
        icon_up_down = view.findViewById(ViewIds.icon_up_down)
        rc_user_list = view.findViewById(ViewIds.rc_user_list)

        error_container = view.findViewById(ViewIds.error_container)
        error_invalid_email = view.findViewById(ViewIds.error_invalid_email)
        spinner_getContact_list = view.findViewById(ViewIds.spinner_getContact_list)

        done_button = view.findViewById(ViewIds.done_button)
        message_container_line = view.findViewById(ViewIds.message_container_line)
        message_container = view.findViewById(ViewIds.message_container)
        ed_message = view.findViewById(ViewIds.ed_message)
        rc_search_list = view.findViewById(ViewIds.rc_search_list)
        constraintLayout = view.findViewById(ViewIds.constraintLayout)

        // These calls depend on the views just bound. userlist is still empty, so the reverse
        // inside initRecyclerViewAccess does nothing, and the Save button starts dimmed and
        // disabled.
        initRecyclerViewAccess()
        doneButtonDisable()
        initContactSearchRecyclerView()
        ed_user_name.visibility = View.VISIBLE

        // Computed once and cached. The text watcher and the editor listener read the cached
        // value, and setHint needs it, so this must run before setHint.
        isEnterpriseUserAllowExtPrivateShare = isAllowExtPrivateShare()
        setHint()

        done_button.text = stringProvider.getString("save")
        title.text = stringProvider.getString("private_share")

        // Save creates a share when none exists and otherwise updates it. The click event is
        // logged whether or not the request later succeeds.
        done_button.setOnClickListener {
            if (shareKey.isEmpty()) {
                createShareLink()
            } else {
                updateShareLink()
            }
            JioAnalyticUtil.logNativeShareClickEvent("User_Send_Clicked", requireActivity())
        }

        // With no pending edits the whole activity closes; with pending edits the user must
        // confirm through the discard popup.
        backIconParent.setOnClickListener {
            if (!isSharePermissionChange) {
                activity?.finish()
            } else {

                activity?.let { it1 -> NativeShareUtil.showDiscardPopup(it1) }
            }
        }

        // Tapping the field hides the summary row and raises the keyboard, and showKeyBoard also
        // hides the Save button.
        ed_user_name.setOnClickListener {
            ed_user_name.visibility = View.VISIBLE
            ed_user_name.requestFocus()
            manage_share_container.visibility = View.GONE
            showKeyBoard()
        }
        // Clearing the text fires the watcher, which hides this clear button again because the
        // length becomes zero.
        crossParent.setOnClickListener {
            ed_user_name.text.clear()
        }
        crossParent.hideViewGone()
        // The current icon glyph holds the toggle state. The inactive dropdown glyph means the
        // list is hidden, so a tap switches to the active glyph and shows the list, and a second
        // tap reverses both.
        icon_up_down_container.setOnClickListener {
            if (icon_up_down.iconText.toString() == getString(ResourceStrings.icon_dropdown_Inactive)) {
                icon_up_down.setIconText(getString(ResourceStrings.icon_dropdown_Active))
                icon_up_down.contentDescription = (getString(ResourceStrings.show))
                rc_user_list.showView()
            } else {
                icon_up_down.setIconText(getString(ResourceStrings.icon_dropdown_Inactive))
                icon_up_down.contentDescription = (getString(ResourceStrings.hide))
                rc_user_list.hideView()
            }
        }

        //manageview for Adding Email Id

        var isEmailCharaterAdded = false
        // The flag captured by this watcher marks that a space was just stripped, so the nested
        // change caused by setText can tell a commit apart from ordinary typing.
        ed_user_name.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                ed_user_name.visibility = View.VISIBLE
                if (edUserNameText.contains(" ")) {
                    isEmailCharaterAdded = true
                    ed_user_name.setText(edUserNameText.replace(" ", ""))
                    ed_user_name.setSelection(ed_user_name.length())
                } else {
                    if (isEmailCharaterAdded) {
                        isEmailCharaterAdded = false
                        if (isEnterpriseUserAllowExtPrivateShare) {
                            addedEmailId()
                        } else {
                            checkEnterpriseEmailId()
                        }
                    } else {
                        if (JioUtils.getEnterpriseUser(context) != null) {
                            callEnterpriseSearchApi()
                        } else {
                            callConstactSearchApi()
                        }
                    }
                }
                // This check runs after the branches above, so the clear button follows the text
                // as it stands once any space has been stripped.
                if (edUserNameText.length == 0) {
                    crossParent.hideViewGone()
                } else {
                    crossParent.showView()
                }
            }
        })
        // When external private sharing is allowed, Done, Next or Enter commits the text and the
        // event is consumed, while other actions only hide the error. When it is not allowed, any
        // action shows the enterprise-email error and returns false, so the default handling still
        // runs.
        ed_user_name.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (isEnterpriseUserAllowExtPrivateShare) {
                if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_NEXT) {
                    addedEmailId()
                    return@OnEditorActionListener true
                }else{
                    error_container.visibility =View.GONE
                }
            } else {
                checkEnterpriseEmailId()
            }
            false
        })


        // An existing share loads its recipients from the server; a new one shows only the empty
        // "not shared yet" summary.
        if (shareKey.isNotEmpty()) {
            getCollshareLink(shareKey)
        } else {
            managePeopleAddedText()
        }

        //hide or show bottom container in case of keyboard display
        if (constraintLayout != null) {
            // Example: a root height of 2000 px and a frame bottom of 1200 px give a difference of
            // 800, which is above the 300 limit, so Save is hidden. A bottom of 1950 gives 50, so
            // Save is shown. With no root height both sides are zero, 0 > 0.0 is false, and Save
            // is shown.
            constraintLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
                    val r = Rect()
                    //r will be populated with the coordinates of your
                    //view that area still visible.
                    constraintLayout.getWindowVisibleDisplayFrame(r)
                    val rootHeight: Int? = constraintLayout.getRootView()?.height
                    val heightDiff: Int = rootHeight?.minus(r.bottom) ?: 0
                    //if difference between two height is greater than 15% of the root height,
                    //then consider keyboard as visible.
                    if (heightDiff > (rootHeight?.times(0.15) ?: 0.0)) {
                        //keyboard is probably visible
                        hideBottomContainer()
                    } else {
                        //keyboard is probably invisible
                        showBottomContainer()
                    }
                })
        }

        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again on the next onViewCreated.
        manageShareVM.updateUserListLiveData.observe(viewLifecycleOwner, Observer {
            updatedUserlist = it
        })
        manageShareVM.updateRecipentRole.observe(viewLifecycleOwner, Observer {
            updateShareType = it
        })
        // Mirrors the back icon: system back finishes only when nothing is pending. Registering
        // with viewLifecycleOwner removes the callback together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!isSharePermissionChange) {
                    activity?.finish()
                } else {
                    activity?.let { it1 -> NativeShareUtil.showDiscardPopup(it1) }
                }
            }
        })

        JioAnalyticUtil.logScreenViewed(requireActivity(),"Create private share")
    }

    /**
     * Called from the IO coroutine in getCollshareLink, so the label update is posted to the UI
     * thread. The label shows the owner's name, or the owner ID when the name is empty. It is made
     * INVISIBLE, keeping its space, when the ID is empty or equals the middleName of the fetched
     * user details; with no user details, only an empty ID hides it.
     */
    fun setOwnerName(ownerID: String, ownerName: String) {
        val user: JioUser? = JioUtils.fetchUserDetails(activity)
        val oname = if (ownerName.isEmpty()) ownerID else ownerName
        activity?.runOnUiThread {
            val ownedby = String.format(stringProvider.getString("owned_by"), oname)
            owner_name.text = ownedby
            if (ownerID == "" || ownerID == user?.middleName) {
                owner_name.visibility = View.INVISIBLE
            } else {
                owner_name.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The keyboard listener calls this on every layout pass in which the keyboard looks closed,
     * and hideBottomContainer on passes where it looks open.
     */
    fun showBottomContainer() {
        done_button.visibility = View.VISIBLE
    }

    fun hideBottomContainer() {
        done_button.visibility = View.GONE
    }

    /**
     * Switches to search mode: the access list, Save, message area and toggle icon go away, while
     * the field, the keyboard and the suggestion list show.
     */
    fun hideViews() {
        rc_user_list.visibility = View.GONE
        done_button.visibility = View.GONE
        message_container.visibility = View.GONE
        message_container_line.visibility = View.GONE
        icon_up_down.visibility = View.GONE
        ed_user_name.visibility = View.VISIBLE
        showKeyBoard()
        rc_search_list.visibility = View.VISIBLE
    }

    /**
     * Unlike hideViews, this leaves the Save button and toggle icon alone and also hides the
     * summary row. The two setup methods undo it through showViewsForContactSearch when no
     * suggestion remains.
     */
    fun hideViewsForContactSearch() {
        rc_user_list.visibility = View.GONE
        manage_share_container.visibility = View.GONE
        message_container.visibility = View.GONE
        message_container_line.visibility = View.GONE
        rc_search_list.visibility = View.VISIBLE
    }

    /**
     * Returns to the normal layout: list, Save, summary, message and toggle are visible, and
     * suggestions are hidden.
     */
    fun showViews() {
        rc_user_list.visibility = View.VISIBLE
        done_button.visibility = View.VISIBLE
        manage_share_container.visibility = View.VISIBLE
        message_container.visibility = View.VISIBLE
        message_container_line.visibility = View.VISIBLE
        icon_up_down.visibility = View.VISIBLE
        rc_search_list.visibility = View.GONE
    }

    fun showViewsForContactSearch() {
        rc_user_list.visibility = View.VISIBLE
        manage_share_container.visibility = View.VISIBLE
        message_container.visibility = View.VISIBLE
        message_container_line.visibility = View.VISIBLE
        rc_search_list.visibility = View.GONE
    }

    /**
     * SHOW_FORCED raises the keyboard even when the field was not tapped. Save is hidden at once
     * instead of waiting for the layout listener. With no activity, only focus and Save change.
     */
    fun showKeyBoard() {
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(ed_user_name, InputMethodManager.SHOW_FORCED)
        ed_user_name.requestFocus()
        hideBottomContainer()
    }

    /**
     * Needs a live activity and a bound ed_user_name, whose window token tells the input manager
     * which window's keyboard to close.
     */
    fun hideKeyboard(activity: Activity) {
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(ed_user_name.windowToken, 0)
    }

    // for Showing showCustomToast

    fun showCustomToast(message: String?, iconString: String) {
        // Skipped when the fragment is detached, since inflating and showing need an activity. The
        // custom banner spans the width at the top, 100 px down. Its icon is hidden for the
        // generic retry message and shown with iconString for any other message.
        if (isAdded && activity != null) {
            val inflater = layoutInflater
            val layouttoast = inflater.inflate(LayoutIds2.banner_native_share, null)
            val textView1 = layouttoast.findViewById<View>(ViewIds.custom_toast_title) as TextView
            textView1.text = message
            val textView2 = layouttoast.findViewById<View>(ViewIds.banner_icon) as ShapeFontButton
            if (textView1.text == stringProvider.getString("something_went_wrong_try_again")) {
                textView2.visibility = View.INVISIBLE
            } else {
                textView2.visibility = View.VISIBLE
                textView2.setIconText(iconString)
            }
            val toast = Toast(activity)
            toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, 100)
            toast.setDuration(Toast.LENGTH_LONG)
            toast.setView(layouttoast)
            toast.show()
        }
    }


    /**
     * Adds a picked suggestion unless a recipient with the same recipientId is already listed.
     * Example: the list shows [C, B, A]; reversing gives [A, B, C], adding D gives [A, B, C, D],
     * and initRecyclerViewAccess reverses that to [D, C, B, A] on a fresh adapter. On a duplicate
     * the list is reversed back and nothing else changes.
     */
    fun addValideEmailOrMobile(recipientData: ShareRecipientsResponse) {
        error_container.visibility = View.GONE
        Collections.reverse(userlist)
        if (userlist.size > 0) {
            var isUserExist = false
            for (data in userlist) {
                if (recipientData.recipientId == data.recipientId) {
                    isUserExist = true
                }
            }
            if (!isUserExist) {
                // Clearing the text fires the text watcher, which restores the normal views
                // because the field is now below the search minimum.
                ed_user_name?.setText("")
                showViews()
                userlist.add(recipientData)
                initRecyclerViewAccess()
                // Suggestions are cleared so the next search starts from an empty list.
                contactSearchUserListCreated.clear()
                managePeopleAddedText()
                doneButtonEnable()
                rc_user_list.scrollTo(0, 0)
                icon_up_down.setIconText(getString(ResourceStrings.icon_dropdown_Active))
            } else {
                Collections.reverse(userlist)
            }
        } else {
            ed_user_name?.setText("")
            showViews()
            userlist.add(recipientData)
            initRecyclerViewAccess()
            contactSearchUserListCreated.clear()
            managePeopleAddedText()
            doneButtonEnable()
            rc_user_list.scrollTo(0, 0)
            icon_up_down.setIconText(getString(ResourceStrings.icon_dropdown_Active))
        }
    }

    /**
     * Reversing in place turns the oldest-first order left by the add methods into newest-first
     * for display. Every call builds a new layout manager and adapter over the same userlist
     * instance.
     */
    private fun initRecyclerViewAccess() {
        //Latest username on Top of the list
        userlist.reverse()
        linearLayoutManager = LinearLayoutManager(activity)
        if (rc_user_list != null) {
            rc_user_list.layoutManager = linearLayoutManager
        }
        accessAdapter = ManageAccessAdapter(userlist, object :
            ItemBinder2<ShareRecipientsResponse> {
            // The adapter calls this with an item and its position. It opens the role dialog
            // seeded with the item's current role, which must be non-null, and routes each choice
            // to updateItem with the same position.
            override fun bind(data: ShareRecipientsResponse, position: Int) {
                activity?.let {
                    NativeShareUtil
                        .showManageShareOptionsDialog(it,
                            data.recipientRole!!, false, object :
                                ShareOptionsListener {
                                // Role codes: "E" edit, "V" read, "R" remove (as ManageAccessViewHolder shows them).
                                override fun onCanEdit() = updateItem(data, "E", position)
                                override fun onCanRead() = updateItem(data, "V", position)
                                override fun onRemoveAccess() = updateItem(data, "R", position)
                            }, stringProvider
                        )
                }
            }
        },stringProvider)
        rc_user_list.adapter = accessAdapter

    }


    /**
     * Builds a short summary of who the share goes to from the fetched recipients, skipping "O"
     * entries. Example with [owner, Ann Lee, Bob Ray, Cy Fox, Di Wu]: size 5 makes ownerCount 3.
     * Ann adds "Ann Lee, ", Bob adds "Bob Ray" since count is 1, and count reaches 2. Because 3 is
     * not 1, " & 2 more" is appended, giving "Ann Lee, Bob Ray & 2 more". Entries with an empty
     * first name contribute their recipientId instead.
     */
    fun getUserList(): String {
        val orginaluserList: ArrayList<ShareRecipientsResponse> =
            ArrayList(getCollShareResponse?.shareRecipients!!.filterNotNull())
        val ownerCount = orginaluserList.size - 2
        var userListText = ""
        var count = 0
        for (item in orginaluserList) {
            if (item.recipientRole == "O") {
                continue
            }
            if (item.firstName.length > 0) {
                // A list of exactly two holds the owner and one recipient, so that single name
                // gets no trailing comma. With three entries ownerCount is 1, so the two names get
                // no "more" suffix.
                if (count == 1 || orginaluserList.size == 2) {
                    userListText += item.firstName + " " + item.lastName
                } else {
                    userListText += item.firstName + " " + item.lastName + ", "
                }
            } else {
                if (count == 1 || orginaluserList.size == 2) {
                    userListText += item.recipientId
                } else {
                    userListText += item.recipientId + ", "
                }
            }
            count++
            if (count >= 2 && orginaluserList.size != 2) {
                if (ownerCount != 1) {
                    userListText = userListText + " & " + (orginaluserList.size - 3) + " more";
                }
                break;
            }
        }

        return userListText
    }

    // getting All UserList for manageAccess

    fun getCollshareLink(sharekey: String) {
        // Loads the share's recipients on the IO dispatcher. On an error response it posts true to
        // errorDataLiveData, shows a toast and stops. Otherwise it posts the response, fills
        // originalUserlist, userlist and copyOfUserList, refreshes the access view on the main
        // thread and then sets the owner label. Offline, only the no-connection banner shows.
        if (activity != null && NetworkUtils3.isConnectedNow(requireActivity())) {
            NativeShareUtil.showProgressDialog(requireActivity())
            GlobalScope.launch(AppDispatchers.io) {
                getCollShareResponse = context?.let {
                    manageShareVM.getCollShare(
                        it, sharekey,
                        tfKey,
                        objectKey
                    )
                }

                if (getCollShareResponse?.errorResponse != null) {
                    manageShareVM.errorDataLiveData.postValue(true)
                    withContext(AppDispatchers.main) {
                        Toast.makeText(
                            requireActivity(),
                            stringProvider.getString("server_error_please_try_again"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return@launch
                }
                manageShareVM.errorDataLiveData.postValue(false)
                manageShareVM.getCollShareListLiveData.postValue(getCollShareResponse)

                // shareRecipients must be non-null here; the !! throws otherwise, inside the
                // coroutine.
                originalUserlist = ArrayList(getCollShareResponse?.shareRecipients!!.filterNotNull())
                // The owner is excluded by a case-insensitive match, while the owner search below
                // matches "O" exactly.
                userlist.addAll(getCollShareResponse?.shareRecipients!!.filterNotNull().filter { !it.recipientRole.equals("o", true) })

                // Copies are taken before any edits, so updateItem has the server roles to compare
                // against.
                copyOfUserList = userlist.map { it.copy() } as ArrayList<ShareRecipientsResponse>

                withContext(AppDispatchers.main) {
                    collshareAccessRefresh()
                }

                var ownerId = ""
                var ownerName = ""
                // If several entries carry "O", the last one wins. With none, both values stay
                // empty and setOwnerName hides the label.
                for (item in originalUserlist) {
                    if (item.recipientRole == "O") {
                        ownerId = item.recipientId!!
                        ownerName = (item.firstName + " " + item.lastName).trim()
                    }
                }
                setOwnerName(ownerId, ownerName)
            }
        } else {
            val message: String = stringProvider.getString("no_internet_connection")
            val iconString: String = resources.getString(ResourceStrings.icon_error_filled)
            showCustomToast(message, iconString)
        }

    }

    //Add Email Id in User List
    fun addedEmailId() {
        val emailId = edUserNameText.trim()
        val recipientData = ShareRecipientsResponse(emailId, "V", "N")
        showViews()
        if (isEmailValid(emailId) && ed_user_name.length() != 0) {
            error_container.visibility = View.GONE
            Collections.reverse(userlist)
            if (userlist.size > 0) {
                var isUserExist = false
                for (data in userlist) {
                    if (emailId == data.recipientId) {
                        isUserExist = true
                    }
                }
                if (!isUserExist) {
                    userlist.add(recipientData)
                    icon_up_down.setIconText(getString(ResourceStrings.icon_dropdown_Active))
                    initRecyclerViewAccess()
                    // Clearing the field fires the watcher again, which restores the normal views.
                    ed_user_name.text.clear()
                    managePeopleAddedText()
                } else {
                    Collections.reverse(userlist)
                }
            } else {
                userlist.add(recipientData)
                icon_up_down.setIconText(getString(ResourceStrings.icon_dropdown_Active))
                initRecyclerViewAccess()
                ed_user_name.text.clear()
                managePeopleAddedText()
            }
        } else {
            // The message text is set only when the input contains a letter, digit, '@' or '.', or
            // when an enterprise user record exists. For input such as "!!!" outside enterprise
            // mode, the container shows whatever text it last had.
            error_container.visibility = View.VISIBLE
            if (Pattern.compile("^.*[a-zA-Z0-9@[.]]+.*$")
                    .matcher(emailId)
                    .matches()
                || JioUtils.getEnterpriseUser(context)?.isNotEmpty() == true
            ) {
                error_invalid_email.text =
                    stringProvider.getString("enter_valid_email")
            }
        }
    }

    /**
     * Used whenever external private sharing is not allowed; it shows the enterprise-email error
     * whatever the text is.
     */
    fun checkEnterpriseEmailId() {
        error_container.visibility = View.VISIBLE
        error_invalid_email.text =
            stringProvider.getString("enter_valid_enterprise_email_error")
    }

    /**
     * Reads "isAllowExtPrivateShare" from the enterprise user JSON, defaulting to "Y" when there
     * is no record or no key. Only "Y" can allow sharing: with a non-empty tfKey the argument
     * isAllowExtSharing must also equal "true", and without tfKey the answer is true. Example: a
     * record holding "N" gives false, while no record and no tfKey gives true. A record that is
     * not valid JSON makes the JSONObject constructor throw.
     */
    private fun isAllowExtPrivateShare(): Boolean {
        var isAllow = "Y"
        val jsonObject: JSONObject? =
            if (!(JioUtils.getEnterpriseUser(context).isNullOrEmpty())) {
                JSONObject(JioUtils.getEnterpriseUser(context))
            } else {
                null
            }
        if (jsonObject != null && jsonObject.has("isAllowExtPrivateShare")) {
            isAllow = jsonObject.optString("isAllowExtPrivateShare")
        }
        return if (isAllow == "Y") {
            if (tfKey.length > 0)
                isAllowExtSharing == "true"
            else true
        } else false
    }

    /**
     * The hint is replaced only when tfKey is non-empty; otherwise the hint from the layout stays.
     */
    private fun setHint() {
        if (tfKey.isNotEmpty()) {
            if (this.isEnterpriseUserAllowExtPrivateShare) {
                ed_user_name.hint =
                    stringProvider.getString("add_people_email")
            } else {
                ed_user_name.hint = stringProvider.getString("add_people")
            }
        }

    }

    // checking Email Id valid

    fun isEmailValid(emailId: String?): Boolean {
        val emailRegex =
            Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$")
        return if (emailId == null) false else emailRegex.matcher(emailId).matches()
    }

    /**
     * Reads the live field text on every access. Because the field is lateinit, reading this
     * before onViewCreated throws UninitializedPropertyAccessException.
     */
    val edUserNameText: String
        get() = ed_user_name?.text.toString()

    /**
     * Applies a role choice to the item at position. Unsaved entries (key "N") only change role
     * and redraw. Saved entries are handled only when copyOfUserList is non-empty, and the choice
     * is compared with the fetched role at the same position to enable or disable Save. Example:
     * Bob was fetched as "V" at position 1; choosing "E" enables Save, and choosing "V" again
     * disables it. Picking "R" keeps the item listed, and getShareRecipentList turns it into a
     * removal.
     */
    fun updateItem(
        data: ShareRecipientsResponse,
        receipetRole: String,
        position: Int
    ) {
        if (data.recipientKey == "N") {
            val item = userlist.get(position)
            item.recipientRole = receipetRole
            accessAdapter.notifyItemChanged(position, item)
            accessAdapter.notifyDataSetChanged()
        } else {
            if (copyOfUserList.size > 0) {
                if (copyOfUserList.size > position && copyOfUserList.get(position)
                        .recipientRole == receipetRole
                ) {
                    doneButtonDisable()
                    isAccessPermissionChange = false

                } else {
                    doneButtonEnable()
                    isAccessPermissionChange = true


                }
                val item = userlist.get(position)
                item.recipientRole = receipetRole
                accessAdapter.notifyItemChanged(position, item)
                accessAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Does nothing while userlist is empty, so Save cannot be enabled with nobody to share with.
     * Enabling also marks edits as pending for back navigation.
     */
    fun doneButtonEnable() {
        if (userlist.size > 0) {
            isSharePermissionChange = true
            done_button.alpha = 1F
            done_button.isEnabled = true
            done_button.isClickable = true
            ed_message.isEnabled = true
            message_container.alpha = 1F
        }
    }

    /**
     * Dims Save and the message area to 40% and clears the pending-edit flag, so back then
     * finishes directly.
     */
    fun doneButtonDisable() {
        isSharePermissionChange = false
        done_button.alpha = 0.4F
        done_button.isEnabled = false
        done_button.isClickable = false
        ed_message.isEnabled = false
        message_container.alpha = 0.4F
    }

    /* initailzation recyclerview for displayView when Enter the eamil Id */
    private fun initContactSearchRecyclerView() {
        // Suggestions are bound to contactSearchUserListCreated, which the search methods fill
        // before notifying. Picking an entry whose id contains a letter, '@' or '.' adds it when
        // it is a valid email and the field is non-empty. Otherwise that id is copied into the
        // field, the email error shows and Save is enabled. Ids with none of those characters,
        // such as a plain number, are added directly.
        linearLayoutManagerforContact = LinearLayoutManager(activity)
        if (rc_search_list != null) {
            rc_search_list.setLayoutManager(linearLayoutManagerforContact)
        }
        contactSearchAdapter = ContactSearchAdapter(contactSearchUserListCreated, object : ItemBinder2<ShareRecipientsResponse> {
                override fun bind(data: ShareRecipientsResponse, position: Int) {
                    if (Pattern.compile("^.*[a-zA-Z@[.]]+.*$")
                            .matcher(data.recipientId)
                            .matches()
                    ) {
                        if (isEmailValid(data.recipientId) && edUserNameText.length != 0) {
                            addValideEmailOrMobile(data)
                            return
                        }
                        if (Pattern.compile("^.*[a-zA-Z@[.]]+.*$")
                                .matcher(data.recipientId)
                                .matches()
                        ) {
                            error_invalid_email.text =
                                stringProvider.getString("enter_valid_email")

                        }
                        // setText fires the watcher, which starts a new search for the copied id
                        // before the views below are restored.
                        ed_user_name.setText(data.recipientId)
                        ed_user_name.setSelection(ed_user_name.length())
                        showViews()
                        doneButtonEnable()
                        rc_user_list.scrollTo(0, 0)
                        error_container.visibility = View.VISIBLE
                    } else {
                        addValideEmailOrMobile(data)
                    }
                }
            },stringProvider)
        rc_search_list.adapter = contactSearchAdapter
    }

    /**
     * Searches contacts once the field holds at least two characters; shorter input restores the
     * normal views. Suggestions are cleared and the views are set before the request, and results
     * are applied on the main thread only while the fragment is added. Offline, any earlier
     * contacts are cleared and the no-connection banner shows.
     */
    fun callConstactSearchApi() {
        error_container.visibility = View.GONE
        if (activity != null && NetworkUtils3.isConnectedNow(
                requireActivity()
            )
        ) {
            if (ed_user_name.length() > 1) {
                contactSearchUserListCreated.clear()
                hideViewsForContactSearch()
                GlobalScope.launch(AppDispatchers.io) {
                    shareContactsSearchRsponse =
                        context?.let { manageShareVM.getContactShare(it,edUserNameText,true) }
                    if (shareContactsSearchRsponse?.errorResponse != null) {
                        manageShareVM.errorDataLiveData.postValue(true)
                        withContext(AppDispatchers.main) {
                            if (isAdded) {
                                spinner_getContact_list.visibility = View.GONE
                                Toast.makeText(
                                    activity, stringProvider.getString("server_error_please_try_again"), Toast
                                        .LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    } else {
                        manageShareVM.errorDataLiveData.postValue(false)
                        withContext(AppDispatchers.main) {
                            if (isAdded) {
                                setupContactSearchAdapter()
                            }
                        }
                    }
                }
            } else {
                showViews()
            }
        } else {
            if (shareContactsSearchRsponse != null) {
                shareContactsSearchRsponse!!.contacts?.clear()
            }

            val message = stringProvider.getString("no_internet_connection")
            val iconString = resources.getString(ResourceStrings.icon_error_filled)
            showCustomToast(message, iconString)
        }
    }

    fun setupContactSearchAdapter() {
        if (spinner_getContact_list != null)spinner_getContact_list.visibility = View.GONE
        val contactsList = shareContactsSearchRsponse?.contacts
        // No answer (a failed search gives none) or an empty list restores the share views.
        if ((contactsList?.size ?: 0) <= 0) {
            showViewsForContactSearch()
        } else {
            contactsList?.forEach { data ->
                val contact: Contact
                val parser = JCardParser()
                val contactObject = parser.parseDataSource(data.jcard)
                if (contactObject is Contact) {
                    contact = contactObject
                    if (contact.emailList != null && contact.emailList!!.isNotEmpty()) {
                        contact.emailList?.forEach {
                            if (it != null) {
                                val email = it.data
                                if (email != null && email.contains(edUserNameText)) {
                                    val contactId = data.contactid
                                    mContactdata = if (contactId != null) ShareRecipientsResponse(
                                        email,
                                        "V", "N",
                                        contactId,
                                        "",
                                        "",
                                        ""
                                    ) else null
                                }
                            }
                            if (mContactdata != null && !userlist.contains(mContactdata!!)) {
                                contactSearchUserListCreated.add(mContactdata!!)
                            }
                            mContactdata = null

                        }
                    }
                }
            }
            // When contacts came back but yielded no new email, the screen still falls back to the
            // normal views.
            if (contactSearchUserListCreated.size == 0) {
                showViewsForContactSearch()
            }
            contactSearchAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Same flow as callConstactSearchApi, but against the enterprise search and only from three
     * characters. Example: "ab" would start a contact search, but here it restores the normal
     * views.
     */
    fun callEnterpriseSearchApi() {
        error_container.visibility = View.GONE
        if (activity != null && NetworkUtils3.isConnectedNow(
                requireActivity()
            )
        ) {
            if (ed_user_name.length() > 2) {
                contactSearchUserListCreated.clear()
                hideViewsForContactSearch()
                GlobalScope.launch(AppDispatchers.io) {

                    enterpriseSearchResponse = context?.let {
                        manageShareVM.getEntSearchName(
                            it,
                            edUserNameText
                        )
                    }
                    if (enterpriseSearchResponse?.errorResponse != null) {
                        manageShareVM.errorDataLiveData.postValue(true)
                        withContext(AppDispatchers.main) {
                            if (isAdded) {
                                spinner_getContact_list.visibility = View.GONE
                                android.widget.Toast.makeText(
                                    activity,
                                    stringProvider.getString("server_error_please_try_again"),
                                    android.widget.Toast
                                        .LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    } else {
                        manageShareVM.errorDataLiveData.postValue(false)
                        withContext(AppDispatchers.main) {
                            if (isAdded) {
                                setupEnterpriseSearchAdapter()
                            }
                        }
                    }
                }
            } else {
                showViews()
            }
        } else {
            enterpriseSearchResponse?.objects?.clear()
            val message = stringProvider.getString("no_internet_connection")
            val iconString = resources.getString(ResourceStrings.icon_error_filled)
            showCustomToast(message, iconString)
        }
    }

    /**
     * totalRecords and objects are taken with !!, so a response missing either one throws. Each
     * object with an email becomes a suggestion, using the email both as the id and in the slot
     * where the contact search passes contactid, plus the object's first and last names. No
     * filtering by typed text happens here. Entries already in userlist are skipped.
     */
    fun setupEnterpriseSearchAdapter() {
        if (spinner_getContact_list != null)spinner_getContact_list.visibility = View.GONE
        val totalRecords = enterpriseSearchResponse?.totalRecords!!
        if (totalRecords <= 0) {
            showViewsForContactSearch()
        } else {
            enterpriseSearchResponse?.objects!!.forEach { data ->
                if (data.emailId != null) {
                    val emailId = data.emailId
                    mContactdata = if (emailId != null) ShareRecipientsResponse(
                        data.emailId as String,
                        "V", "N",
                        emailId,
                        data.firstName,
                        data.lastName, ""
                    ) else null
                    if (mContactdata != null && !userlist.contains(mContactdata)) {
                        contactSearchUserListCreated.add(mContactdata!!)
                    }
                    mContactdata = null
                }
            }
            if (contactSearchUserListCreated.size == 0) {
                showViewsForContactSearch()
            }
            contactSearchAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows the summary row in one of two states. With an empty userlist it shows "not shared
     * yet", hides the toggle and count, disables Save and clears the message. Otherwise the count
     * is the formatted people_Added string with userlist.size, wrapped in parentheses, and Save is
     * enabled, which also marks edits as pending.
     */
    fun managePeopleAddedText() {
        manage_share_container.visibility = View.VISIBLE
        if (userlist.size == 0) {
            manage_access.text = stringProvider.getString("not_shared_yet")
            icon_up_down_container.hideView()
            manage_access_count.hideView()
            doneButtonDisable()
            ed_message.text.clear()
        } else {
            manage_access.text = stringProvider.getString("manage_access")
            manage_access_count.showView()
            val patels_Added =
                String.format(stringProvider.getString("people_Added"), userlist.size)
            manage_access_count.text = "($patels_Added)"
            icon_up_down_container.showView()
            doneButtonEnable()
        }
    }

    /**
     * Creates the share from scratch. collType is "FR" with no mimeType and "FE" otherwise,
     * shareType fills both type arguments, and the recipients come from getShareRecipentList,
     * built on the IO thread. On success the response is posted, a success toast shows and the
     * activity finishes. On an error response the progress dialog is dismissed and a retry toast
     * shows, leaving the screen open. Offline, only the banner appears.
     */
    fun createShareLink() {
        val collType =  if (mimeType == "") "FR" else "FE"

        if (activity != null && NetworkUtils3.isConnectedNow(
                requireActivity()
            )
        ) {
            activity?.let { NativeShareUtil.showProgressDialog(it) }
            GlobalScope.launch(AppDispatchers.io) {
                val a1 = getShareRecipentList()
                collShareResponse = context?.let {
                    manageShareVM.createCollShare(
                        it, collType, shareType, shareType,
                        userRole, objectKey, a1, tfKey
                    )
                }
                if (collShareResponse?.errorResponse != null) {
                    NativeShareUtil.dismissDialog()
                    manageShareVM.errorDataLiveData.postValue(true)
                    withContext(AppDispatchers.main) {
                        if (isAdded) {
                            Toast.makeText(
                                activity, stringProvider.getString(
                                    "server_error_please_try_again"
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                            NativeShareUtil.dismissDialog()
                        }
                    }
                } else {
                    manageShareVM.errorDataLiveData.postValue(false)
                    manageShareVM.createShareResponseLiveData
                        .postValue(collShareResponse)
                    withContext(AppDispatchers.main) {
                        if (isAdded) {
                            NativeShareUtil.dismissDialog()
                            Toast.makeText(
                                activity,
                                stringProvider.getString("share_success"), Toast
                                    .LENGTH_LONG
                            )
                                .show()
                            activity?.finish()
                        }
                    }
                }
            }
        } else {

            val message = stringProvider.getString("no_internet_connection")
            val iconString = resources.getString(ResourceStrings.icon_error_filled)
            showCustomToast(message, iconString)
        }
    }

    // getting collshareList to make Api request time

    fun getShareRecipentList(): ArrayList<ShareRecipientsRequest> {
        val shareRecipentList = ArrayList<ShareRecipientsRequest>()
        if (removeuserlist.size > 0) {
            for (item in removeuserlist) {
                shareRecipentList.add(
                    ShareRecipientsRequest(
                        item.recipientId,
                        item.recipientRole,
                        item.contactId.toString(),
                        item.recipientKey.toString(),
                        item.firstName.toString(),
                        item.lastName, "R"
                    )
                )
            }
        }
        if (userlist.size > 0) {
            for (item in userlist) {
                var shareRecipeintAction: String = if (item.recipientRole == "R") {
                    "R"
                    // delete update
                } else {
                    "U"
                }
                if (item.recipientKey == "N") {
                    shareRecipeintAction = "A"
                    //add update
                    if (item.recipientKey == "N" && item.recipientRole == "R") {
                        shareRecipeintAction = "R"
                        //remove update
                    }
                }
                shareRecipentList.add(
                    ShareRecipientsRequest(
                        item.recipientId,
                        item.recipientRole,
                        item.contactId.toString(),
                        item.recipientKey.toString(),
                        item.firstName.toString(),
                        item.lastName, shareRecipeintAction
                    )
                )
            }
        }
        return shareRecipentList
    }


    // call updateShare API

    fun updateShareLink() {
        // Sends the edited share: the typed message and the recipient actions go with the existing
        // shareKey. On success it posts the response, waits two seconds on the main thread, sets
        // isShareSync, clears the pending-edit flag and then finishes the activity. On an error
        // response it hides the spinner, shows a retry toast and dismisses the progress dialog.
        val collType =  if (mimeType == "") "FR" else "FE"
        if (activity != null && NetworkUtils3.isConnectedNow(requireActivity())) {
            activity?.let { NativeShareUtil.showProgressDialog(it) }
            GlobalScope.launch(AppDispatchers.io) {
                collShareResponse = context?.let {
                    manageShareVM.updateCollShare(
                        it, collType, shareKey, objectKey,
                        ed_message.text.toString(),
                        shareType,
                        getShareRecipentList(),
                        userRole, tfKey
                    )
                }
                if (collShareResponse?.errorResponse != null) {
                    manageShareVM.errorDataLiveData.postValue(true)
                    withContext(AppDispatchers.main) {
                        if (isAdded) {
                            spinner_getContact_list.visibility = View.GONE
                            Toast.makeText(
                                activity, stringProvider.getString(
                                    "server_error_please_try_again"
                                ), Toast.LENGTH_SHORT
                            )
                                .show()
                            NativeShareUtil.dismissDialog()

                        }
                    }
                } else {
                    manageShareVM.errorDataLiveData.postValue(false)
                    manageShareVM.createShareResponseLiveData
                        .postValue(collShareResponse)

                    withContext(AppDispatchers.main) {
                        // delay suspends the coroutine for two seconds without blocking the main
                        // thread.
                        delay(2000)
                        manageShareVM.isShareSync = true
                        isSharePermissionChange = false
                    }
                    activity?.finish()
                }
            }
        } else {
            val message = stringProvider.getString("no_internet_connection")
            val iconString = resources.getString(ResourceStrings.icon_error_filled)
            showCustomToast(message, iconString)
        }
    }

}
