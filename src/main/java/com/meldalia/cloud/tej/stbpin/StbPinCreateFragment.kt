/*
 * Runs a two-step PIN entry screen for setting or changing a set-top-box PIN. The view binding is
 * created in onCreateView, and every other method reaches the views through it, so they only work
 * after that call. onViewCreated wires the toolbar, the profile header and the PIN field. Entries
 * are matched through mEntredPin and mActivateConfirmPin. When the two entries match, sendStbPin
 * calls JioDriveAPI, stores the PIN and lock status in preferences, and moveToPinDetailsFragment
 * swaps this screen for the details fragment. The static isPinCreateEvent, set by newInstance,
 * picks the success message and analytics event.
 */
package com.meldalia.cloud.tej.stbpin

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.msgsdk.utils.NetworkUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.client.frag.BaseFragment
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.stbpin.view.PinEntryEditText
import com.privilix.StringProvider

import unnamed.ServiceLocator
import unnamed.DialogHelper
import unnamed.PreferencesManager
import com.bumptech.glide.request.RequestListener
import unnamed.StringRepository
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import unnamed.LogUtils
import unnamed.SdkModule
import unnamed.ResourceIds
import unnamed.StbPinCreateBinding
import unnamed.JioService

class StbPinCreateFragment : BaseFragment() {

    /**
     * First complete entry, kept while the user confirms it; null until then and written to
     * preferences only after the service reports success.
     */
    var mEntredPin: String? = null
    /**
     * Set once the first entry is stored; with mEntredPin it selects which branch onPinEntered
     * takes.
     */
    var mActivateConfirmPin = false

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so dialog
     * work posted here runs there even when triggered from service callbacks.
     */
    private val mUIHandler = Handler()
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.SETTINGS_MODULE)
    /**
     * Assigned in onCreateView; each binding!! below throws if reached before that or after
     * setBinding(null).
     */
    private var binding: StbPinCreateBinding? = null

    /**
     * Skipped entirely when the user or its userId is empty; otherwise shows the spinner and loads
     * the picture keyed by userId into partFileImageThumbnail.
     */
    private fun loadProfilePic(user: JioUser?, profilePic: ImageView) {
        if (!TextUtils.isEmpty(user?.userId)) {
            binding!!.profileProgress.visibility = View.VISIBLE
            Util.loadImage(user?.userId,
                    binding!!.partFileImageThumbnail,
                    ImageView.ScaleType.CENTER_CROP, object : RequestListener<Any> {
                // Returning false leaves Glide's normal handling in place, so the image still
                // reaches the view; only the spinner is hidden here.
                override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    binding!!.profileProgress.visibility = View.INVISIBLE
                    return false
                }

                // The spinner is hidden on failure too, so it never stays visible after a load
                // ends.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                    binding!!.profileProgress.visibility = View.INVISIBLE
                    return false
                }
            },
                    binding!!.partFileImageThumbnail.context, false, null, true, true)
        }
    }

    /**
     * Does nothing when the app context is null; when offline it shows a connection message and
     * goes back to the details screen without calling the service.
     */
    private fun sendStbPin(pin: String) {
        val app = App.getContext()
        if (app != null) {
            if (NetworkUtils.isNetworkConnected(app)) {
                showProgressDialog()
                JioDriveAPI.sendStbCodePIn(context, pin, "E", object : JioService.ServiceCallback {
                    override fun onSuccess() {
                        LogUtils.debug(TAG, "stb pin enabled")
                        hideProgressBar()
                        // The PIN saved here is the first entry, which equals the confirmed one
                        // because sendStbPin is only reached on a match.
                        val manager = PreferencesManager.getOrCreate(App.getContext())
                        manager?.putString("com.meldalia.cloud.tej.stbpin_pref_save_pin", mEntredPin)
                        val appContext = App.getContext()
                        if (appContext != null) {
                            val pref = LoginPrefManager.getInstance(appContext)
                            // The lock status is stored as the string "true", not a boolean.
                            pref?.putString("com.meldalia.cloud.tej.STB_PIN_PREF_LOCK_STATUS", "true")
                        }
                        // The PIN and lock status are saved either way; navigation and messages
                        // are skipped while the fragment is not visible.
                        if (isVisible) {
                            moveToPinDetailsFragment()
                            if (isPinCreateEvent) {
                                Util.showCustomSnackBar(activity, stringProvider.getString("stb_pin_set_msg"), Snackbar.LENGTH_LONG)
                                JioAnalyticUtil.enableStbPinEvent(context!!.applicationContext)
                            } else {
                                Util.showCustomSnackBar(activity, stringProvider.getString("stb_pin_change_msg"), Snackbar.LENGTH_LONG)
                                JioAnalyticUtil.changeStbPinEvent(context!!.applicationContext)
                            }
                        }
                    }

                    // On failure nothing is saved; the progress dialog is hidden even when the
                    // fragment is no longer visible.
                    override fun onFault(e: JioTejException?) {
                        hideProgressBar()
                        if (isVisible) {
                            LogUtils.debug(TAG, "stb pin disabled error")
                            Util.showCustomSnackBar(activity, stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_LONG)
                            moveToPinDetailsFragment()
                        }
                    }
                })
            } else {
                Util.showCustomSnackBar(activity, stringProvider.getString("msg_error_connection"), Snackbar.LENGTH_LONG)
                moveToPinDetailsFragment()
            }
        }
    }

    /**
     * Called once from onCreateView; the error view keeps this text and is only toggled visible or
     * gone afterwards.
     */
    private fun setTextOnUi() {
        binding!!.txtPinError.text = stringProvider.getString("stb_pin_match_error")
    }

    /**
     * Each of the name, mobile and email rows is set to GONE when its value is empty, so the
     * header collapses instead of leaving blank space.
     */
    private fun setUserProfileUi() {
        val user = JioUtils.fetchUserDetails(App.getContext())
        val name = user?.firstName + " " + user?.lastName
        val mobileNo = user?.middleName
        val email = user?.locale

        loadProfilePic(user, binding!!.partFileImageThumbnail)

        if (!TextUtils.isEmpty(name)) {
            binding!!.txtUserName.visibility = View.VISIBLE
            binding!!.txtUserName.text = name
        } else
            binding!!.txtUserName.visibility = View.GONE

        if (!TextUtils.isEmpty(mobileNo)) {
            binding!!.txtUserMobile.visibility = View.VISIBLE
            binding!!.txtUserMobile.text = mobileNo
        } else
            binding!!.txtUserMobile.visibility = View.GONE

        if (!TextUtils.isEmpty(email)) {
            binding!!.txtUserEmail.visibility = View.VISIBLE
            binding!!.txtUserEmail.text = email
        } else
            binding!!.txtUserEmail.visibility = View.GONE
    }

    /**
     * Posting through mUIHandler lets the service callbacks call this and hideProgressBar safely
     * from whatever thread they run on.
     */
    private fun showProgressDialog() {
        mUIHandler.post {
            DialogHelper.showDialog(2, stringProvider.getString("please_wait"), null,
                    false, true, false, 0, null, activity)
        }
    }

    private fun hideProgressBar() {
        mUIHandler.post { DialogHelper.dismissDialog() }
    }

    /**
     * The home button hides the keyboard and returns to the details screen, but only while the
     * fragment is still added to its activity.
     */
    private fun initializeToolBar(appSettingToolbarLayout: LinearLayout) {
        val titleView = appSettingToolbarLayout.findViewById<AMTextView>(ResourceIds.title_toolbar)
        titleView.gravity = Gravity.CENTER_VERTICAL
        titleView.text = stringProvider.getString("stb_pin_set_pin")
        val toolBar = appSettingToolbarLayout.findViewById<View>(ResourceIds.home_button)
        toolBar.setOnClickListener {
            if (isAdded) {
                if (binding!!.txtPinEntry2 != null)
                    hideKeyboard(binding!!.txtPinEntry2)
                moveToPinDetailsFragment()
            }
        }
    }

    /**
     * Hides the keyboard only if the view can take focus, using that view's window token.
     */
    fun hideKeyboard(view: View) {
        if (view.requestFocus()) {
            val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun cleanUpResources() {

    }

    override fun setToolbarTitle() {}

    /**
     * Returning true tells the caller the back press was consumed here.
     */
    override fun onBackPressed(): Boolean {
        if (binding!!.txtPinEntry2 != null)
            hideKeyboard(binding!!.txtPinEntry2)
        moveToPinDetailsFragment()
        return true
    }

    /**
     * No-op once the fragment is detached. Otherwise it pops the top back-stack entry, then shows
     * a new details fragment with empty arguments, but only when the host is SetStbPinActivity.
     */
    fun moveToPinDetailsFragment() {
        if (isAdded) {
            requireFragmentManager().popBackStack()
            val freagment = StbpinDetailsFreagment.newInstance()
            freagment.arguments = Bundle()
            if (activity is SetStbPinActivity) {
                (activity as SetStbPinActivity).showFragment(freagment, ResourceIds.fragment_app_setting_container,
                        StbpinDetailsFreagment::class.java.canonicalName, false)
            }
        }
    }

    /**
     * Returns null when the file cache, its remote config or the key is missing.
     */
    fun getStbName(): String? {
        return JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Android_app_lock_stb_name")
    }

    companion object {
        private val TAG = StbPinCreateFragment::class.java.simpleName
        /**
         * Static, so every instance shares it and the latest newInstance call decides the message
         * and analytics event for all of them.
         */
        var isPinCreateEvent = true

        fun newInstance(isPinCreate: Boolean): StbPinCreateFragment {
            isPinCreateEvent = isPinCreate
            return StbPinCreateFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters here: the binding from onCreateView must exist before the toolbar, header and
     * PIN listener are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeToolBar(binding!!.toolbar.toolbar)
        setUserProfileUi()
        binding!!.txtPinTitle.text = String.format(stringProvider.getString("stb_pin_eneter_pin_txt"), getStbName())
        showSoftKeyboard(binding!!.txtPinEntry2)
        binding!!.txtPinEntry2.setOnPinEnteredListener(object : PinEntryEditText.OnPinEnteredListener {
            // Any edit after a mismatch hides the error line again.
            override fun onPinTextChanged() {
                if (binding!!.txtPinError.isShown)
                    binding!!.txtPinError.visibility = View.GONE
            }

            // Example: the first "1234" is stored, the field is cleared and the title switches to
            // the confirm prompt. A second "1234" hides the error and sends the PIN. A second
            // "1243" shows the error and clears the field, but keeps "1234", so only the
            // confirmation is retried.
            override fun onPinEntered(str: CharSequence?) {
                // The first entry is remembered; the second one must match it
                if (TextUtils.isEmpty(mEntredPin) && !mActivateConfirmPin) {
                    mEntredPin = str.toString()
                    mActivateConfirmPin = true
                    binding!!.txtPinEntry2.setText(null)
                    binding!!.txtPinTitle.text = String.format(stringProvider.getString("stb_pin_confirm_txt"), getStbName())
                } else if (mEntredPin == str.toString()) {
                    binding!!.txtPinError.visibility = View.GONE
                    hideKeyboard(binding!!.txtPinEntry2)
                    sendStbPin(mEntredPin!!)
                } else {
                    binding!!.txtPinError.visibility = View.VISIBLE
                    binding!!.txtPinEntry2.setText(null)
                }
            }
        })
    }

    /**
     * Requests focus first; SHOW_IMPLICIT lets the system decline to open the keyboard.
     */
    fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Inflates without attaching to the container, leaving that to the fragment manager, and fills
     * the error text before onViewCreated runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = StbPinCreateBinding.inflate(inflater,container,false)
        setTextOnUi()
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun getBinding(): StbPinCreateBinding? {
        return binding
    }

    /**
     * Replaces the binding that every view access in this class goes through.
     */
    fun setBinding(binding: StbPinCreateBinding?) {
        this.binding = binding
    }

}
