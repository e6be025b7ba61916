/*
 * A Fragment screen where the user types an alphanumeric passphrase for a two-factor check and
 * sends it to the activity-scoped TwoFAViewModel. A submit disables the entry and button, shows
 * the spinner and calls the view model; the validatePassphraseLiveData observer hides the spinner,
 * re-enables input, then shows an inline or overlay error or starts a lockout. A lockout comes
 * from the view model's exceeded-limit map: freezeScreen decides, disableScreen shows the
 * remaining time and starts a CountDownTimer, and the timer calls enableScreen when it ends. The
 * two disable flags mirror the views' enabled state and gate resubmission and the visibility
 * toggle. On success dismissActivityLiveData finishes the activity with RESULT_OK and a result
 * bundle.
 */
package com.meldalia.cloud.tej.twofa.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.twofa.viewmodel.TwoFAViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.TwoFAFragment
import unnamed.ColorResourceIds
import unnamed.PassphraseSubmissionBinding
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.hideView
import unnamed.showView
import jio.cloud.drive.R

@SuppressLint("SetTextI18n")
class PassphraseSubmissionScreen : TwoFAFragment() {

    /**
     * Mirrors the submit button's enabled state; callSubmitAction checks it, so a second Done or
     * click while a request is pending does nothing.
     */
    private var disableSubmitButton: Boolean = false
    /**
     * Read by the visibility toggle, which ignores taps while the entry is disabled.
     */
    private var disablePassphraseEntry: Boolean = false
    private val twoFAViewModel: TwoFAViewModel by activityViewModel()

    /**
     * Holds the single active countdown; disableScreen cancels it before starting another so two
     * timers never write the error text at once.
     */
    private var cTimer: CountDownTimer? = null
    /**
     * Decides whether back press finishes the activity and whether TWOFA_HASH is added to the
     * result.
     */
    private var isFromPrivateFolderFlow = false
    private var showPassword: Boolean = false
    /**
     * Upper bound, in seconds, on a lockout freezeScreen will honour; a remaining time of 700 is
     * treated as no lockout and the screen is enabled.
     */
    private val exceededLimitInSeconds = 600
    /**
     * Null after onDestroyView, so every access goes through a safe call.
     */
    internal var binding: PassphraseSubmissionBinding? = null

    internal val infoIcon = "ⓘ" + " "


    private val stringRepository by inject<StringRepository>()
    /**
     * Initialised when the fragment is constructed, which resolves the lazily injected repository
     * at that moment.
     */
    private val stringProvider= stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    private fun callSubmitAction() {
        if (disableSubmitButton.not()) {
            // Both controls stay disabled until the validation observer, enableScreen or the
            // typing listener enables them again.
            handleSubmitButtonDisable(true)
            handlePassphraseEntryDisable(true)
            validatePassphrase(binding?.passphraseEntry?.text.toString())
        }
    }

    private fun cancelTimer() {
        cTimer?.cancel()
    }

    /**
     * duration is in seconds; an empty errorMsg falls back to the localized limit-exceeded text.
     */
    private fun disableScreen(errorMsg: String, duration: Long) {

        val updatedErrorMessage: String =
            errorMsg.ifEmpty { stringProvider.getString("security_incorrect_passpharase_limit_exceeded", arrayOf(), resources.getString(R.string.security_incorrect_passpharase_limit_exceeded))}
        // Writes the countdown text at once so the message appears before the first tick.
        val display = getFormattedString(updatedErrorMessage, duration)
        binding?.errorText?.text = infoIcon + display
        handleErrorMessageVisibility(true)
        handlePassphraseEntryDisable(true)
        handleSubmitButtonDisable(true)
        cancelTimer()
        // Seconds become milliseconds for the timer, e.g. a duration of 90 gives 90000 ms ticking
        // every 1000 ms.
        startTimer(updatedErrorMessage, duration * 1000, 1000L)
    }

    internal fun enableScreen() {
        handleErrorMessageVisibility(false)
        handlePassphraseEntryDisable(false)
        enableSubmitFromSixCharacters()
    }

    /** Submit is enabled only while the entry holds at least 6 characters. */
    private fun enableSubmitFromSixCharacters() =
        handleSubmitButtonDisable((binding?.passphraseEntry?.text?.length ?: 0) < 6)

    /**
     * Missing keys default to "0" and false, which leads to enableScreen. Example: exceededLimit
     * "true" with 120 remaining freezes for 120 s, while 0 or 700 remaining enables the screen.
     */
    private fun freezeScreen() {
        context?.let { ctx ->
            val data = twoFAViewModel.getExceededTimeLimit(ctx)
            val remTime = data["exceededLimitRemainingTime"]?.toLong() ?: 0L
            val shouldFreeze = data["exceededLimit"]?.toBoolean() ?: false
            if (shouldFreeze && remTime <= exceededLimitInSeconds && remTime > 0L) {
                disableScreen(data["errorMessage"] ?: "", remTime)
            } else {
                enableScreen()
            }
        }
    }

    internal fun getFormattedString(errorMsg: String, duration: Long): String {
        var errMsg = errorMsg
        // Values below 1000 are taken as seconds and others as milliseconds. For example, 90
        // becomes 90000 and formats as 01:30, and 125000 formats as 02:05.
        val dur = if (duration < 1000L) {
            duration * 1000
        } else {
            duration
        }

        // Calculate minutes and seconds
        val seconds = dur / 1000
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60

        // Format minutes and seconds with leading zeros if needed
        val formattedMinutes = minutes.toString().padStart(2, '0')
        val formattedSeconds = remainingSeconds.toString().padStart(2, '0')

        val limitExceededMsg =
            "$formattedMinutes:$formattedSeconds"
        // Without an activity, resources cannot be read, so the message is returned without the
        // time line.
        if (null != activity) {
            var message = String.format(
                stringProvider.getString("limitStringMinutes", arrayOf(), resources.getString(R.string.limitStringMinutes)), limitExceededMsg
            )
            // Up to one minute uses the singular string, e.g. 60000 gives "01:00" with
            // limitStringMinute and 61000 gives "01:01" with limitStringMinutes.
            if (dur <= 60000L) {
                message = String.format(
                    stringProvider.getString("limitStringMinute", arrayOf(), resources.getString(R.string.limitStringMinute)), limitExceededMsg
                )
            }
            errMsg += "\n$message"
        }
        return errMsg
    }

    private fun handleErrorMessageVisibility(shouldShow: Boolean) {
        binding?.errorText?.let {
            if (shouldShow) {
                it.showView()
            } else {
                it.hideView()
            }
        }

    }

    internal fun handlePassphraseEntryDisable(shouldDisable: Boolean) {
        disablePassphraseEntry = shouldDisable
        binding?.passphraseEntry?.isEnabled = shouldDisable.not()
    }

    /**
     * The flag is updated even when there is no context, but the view changes only with one; the
     * text colour is white in both states.
     */
    internal fun handleSubmitButtonDisable(shouldDisable: Boolean) {
        disableSubmitButton = shouldDisable
        context?.let { ctx ->
            binding?.submitButton?.setTextColor(ContextCompat.getColor(ctx, ColorResourceIds.white))
            binding?.submitButton?.isEnabled = shouldDisable.not()
        }
    }

    private fun hideSpinner() {
        binding?.spinner?.visibility = View.GONE
    }

    private fun setTextOnUi() {
        binding?.apply {
            submitButton.text=stringProvider.getString("submit", arrayOf(), resources.getString(R.string.submit))
            forgotButton.text=stringProvider.getString("forgotPassphraseLockScreen", arrayOf(), resources.getString(R.string.forgotPassphraseLockScreen))
            description.text=stringProvider.getString("lockScreenDescription", arrayOf(), resources.getString(R.string.lockScreenDescription))
        }

    }

    private fun setupBackPress() {
        // Bound to viewLifecycleOwner, so it is removed with the view; being always enabled, it
        // consumes back presses, which outside the private folder flow then do nothing.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isFromPrivateFolderFlow) {
                        activity?.setResult(Activity.RESULT_CANCELED)
                        activity?.finish()
                    }
                }

            }
        )
    }

    private fun setupForgotPassword() {
        binding?.forgotButton?.setOnClickListener {

            val bundle = Bundle().apply {
                putBoolean("IS_FORGOT_PASSPHRASE", true)
            }
            context?.let { ctx ->
                twoFAViewModel.handleAnalytics(ctx, DriveConstants.forgotPassphraseEvent, null)
            }
            // Moves to the create-new-passphrase destination, passing the bundle with
            // IS_FORGOT_PASSPHRASE set to true.
            NavHostFragment.findNavController(this).navigate(
                ResourceIds.passphrase_submission_screen_to_create_new_passphrase_screen, bundle
            )
        }
    }

    private fun setupObservers() {

        twoFAViewModel.validatePassphraseLiveData.observe(viewLifecycleOwner) {
            hideSpinner()
            // Every validation result re-enables the entry, and the submit button from 6
            // characters. An exceeded limit then freezes them again through freezeScreen.
            handlePassphraseEntryDisable(false)
            enableSubmitFromSixCharacters()
            // Failure is handled in one of three ways: an exceeded limit freezes the screen, an
            // overlay message goes to fragmentInteractor, and any other error is shown inline
            // under the entry.
            if (!it.status) {
                if (it.exceededLimit) {
                    freezeScreen()
                } else {
                    if (it.showMessageInOverlay) {
                        fragmentInteractor?.showMessage(it.errorMessage)
                    } else {
                        handleErrorMessageVisibility(true)
                        binding?.errorText?.text = infoIcon + it.errorMessage
                    }
                }
            }
        }

        twoFAViewModel.dismissActivityLiveData.observe(viewLifecycleOwner) {
            // Only a true status acts; a false value is ignored and the screen stays open.
            if (it.status) {
                val intent = Intent()
                val bundle = Bundle().apply {
                    putBoolean("TWOFA_STATUS", true)
                    // The hash is added only in the private folder flow and only when non-empty.
                    if (isFromPrivateFolderFlow && it.twofaHash.isNotEmpty()) {
                        putString("TWOFA_HASH", it.twofaHash)
                    }
                }
                intent.putExtra("TWOFA_BUNDLE", bundle)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }

    }

    private fun setupParent() {
        // Tapping the background hides the keyboard and clears focus from the entry.
        binding?.parentLayout?.setOnClickListener {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isAcceptingText) {
                imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
            }
            binding?.passphraseEntry?.clearFocus()
        }
    }

    private fun setupPassphraseView() {
        val alphanumericRegex = Regex("[^a-zA-Z0-9]")
        // Removes every character outside ASCII letters and digits.
        val noSpecialCharacters = InputFilter { source, start, end, dest, dstart, dend ->
            source.replace(alphanumericRegex, "") // Allow only alphanumeric characters
        }
        // Android applies these filters in array order, each receiving the previous result.
        // Pasting "ab-c" is dropped whole by the first filter; "é1" passes it because é is a
        // letter, then the regex filter reduces it to "1". The length filter caps the text at 20
        // characters.
        binding?.passphraseEntry?.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                for (i in start until end) {
                    if (!source[i].isLetterOrDigit()) return@InputFilter ""
                }
                null
            },
            InputFilter.LengthFilter(20),
            noSpecialCharacters // Apply the custom filter
        )
        binding?.passphraseEntry?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                callSubmitAction()
            }
            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs.
            return@setOnEditorActionListener false
        }

        binding?.passphraseEntry?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recomputed on every edit, e.g. 5 characters keep submit disabled and 6 enable
                // it.
                enableSubmitFromSixCharacters()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

    }

    private fun setupPasswordVisibility() {
        binding?.passwordVisibilityToggle?.setOnClickListener {
            if (disablePassphraseEntry.not()) {
                if (showPassword.not()) {
                    binding?.passphraseEntry?.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    // show `hide` icon
                    (binding?.passwordIcon as ShapeFontButton).setIconText(getString(R.string.icon_password_hide))
                    (binding?.passwordIcon as ShapeFontButton).contentDescription = getString(R.string.hide_text)
                    // Moves the cursor to the end after the transformation method changes.
                    binding?.passphraseEntry?.let {
                        it.setSelection(it.length())
                    }
                } else {
                    binding?.passphraseEntry?.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    // show `see` icon
                    (binding?.passwordIcon as ShapeFontButton).setIconText(getString(R.string.icon_password_show))
                    (binding?.passwordIcon as ShapeFontButton).contentDescription = getString(R.string.show_text)
                    binding?.passphraseEntry?.let {
                        it.setSelection(it.length())
                    }
                }
                // Flipped only after the views are updated, so the next tap takes the other
                // branch.
                showPassword = !showPassword
            }
        }
    }

    private fun setupSubmitButton() {
        binding?.submitButton?.setOnClickListener {
            callSubmitAction()
        }
    }

    private fun showSpinner() {
        binding?.spinner?.visibility = View.VISIBLE
    }

    private fun startTimer(
        message: String, durationinMs: Long, interval: Long
    ) {
        cTimer = object : CountDownTimer(durationinMs, interval) {
            override fun onFinish() {
                enableScreen()
            }

            override fun onTick(millisUntilFinished: Long) {

                // Under one second left, the screen is enabled early rather than showing "00:00".
                if(millisUntilFinished < 1000L){
                    enableScreen()
                }else{
                    // Each tick reformats the remaining milliseconds, e.g. 89000 shows "01:29",
                    // and disables both controls again, keeping the lock even if something enabled
                    // them during the countdown.
                    val display = getFormattedString(message, millisUntilFinished)
                    binding?.errorText?.text = infoIcon + display
                    handlePassphraseEntryDisable(true)
                    handleSubmitButtonDisable(true)
                }

            }
        }
        (cTimer as CountDownTimer).start()
    }

    private fun validatePassphrase(enteredPassphrase: String) {
        // Shorter input is ignored without showing the spinner.
        if (enteredPassphrase.length >= 6) {
            showSpinner()
            context?.let { ctx ->
                twoFAViewModel.validatePassphrase(
                    ctx, enteredPassphrase, true, isFromPrivateFolder = isFromPrivateFolderFlow
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = PassphraseSubmissionBinding.inflate(inflater, container, false)
        // Labels are set right after inflation so the returned view already shows the localized
        // texts.
        setTextOnUi()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown while paused; onResume re-reads the remaining time through
        // freezeScreen instead of resuming this timer.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cancelTimer()

    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Switches to pan mode while visible and recalculates any lockout, so the countdown
        // restarts from the view model's current remaining time.
        freezeScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is updated only when the argument is present; if the local value is
        // false, the view model's stored value is used instead.
        if (arguments?.containsKey("IS_PRIVATE_FOLDER_FLOW") == true) {
            twoFAViewModel.setFromPrivateFolderFlow(
                arguments?.getBoolean(
                    "IS_PRIVATE_FOLDER_FLOW"
                ) ?: false)
        }
        isFromPrivateFolderFlow =
            arguments?.getBoolean("IS_PRIVATE_FOLDER_FLOW") ?: false
        if (!isFromPrivateFolderFlow) {
            isFromPrivateFolderFlow = twoFAViewModel.isFromPrivateFolderFlow()
        }
        setupParent()
        setupPassphraseView()
        setupPasswordVisibility()
        setupSubmitButton()
        setupForgotPassword()
        // Submit starts disabled until the entry reaches 6 characters.
        handleSubmitButtonDisable(true)
        setupObservers()
        setupBackPress()
        // Runs here and again in onResume on first display; disableScreen cancels the existing
        // timer first, so only one countdown remains.
        freezeScreen()
        context?.let {ctx->
            twoFAViewModel.handleAnalytics(ctx, DriveConstants.screenViewEvent,
                hashMapOf(DriveConstants.screenName to DriveConstants.passphraseEnterEvent))
        }
    }
}
