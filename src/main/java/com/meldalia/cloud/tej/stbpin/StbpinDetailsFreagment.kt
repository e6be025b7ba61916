/*
 * A settings screen that shows whether a PIN is enabled for the device named in remote config, and
 * lets the user turn it off or open a screen to create a new one. When the view is created, its
 * texts are filled from the string provider using that name, and manageLayoutAfterChangeStatus
 * sets the switch from two stored preferences. It runs again on every resume. Tapping the PIN row
 * sends a disable request to the server when the switch is on, and opens StbPinCreateFragment when
 * it is off. A successful disable clears both preferences and then rebuilds the layout from the
 * cleared values.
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
import android.widget.LinearLayout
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
import com.privilix.StringProvider
import unnamed.JioService
import unnamed.DialogHelper
import unnamed.ResourceIds
import unnamed.Logger
import unnamed.PreferencesManager
import unnamed.RemoteConfigSource
import unnamed.ServiceLocator
import unnamed.StbpinDetailsBinding
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2

class StbpinDetailsFreagment : BaseFragment() {
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    /**
     * Built eagerly when the fragment is constructed, because .value forces the lazy lookup.
     * StringRepository must therefore be registered with ServiceLocator before this fragment is
     * instantiated.
     */
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.SETTINGS_MODULE)
    /**
     * Assigned in onCreateView. Every method that uses binding!! requires onCreateView to have run
     * first.
     */
    var binding: StbpinDetailsBinding? = null
    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructed
     * the fragment. Dialog show and hide go through it from whatever thread the service callback
     * runs on.
     */
    private val mUIHandler: Handler = Handler()
    private fun hideProgressBar() {
        // Dismissal is queued rather than run directly. A show posted earlier from the same thread
        // therefore runs before this hide.
        mUIHandler.post(Runnable { DialogHelper.dismissDialog() })
    }

    private fun showProgressDialog(progressText: String) {
        mUIHandler.post(Runnable {
            DialogHelper.showDialog(
                2,
                progressText,
                null,
                false,
                true,
                false,
                0,
                null,
                activity
            )
        })
    }

    private fun initializeToolBar(view: LinearLayout) {
        val title: AMTextView = view.findViewById<View>(ResourceIds.title_toolbar) as AMTextView
        title.setGravity(Gravity.CENTER_VERTICAL)
        title.setText(
            String.format(
                stringProvider.getString("pin_setting"),
                getStbName()
            )
        )
        val homeButton: View = view.findViewById(ResourceIds.home_button)
        // Finishes the host only while the fragment is attached. The cast requires the host to be
        // a SetStbPinActivity.
        homeButton.setOnClickListener { view ->
            if (isAdded && getActivity() != null) {
                (getActivity() as SetStbPinActivity?)!!.finish()
            }
        }
    }

    /**
     * The checked switch means the PIN is currently on, so a tap asks the server to disable it. An
     * unchecked switch opens the create screen with isEnable true.
     */
    fun onClickStbPinLayout(view: View?) {
        if (binding!!.stbPinSwitch.isChecked()) {
            sendDisableStatus()
        } else {
            moveToCreatePinFragment(true)
        }
    }

    fun onClickForgotPinLayout(view: View?) {
        // Opens the same create screen as the PIN row, but with isEnable false.
        moveToCreatePinFragment(false)
    }

    fun moveToCreatePinFragment(isEnable: Boolean) {
        val fragment: StbPinCreateFragment = StbPinCreateFragment.newInstance(isEnable)
        fragment.arguments = Bundle()
        // When the host is any other activity, nothing is shown.
        if (getActivity() is SetStbPinActivity) {
            (getActivity() as SetStbPinActivity?)!!.showFragment(
                fragment, ResourceIds.fragment_app_setting_container,
                StbPinCreateFragment::class.java.canonicalName, true
            )
        }
    }

    /**
     * Returns null when there is no file cache or no remote config; otherwise it returns the
     * configured name.
     */
    fun getStbName(): String? {
        val fileCache: JioFileCache? = JioFileCache.getOrCreateInstance()
        if (fileCache != null) {
            val configuration: RemoteConfigSource? = fileCache.remoteConfig
            if (configuration != null) {
                return configuration.getString("Android_app_lock_stb_name")
            }
        }
        return null
    }

    /**
     * Sends the disabled STB PIN status to the server
     */
    private fun sendDisableStatus() {
        val context: Context? = App.getContext()
        // With no app context, the method does nothing and shows no message. When offline, only
        // the connection snackbar appears and no request is sent.
        if (context != null) {
            if (NetworkUtils.isNetworkConnected(context)) {
                showProgressDialog(stringProvider.getString("please_wait"))
                // Progress is queued before the request so the dialog appears while the call is
                // pending.
                JioDriveAPI.sendStbCodePIn(
                    getContext(), null, "D", object : JioService.ServiceCallback {
                        override fun onSuccess() {
                            Logger.debug(TAG, "stb pin disabled")
                            // Safe-call on binding so the switch update is skipped if binding is
                            // null.
                            binding?.stbPinSwitch?.setChecked(false)
                            App.getContext()?.let {
                                LoginPrefManager.getInstance(it)
                                    ?.putString("com.meldalia.cloud.tej.STB_PIN_PREF_LOCK_STATUS", "false")
                            }
                            hideProgressBar()
                            // Removes the status key that the line above just set to "false",
                            // along with the saved PIN. The layout then reads defaults: PIN "" has
                            // length 0 and status "false", so the disabled branch runs.
                            clearSavedData()
                            // Must follow clearSavedData so the layout is computed from the
                            // cleared preferences. Skipped once detached, as it reads resources.
                            if (isAdded) manageLayoutAfterChangeStatus()
                            // Uses the outer non-null context captured before the request.
                            JioAnalyticUtil.disableStbPinEvent(context.getApplicationContext())
                            Util.showCustomSnackBar(
                                getActivity(),
                                stringProvider.getString("stb_pin_disable_msg"),
                                Snackbar.LENGTH_LONG
                            )
                        }

                        // On failure, the switch and both preferences stay unchanged; only an
                        // error snackbar is shown and the progress dialog is dismissed.
                        override fun onFault(e: JioTejException?) {
                            Logger.debug(
                                TAG,
                                "stb pin disabled error"
                            )
                            Util.showCustomSnackBar(
                                getActivity(),
                                stringProvider.getString("something_went_wrong"),
                                Snackbar.LENGTH_LONG
                            )
                            hideProgressBar()
                        }
                    })
            } else {
                Util.showCustomSnackBar(
                    getActivity(),
                    stringProvider.getString("msg_error_connection"),
                    Snackbar.LENGTH_LONG
                )
            }
        }
    }

    /**
     * use to show user profile name
     */
    private fun setUserProfileUi() {
        // Shows the first name and the locale in separate fields. Each field is hidden when its
        // value is null or empty, including when no user is returned.
        val mCurrentUser: JioUser? = JioUtils.fetchUserDetails(App.Companion.getContext())
        var fName: String? = mCurrentUser?.firstName
        val user: String? = mCurrentUser?.locale
        if (!TextUtils.isEmpty(fName)) {
            binding!!.userNameText.setVisibility(View.VISIBLE)
            binding!!.userNameText.setText(fName)
        } else {
            binding!!.userNameText.setVisibility(View.GONE)
        }
        if (!TextUtils.isEmpty(user)) {
            binding!!.userDetailText.setVisibility(View.VISIBLE)
            binding!!.userDetailText.setText(user)
        } else {
            binding!!.userDetailText.setVisibility(View.GONE)
        }
    }

    /**
     * This function will manage ui according to user action
     */
    fun manageLayoutAfterChangeStatus() {
        // The PIN counts as enabled when either the saved PIN is exactly four characters or the
        // lock status equals "true" in any case. For example, PIN "1234" with status "false" gives
        // enabled, and PIN "" with status "TRUE" also gives enabled. PIN "123" with status "false"
        // gives disabled. A null status from a missing LoginPrefManager compares as not equal and
        // counts as false. Calls resources, so it needs the fragment to be attached.
        val mPreferenceManager: PreferencesManager? = PreferencesManager.Companion.getOrCreate(App.Companion.getContext())
        val pref_pin: String? = mPreferenceManager?.getString("com.meldalia.cloud.tej.stbpin_pref_save_pin", "")
        val mLoginPrefManager: LoginPrefManager? = App.getContext()?.let { LoginPrefManager.getInstance(it) }
        val status: String? = mLoginPrefManager?.getString("com.meldalia.cloud.tej.STB_PIN_PREF_LOCK_STATUS", "false")
        if (pref_pin != null && pref_pin.length == 4 ||
            status.equals("true", ignoreCase = true)
        ) {
            // The profile names are only refreshed when the PIN is on, and they sit inside the
            // section that becomes visible.
            setUserProfileUi()
            binding!!.stbPinSwitch.setChecked(true)
            binding!!.stbPinSwitch.setContentDescription(resources.getString(StringResourceIds2.disable_pin_for_stb))
            binding!!.sameAccountLayout.setVisibility(View.VISIBLE) //Show same account view
        } else {
            binding!!.stbPinSwitch.setChecked(false)
            binding!!.stbPinSwitch.setContentDescription(resources.getString(StringResourceIds2.enable_pin_for_stb))
            binding!!.sameAccountLayout.setVisibility(View.GONE)
            // In the disabled branch, any stored PIN is removed, such as one that is not four
            // characters long. This call requires a non-null app context.
            val mPreferenceManager: PreferencesManager? = PreferencesManager.Companion.getOrCreate(
                App.Companion.getContext()!!
            )
            mPreferenceManager?.remove("com.meldalia.cloud.tej.stbpin_pref_save_pin") //remove old saved value
        }
        // Replaces the unformatted text set in onViewCreated with one that includes the device
        // name.
        binding!!.forgotInfoText.setText(
            String.format(
                stringProvider.getString("stb_pin_forgot_info_txt"),
                getStbName()
            )
        )
    }

    /**
     * Removes the saved PIN and the lock status. A later manageLayoutAfterChangeStatus therefore
     * always takes the disabled branch.
     */
    fun clearSavedData() {
        val mPreferenceManager: PreferencesManager? =
            PreferencesManager.Companion.getOrCreate(App.Companion.getContext())
        mPreferenceManager?.remove("com.meldalia.cloud.tej.stbpin_pref_save_pin") //Empty password
        App.getContext()?.let {
            LoginPrefManager.getInstance(it)?.remove("com.meldalia.cloud.tej.STB_PIN_PREF_LOCK_STATUS")
        }
    }

    override fun setToolbarTitle() {}
    override fun onBackPressed(): Boolean {
        // Returns false in both branches, whether or not the fragment is visible to the user.
        if (userVisibleHint) {
        } else {
            return false
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, so the container attaches the returned root itself.
        binding = StbpinDetailsBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts are set first, then the switch state, then the click listeners. As a result, no
        // tap is handled before the layout reflects the stored state.
        val toolbar: LinearLayout = binding!!.toolbar.toolbar
        initializeToolBar(toolbar)
        binding!!.pinSettingTitle.setText(
            String.format(
                stringProvider.getString("pin_setting"),
                getStbName()
            )
        )
        binding!!.stbPinInfoText.setText(
            String.format(
                stringProvider.getString("stb_pin_info"),
                getStbName()
            )
        )
        binding!!.userTitleText.setText(stringProvider.getString("stb_pin_user_title_txt"))
        binding!!.sameAccountInfoText.setText((stringProvider.getString("stb_pin_same_account_info")))
        binding!!.forgotPinText.setText((stringProvider.getString("stb_pin_forgot_txt")))
        // Replaced right after by the formatted version in manageLayoutAfterChangeStatus.
        binding!!.forgotInfoText.setText((stringProvider.getString("stb_pin_forgot_info_txt")))
        // Also runs on the first onResume, so the layout is computed twice when the screen first
        // appears.
        manageLayoutAfterChangeStatus()
        binding!!.forgotPinLayout.setOnClickListener(View.OnClickListener { v -> onClickForgotPinLayout(v) })
        binding!!.stbPinLayout.setOnClickListener(View.OnClickListener { v -> onClickStbPinLayout(v) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the switch from preferences each time the fragment resumes, so values changed
        // while another screen was in front are picked up.
        manageLayoutAfterChangeStatus()
    }

    override fun cleanUpResources() {}

    companion object {
        /**
         * Tag used by the Logger calls in the disable callbacks.
         */
        val TAG = StbpinDetailsFreagment::class.java.simpleName

        /**
         * use to get fragment instance
         */
        fun newInstance(): StbpinDetailsFreagment {
            // Created with no arguments; the screen's state comes from preferences rather than
            // from a Bundle.
            val fragment: StbpinDetailsFreagment = StbpinDetailsFreagment()
            return fragment
        }
    }
}
