/*
 * Shows a welcome-back screen. Localized labels come from a string provider, and each start with a
 * connection loads the user's name and storage usage into the bound views, colouring a progress
 * bar by the used percentage. The view binding is created in onCreateView and read by every later
 * step, so those steps assume the view exists. A file-helper hook is attached on each resume and
 * removed on pause; while attached it tracks connectivity in a shared field and warns when the
 * connection is lost. Clicking the continue button reaches the host activity, which onAttach
 * requires to be a WelcomeActivity.
 */
package com.meldalia.cloud.tej.client.frag

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.client.app.WelcomeActivity
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import unnamed.ContentPickerListener
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.WelcomeBackBinding

class WelcomeBackFragment2 : BaseFragment() {

    private val sdkLazy = ServiceLocator.resolve(StringRepository::class.java)
    /**
     * Built once when the fragment is constructed; every label, the welcome template and the
     * connectivity warning are read from it.
     */
    private val stringProvider: StringProvider = sdkLazy.value.createStringProvider(SdkModule.AUTH_MODULE)

    /**
     * Last connectivity state reported through the hook, not set by onStart; it starts false, so a
     * loss reported before any connection shows no snackbar.
     */
    var isNetworkConnected: Boolean = false
    var binding: WelcomeBackBinding? = null
    private var listener: ContentPickerListener? = null
    private var fileHelperHook: FilesHelper.FileListHookBase? = null

    override fun setToolbarTitle() {
    }

    private fun attachHookToHelper() {
        // A new hook object is created on each resume, and the field keeps the latest so onPause
        // removes that same instance.
        fileHelperHook = object : FilesHelper.FileListHookBase() {
            override fun onFetchUploadQueue(files: List<UploadFile>?, isTrayRequired: Boolean) {
            }

            override fun onAdjustFABButton(delay: Int) {
            }

            override fun networkChanged(isNetworkConnected: Boolean) {
                if (!isNetworkConnected) {
                    // Only warn when the connection was up before
                    if (this@WelcomeBackFragment2.isNetworkConnected) {
                        Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                    }
                    this@WelcomeBackFragment2.isNetworkConnected = false
                } else {
                    this@WelcomeBackFragment2.isNetworkConnected = true
                }
            }

        }
        // The field is nullable, so the cast hands setHook a non-null hook.
        SdkWrapper.getInstance()?.fileHelper?.setHook(fileHelperHook as FilesHelper.FileListHookBase)
    }

    private fun getFileSize(sizeInBytes: Long): String {
        // Non-positive sizes return early, which also keeps log10 away from zero and negative
        // input.
        if (sizeInBytes <= 0) return "0 KB"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // This is the largest power of 1024 not above the size: 1536 gives a ratio of about 1.06,
        // so 1 and "1.5 KB"; 5 × 1024³ gives 3 and "5 GB". The pattern keeps at most one decimal.
        val digitGroups = (log10(sizeInBytes.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(sizeInBytes / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    private fun getUserInformation() {
        val userInfo = JioDriveAPI.getUserInformation(context)
        if (userInfo != null) {
            binding?.welcomeText?.text = String.format(stringProvider.getString("welcome_back_text"), userInfo.firstName)
            // expiryTime is formatted as the total byte count here, and balance as the used count
            // below.
            binding?.storageText?.text = getFileSize(userInfo.expiryTime)
            binding?.progressBar?.max = 100
            val information = JioDriveAPI.getUserInformation(activity)
            if (information != null) {
                // Both values are scaled to GiB only for the ratio: a balance of 3 GiB over an
                // expiryTime of 4 GiB gives 75, and a zero or negative total leaves 0.
                val usedMemory = (information.balance / (1024.0 * 1024.0 * 1024.0))
                val totalMemory = (information.expiryTime / (1024.0 * 1024.0 * 1024.0))
                var size = 0
                if (totalMemory > 0.0) {
                    size = ((usedMemory * 100) / totalMemory).toInt()
                }
                binding?.usedText?.text =  getFileSize(information.balance)
                setProgressBarStatus(size)
            }
        }
        // Logged on each call, even when no user information came back.
        JioAnalyticUtil.logScreenViewed(activity, "Welcome_Back", "")
    }

    // Picks the bar colour from the used percentage, keeping the drawable's bounds
    private fun setProgressBarStatus(size: Int) {
        // The !! requires the binding, bar and drawable to be present and throws otherwise.
        val bounds = binding?.progressBar?.progressDrawable?.bounds!!
        val resources = resources
        // Bands: 51 to 90 selects orange, above 90 selects red, and anything else selects the
        // default, so 75 is orange, 95 is red and 30 is default.
        if (binding?.progressBar?.progressDrawable !== resources.getDrawable(R.drawable.jio_progress_horizontal_orange) &&
            size > 50 && size <= 90) {
            binding?.progressBar?.progressDrawable = resources.getDrawable(R.drawable.jio_progress_horizontal_orange)
            binding?.progressBar?.progressDrawable?.bounds = bounds
        } else if (binding?.progressBar?.progressDrawable !== resources.getDrawable(R.drawable.jio_progress_horizontal_red) &&
            size > 90) {
            binding?.progressBar?.progressDrawable = resources.getDrawable(R.drawable.jio_progress_horizontal_red)
            binding?.progressBar?.progressDrawable?.bounds = bounds
        } else if (binding?.progressBar?.progressDrawable !== resources.getDrawable(R.drawable.jio_progress_horizontal_default)) {
            binding?.progressBar?.progressDrawable = resources.getDrawable(R.drawable.jio_progress_horizontal_default)
            binding?.progressBar?.progressDrawable?.bounds = bounds
        } else {
            binding?.progressBar?.progressDrawable = resources.getDrawable(R.drawable.jio_progress_horizontal_red)
            binding?.progressBar?.progressDrawable?.bounds = bounds
        }
        // Progress is on the 0 to 100 scale set in getUserInformation.
        binding?.progressBar?.progress = size
    }

    private fun setTextOnUi() {
        binding?.missedText?.text = stringProvider.getString("we_missed_you_text")
        binding?.storageConsumedText?.text = stringProvider.getString("storage_space_consumed")
        binding?.continueText?.text = stringProvider.getString("continue_welcome_back_text")
        binding?.notYourAccountText?.text = stringProvider.getString("not_your_account")
        binding?.dontWorryText?.text = stringProvider.getString("dont_worry_go_to_my_account")
        binding?.verifyEmailText?.text = stringProvider.getString("verify_my_email")
        binding?.letsGoButton?.text = stringProvider.getString("lets_go")
        binding?.welcomeScOfText?.text = stringProvider.getString("welcome_sc_of")
        binding?.welcomeScStorageText?.text = stringProvider.getString("welcome_sc_storage")
    }

    fun onContinueClicked(view: View?) {
        // Does nothing if no listener is attached; the view argument is not used.
        listener?.onClickContinueButton()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a WelcomeActivity; any other host throws ClassCastException here.
        listener = context as WelcomeActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WelcomeBackBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        // Removes the instance attached in the latest onResume, so the hook receives events only
        // while the fragment is resumed.
        SdkWrapper.getInstance()?.fileHelper?.removeHook(fileHelperHook)
    }

    override fun onResume() {
        super.onResume()
        attachHookToHelper()
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, so returning to the screen reloads the usage; when offline, only the
        // warning is shown and the views are not updated.
        if (Util.isConnected(requireContext())) {
            getUserInformation()
        } else {
            Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding is already set for the labels and the click
        // listener.
        setTextOnUi()
        val ref = App.getInstance()
        if (ref != null) {
            val sharedPrefManager = LoginPrefManager.getInstance(ref)
            // The shown flag is stored as soon as the view is created, before the user continues.
            sharedPrefManager?.putBoolean("is_welcome_back_shown", true)
        }
        binding?.letsGoButton?.setOnClickListener { onContinueClicked(it) }
    }
}
