/*
 * Shows a delete-account screen whose texts, icon and button behaviour depend on whether userType
 * equals "PA". onViewCreated binds the views, fills userType from the user information if it is
 * still empty, and passes that value to setTextOnUi and to the button listener. For "PA" the
 * button finishes the host activity. For any other value it opens a bottom sheet, and the sheet's
 * confirm action calls callDeleteAccountApi. That call runs the view model's request on the IO
 * dispatcher, posts the outcome to errorDataLiveData, and on success clears notifications and logs
 * the user out on the main dispatcher.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.http.retrofit.security.DeleteAccountRequestBody
import com.vallelia.jio.jiosdk.networkRetrofit.model.DeleteAccountResponse
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.amiko.viewmodel.DeleteAccountViewModel
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import unnamed.AppDispatchers
import unnamed.ColorResourceIds
import unnamed.DrawableIds2
import unnamed.LayoutIds3
import unnamed.NetworkUtils3
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ViewIds
import kotlinx.coroutines.GlobalScope
import unnamed.ResourceIds

class DeleteAccountFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): DeleteAccountFragment {
            return DeleteAccountFragment()
        }
    }

    private val stringRepository by inject<StringRepository>()
    /**
     * Built in the property initializer, so the injected repository is looked up as soon as the
     * fragment is instantiated, before onCreate runs.
     */
    private val stringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    var deleteAccountResponse: DeleteAccountResponse? = null
    /**
     * Replaced with a fresh body holding the same "D" argument before each request in
     * callDeleteAccountApi.
     */
    var deleteAccountRequestBody = DeleteAccountRequestBody("D")
    /**
     * Assigned in onCreate only when an activity is attached; reading it before that assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var deleteAccountVM: DeleteAccountViewModel
    /**
     * An empty string means not yet known. onViewCreated fills it once from the user information,
     * and a non-empty value set before that is kept.
     */
    var userType = ""


    lateinit var mTitle: TextView
    lateinit var mBack: ShapeFontButton
    lateinit var delet_acc_text1: TextView
    lateinit var delet_acc_text2: TextView
    lateinit var delete_acc_button: Button
    lateinit var delete_acc_icon: ImageView
    lateinit var delete_fragment_container: FrameLayout
    lateinit var dialogTitleText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoped to the activity, so the same view model and its errorDataLiveData are shared
            // with other fragments of that activity.
            deleteAccountVM = ViewModelProviders.of(it).get(DeleteAccountViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds3.fragment_delete_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTitle = view.findViewById(ResourceIds.header_text)
        mBack = view.findViewById(ResourceIds.fragment_backup_preference_back_button)
        delete_acc_icon = view.findViewById(ResourceIds.delete_acc_icon)
        delet_acc_text1 = view.findViewById(ResourceIds.delet_acc_text1)
        delet_acc_text2 = view.findViewById(ResourceIds.delet_acc_text2)
        delete_acc_button = view.findViewById(ResourceIds.delete_acc_button)
        delete_fragment_container = view.findViewById(ResourceIds.delete_fragment_container)
        // Set before userType is known; both branches below replace it.
        mTitle.text = stringProvider.getString("app_setting_delete_account")

        // The zipCode field of the returned information is used as the user type. A null result
        // leaves userType empty, so the non-"PA" branch is taken.
        var zipCode = JioDriveAPI.getUserInformation(activity)
        if (userType == "") {
            userType = zipCode?.zipCode ?: ""
        }

        if (userType == "PA") {
            mTitle.text = stringProvider.getString("app_setting_delete_account_paid_plan")
            delete_acc_icon.setBackgroundResource(DrawableIds2.ic_warning_delete_red)

        } else {
            mTitle.text = stringProvider.getString("app_setting_delete_account")
            delete_acc_icon.setBackgroundResource(DrawableIds2.ic_warning_delete)
        }


        // userType is passed in when the button is clicked, so the popup sees the value settled
        // above.
        delete_acc_button.setOnClickListener {
            showDeleteAccPopup(requireActivity(), userType)
        }

        mBack.setOnClickListener { activity?.supportFragmentManager?.popBackStack() }

        // Registered with viewLifecycleOwner, so it is removed when this view is destroyed. While
        // the view exists, system back pops the back stack the same way mBack does.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        setTextOnUi(userType)
    }

    /**
     * Does nothing when the fragment is detached, and when offline it only shows a toast. The
     * request runs on AppDispatchers.io. The toast and the logout switch back to
     * AppDispatchers.main because they touch the activity.
     */
    fun callDeleteAccountApi() {
        activity?.let {

            if (NetworkUtils3.isConnectedNow(it)) {
                GlobalScope.launch(AppDispatchers.io) {
                    deleteAccountRequestBody = DeleteAccountRequestBody("D")
                    deleteAccountResponse =
                        context?.let { it1 -> deleteAccountVM.deleteAccountApi(it1, deleteAccountRequestBody) }
                    // A null response or a non-null errorResponse counts as failure. Any other
                    // result takes the logout branch.
                    if (deleteAccountResponse == null || deleteAccountResponse?.errorResponse != null) {
                        // postValue is used because this code runs off the main thread. Observers
                        // receive true for a failure and false for a success.
                        deleteAccountVM.errorDataLiveData.postValue(true)
                        withContext(AppDispatchers.main) {
                            activity?.let {
                                Util.showCustomToastBlueBaner(it, stringProvider.getString("something_went_wrong_try_again"))
                            }
                        }
                    } else {
                        deleteAccountVM.errorDataLiveData.postValue(false)
                        withContext(AppDispatchers.main) {
                            // Notifications are cleared before the logout call starts.
                            LocalNotificationManager.getInstance().clearAllNotifications()
                            Utils.logoutUser(context, true, false)
                        }
                    }
                }
            } else {
                activity?.let {
                    Util.showCustomToastBlueBaner(it, stringProvider.getString("no_internet_connection"))
                }
            }
        }
    }

    override fun setToolbarTitle() {
        TODO("Not yet implemented")
    }

    /**
     * Takes userType as a parameter instead of reading the field. For "PA" the second text gets a
     * clickable link; any other value gets plain strings and the delete-account button label.
     */
    fun setTextOnUi(userType: String) {
        if (userType == "PA") {
            delet_acc_text1.text = stringProvider.getString("delete_account_txt1_paidplan")
            delete_acc_button.text = stringProvider.getString("okay")

            val link = stringProvider.getString("link")
            // The link string is formatted into the message and then found with indexOf to place
            // the span. Example: for the text "Read more here" and the link "here", indexOf gives
            // 10 and the span covers 10 to 14.
            val text = stringProvider.getString("delete_account_txt2_paidplan", arrayOf(link))
            val ss = SpannableString(text)

            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    context.let {
                        // Opens the web view only when the device is connected and the fragment is
                        // still added; otherwise a snackbar is shown.
                        if (it != null && Util.isConnected(it)) {
                            if (this@DeleteAccountFragment.isAdded && activity != null) {
                                val intent = Intent(activity, JioWebViewCacheActivity::class.java)
                                intent.putExtra("item_code", 103)
                                intent.putExtra("item_title", stringProvider.getString("faq"))
                                startActivity(intent)
                                delete_fragment_container.visibility = View.VISIBLE
                            }
                        } else {
                            Util.showCustomSnackBar(activity, stringProvider.getString("internet_not_connected"), Snackbar.LENGTH_SHORT)
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Redraws can happen after the fragment is detached, when resources would
                    // throw. Returning early skips the styling in that case.
                    if (activity == null) {
                        return
                    }
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = resources.getColor(ColorResourceIds.red_faq)
                }
            }
            ss.setSpan(clickableSpan, text.indexOf(link), text.indexOf(link) + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            delet_acc_text2.setText(ss);
            // LinkMovementMethod lets the ClickableSpan receive taps; without it the text only
            // looks like a link.
            delet_acc_text2.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            delet_acc_text1.text = stringProvider.getString("delete_account_txt1")
            delet_acc_text2.text = stringProvider.getString("delete_account_txt2")
            delete_acc_button.text = stringProvider.getString("app_setting_delete_account")
        }
    }

    /**
     * For "PA" the host activity is finished and no request is sent. For any other userType a
     * bottom sheet asks for confirmation before deleting.
     */
    fun showDeleteAccPopup(activity: Activity, userType: String) {


        if (userType == "PA") {
            activity.finish()

        } else {
            // Inflated with a null parent because the dialog, set up below, becomes the view's
            // host.
            val deleteAccView = LayoutInflater.from(activity).inflate(LayoutIds3.delete_acc_dialog, null)
            val bottomSheetDialog = BottomSheetDialog(activity)
            bottomSheetDialog.setContentView(deleteAccView)
            bottomSheetDialog.show()
            val title = deleteAccView.findViewById<TextView>(ViewIds.title)
            val sub_title = deleteAccView.findViewById<TextView>(ViewIds.sub_title)
            val keep_acc = deleteAccView.findViewById<TextView>(ResourceIds.keep_acc_button)
            val delete_acc = deleteAccView.findViewById<TextView>(ResourceIds.delete_acc_button)
            title.text = stringProvider.getString("delete_acc_popup_title")
            sub_title.text = stringProvider.getString("delete_acc_popup_message")
            delete_acc.text = stringProvider.getString("yes_delete_account")
            keep_acc.text = stringProvider.getString("keep_my_account")
            keep_acc.setOnClickListener {
                // Keeping the account leaves the screen by finishing the host activity. The dialog
                // is dismissed first.
                bottomSheetDialog.dismiss()
                activity.finish()
            }
            // The sheet is dismissed before the request, so it does not stay open while
            // callDeleteAccountApi works in the background.
            delete_acc.setOnClickListener {
                bottomSheetDialog.dismiss()
                callDeleteAccountApi()
            }
        }
    }

    /**
     * This overload takes no parameter and always shows the non-"PA" texts, the same as the else
     * branch of setTextOnUi(userType).
     */
    fun setTextOnUi() {
        delet_acc_text1.text = stringProvider.getString("delete_account_txt1")
        delet_acc_text2.text = stringProvider.getString("delete_account_txt2")
        delete_acc_button.text = stringProvider.getString("app_setting_delete_account")
    }

}
