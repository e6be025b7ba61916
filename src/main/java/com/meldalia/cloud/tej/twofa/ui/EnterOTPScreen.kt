/*
 * Runs the screen where the user enters a one-time code that confirms a new or reset passphrase,
 * passed in with the user's email and mobile number as arguments. Typing at least six characters
 * enables submit, and submitting cancels the resend countdown and hands the code and passphrase to
 * TwoFAViewModel. Observers on the send and validate LiveData hide the progress view, bring back
 * resend and restart the countdown; a successful validation shows a message and then navigates.
 * Each countdown tick saves the remaining seconds in AMPreferences, and onPause saves a timestamp,
 * so onResume can continue the countdown. onDetach clears both keys.
 */
package com.meldalia.cloud.tej.twofa.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.twofa.viewmodel.TwoFAViewModel
import com.privilix.StringProvider
import java.util.Date
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AMPreferences
import unnamed.TwoFAFragment
import unnamed.ClickDebounceHelper
import unnamed.ColorResourceIds
import unnamed.EnterOtpBinding
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.hideViewGone
import unnamed.showView

class EnterOTPScreen : TwoFAFragment() {
    /**
     * Set in onCreateView; every view access goes through ?. so calls made while there is no view
     * do nothing.
     */
    private var binding: EnterOtpBinding? = null
    private val twoFAViewModel: TwoFAViewModel by viewModel()
    /**
     * True from the moment startTimer runs until showResendOtpReady clears it; the resend click
     * does nothing while it is set.
     */
    private var disableResendOtp = false
    /**
     * Mirrors the submit button's enabled state so the keyboard Done action, which skips the
     * button, can check it too.
     */
    private var disableSubmitButton = false
    /**
     * Stops startTimer from creating a second CountDownTimer; cancelTimer and onFinish reset it.
     */
    private var isTimerRunning = false
    /**
     * Picks the success message and the screen name sent with the enter event.
     */
    private var isNewPassphraseFlow = false

    private var userEmailId: String = ""
    private var userMobileNumber: String = ""
    private var passphrase: String = ""
    private var cTimer: CountDownTimer? = null

    private val stringRepository : StringRepository by inject()

    /**
     * Reading the injected repository in an initializer resolves it when the fragment is
     * constructed, so Koin must be started by then.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EnterOtpBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Removing both keys means the next visit starts from the 30-second default with no
     * elapsed-time offset.
     */
    override fun onDetach() {
        super.onDetach()
        AMPreferences.removeKey(context, "TWO_FA_RESEND_OTP_COUNTDOWN_TIME_LEFT")
        AMPreferences.removeKey(context, "TWO_FA_RESEND_OTP_TIMER")
    }

    /**
     * Stores the pause moment in milliseconds, not a time left; the remaining seconds are already
     * saved by each tick.
     */
    override fun onPause() {
        super.onPause()
        cancelTimer()
        AMPreferences.applyLong(
            context,
            "TWO_FA_RESEND_OTP_COUNTDOWN_TIME_LEFT",
            Date().time
        )
    }

    override fun onResume() {
        super.onResume()
        val currentTime = Date().time
        // With the current time as the default, a missing pause timestamp gives zero elapsed time,
        // as on first display.
        val lastTime = Date().time
        val startTime = AMPreferences.getLongOrDefault(
            context,
            "TWO_FA_RESEND_OTP_COUNTDOWN_TIME_LEFT",
            lastTime
        )

        // Example: last saved tick 20, paused 8.9 s ago gives 20 - 8 = 12 (division truncates), so
        // startTimer(13); paused 25 s ago gives -5, so resend becomes ready. On first display no
        // keys exist, giving startTimer(31).
        var timeToStart =
            AMPreferences.getLongOrDefault(context, "TWO_FA_RESEND_OTP_TIMER", 30)
        timeToStart -= (currentTime - startTime) / (1000)
        // A negative result means the countdown ran out while paused, so no timer starts and
        // resend is enabled with its default label.
        if (timeToStart >= 0)
            // The extra second means a saved 0 still gets a one-second timer whose tick can reach
            // the branch that re-enables resend.
            startTimer(timeToStart + 1)
        else
            showResendOtpReady()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupText()
        // Missing arguments become empty strings or false; setupTitle must run after these reads
        // because it branches on them.
        userEmailId = arguments?.getString("EMAIL_ID") ?: ""
        userMobileNumber = arguments?.getString("MOBILE_NUMBER") ?: ""
        passphrase = arguments?.getString("PASS_PHRASE") ?: ""
        isNewPassphraseFlow = arguments?.getBoolean("IS_NEW_PASSPHRASE") ?: false

        // This button only navigates up, like the back handler.
        binding?.enterOtpButton?.setOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }
        setupTitle()
        setupBackPress()
        setupResendOtp()
        setupOtpEntry()
        setupSubmitButton()
        setupObservers()
        setupParent()
        // Submit starts disabled until the text watcher sees six characters.
        handleSubmitButtonDisable(true)
        context?.let {
            if (isNewPassphraseFlow) {
                twoFAViewModel.handleAnalytics(
                    it,
                    DriveConstants.passphraseEnterEvent,
                    hashMapOf(DriveConstants.screenName to DriveConstants.forgotPassphraseKey)
                )
            } else {
                twoFAViewModel.handleAnalytics(
                    it,
                    DriveConstants.passphraseEnterEvent,
                    hashMapOf(DriveConstants.screenName to DriveConstants.setupPassphraseEvent)
                )
            }
        }
    }

    /**
     * Sets default texts; setupTitle then replaces otpSubtext and handleErrorViewVisibility
     * replaces the error text.
     */
    private fun setupText() {
        binding?.otpTitle?.text = stringProvider.getString("enter_OTP")
        binding?.otpSubtext?.text = stringProvider.getString("enter_otp_to_mobile")
        binding?.enterOtpEditText?.hint = stringProvider.getString("enter_OTP")
        binding?.enterOtpErrorTextView?.text =
            stringProvider.getString("password_not_matched")

        binding?.resendOtpButton?.text = stringProvider.getString("resend_otp")
        binding?.submitOtpButton?.text = stringProvider.getString("submit")

    }

    @SuppressLint("SetTextI18n")
    private fun setupTitle() {
        // With both values set the subtext reads prefix, mobile, " & ", a line break and the
        // email; with neither it is empty.
        if (userEmailId.isNotEmpty() && userMobileNumber.isNotEmpty()) {
            binding?.otpSubtext?.text =
                stringProvider.getString("enterOTPtoMobile") + " " + userMobileNumber + " & \n" + userEmailId
        } else if (userMobileNumber.isNotEmpty()) {
            binding?.otpSubtext?.text =
                stringProvider.getString("enterOTPtoMobile") + " " + userMobileNumber
        } else if (userEmailId.isNotEmpty()) {
            binding?.otpSubtext?.text =
                stringProvider.getString("enterOTPtoMobile") + " " + userEmailId
        } else {
            binding?.otpSubtext?.text = ""
        }
    }

    private fun setupBackPress() {
        // Bound to viewLifecycleOwner, so the callback goes away with the view; while present it
        // takes every back press and navigates up.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavHostFragment.findNavController(this@EnterOTPScreen).navigateUp()
            }
        })
    }

    private fun cancelTimer() {
        // Does nothing when no timer was ever created; it does not re-enable resend, which stays
        // blocked until a later result restarts and finishes a countdown.
        cTimer?.apply {
            cancel()
            isTimerRunning = false
        }
    }

    private fun setupResendOtp() {
        // Hides resend and shows progress; the fetchOTPLiveData observer undoes both when the send
        // result arrives.
        binding?.resendOtpButton?.setOnClickListener {
            if (!disableResendOtp) {
                binding?.enterOtpErrorTextView?.clearFocus()
                cancelTimer()
                handleResendOtpVisibility(false)
                showPassphraseProgress(true)
                context?.let { it1 -> twoFAViewModel.handleSendOtp(it1) }
            }
        }
    }

    private fun enableDisableResendOtp(disable: Boolean) {
        disableResendOtp = disable
    }

    /** Resend shows its default label in the link colour and is enabled. */
    private fun showResendOtpReady() {
        binding?.resendOtpButton?.text = stringProvider.getString("resendOTP") ?: ""
        context?.let {
            binding?.resendOtpButton?.setTextColor(
                resources.getColor(ColorResourceIds.link_tab_color)
            )
        }
        enableDisableResendOtp(false)
    }

    private fun setupOtpEntry() {
        binding?.enterOtpEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the error; six or more characters enable submit, so longer input
                // is not rejected here.
                handleErrorViewVisibility("", false)
                if (s != null && s.length >= 6) {
                    handleSubmitButtonDisable(false)
                } else {
                    handleSubmitButtonDisable(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Returning false lets the keyboard's default Done handling run after validation.
        binding?.enterOtpEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!disableSubmitButton) {
                    validateOtp(binding?.enterOtpEditText?.text.toString())
                }
            }
            false
        }
    }

    private fun setupSubmitButton() {
        // Only this button path goes through the debounce helper on lifecycleScope; the Done
        // action calls validateOtp directly.
        val clickListener = ClickDebounceHelper.debounce(coroutineScope = lifecycleScope) {
            if (!disableSubmitButton) {
                validateOtp(binding?.enterOtpEditText?.text.toString())
            }
        }
        binding?.submitOtpButton?.setOnClickListener(clickListener)
    }

    private fun setupObservers() {
        // Every outcome hides progress, shows resend and starts a new 30-second countdown; an
        // error is shown through fragmentInteractor, while a failure goes into the inline error
        // text.
        twoFAViewModel.fetchOTPLiveData.observe(viewLifecycleOwner, { cw ->
            showPassphraseProgress(false)
            when {
                cw.isSuccess() -> {
                    handleResendOtpVisibility(true)
                    startTimer()
                }
                cw.isError() -> {
                    fragmentInteractor?.let { it.showMessage(cw.message()) }
                    handleResendOtpVisibility(true)
                    startTimer()
                }
                cw.isFailure() -> {
                    handleErrorViewVisibility(cw.message(), true)
                    handleResendOtpVisibility(true)
                    startTimer()
                }
            }
        })

        // Success sends the reset event with the forgotPassphraseKey screen name in both flows,
        // then navigates from the message callback.
        twoFAViewModel.validateOTPLiveData.observe(viewLifecycleOwner, { cw ->
            showPassphraseProgress(false)
            when {
                cw.isSuccess() -> {
                    context?.let {
                        twoFAViewModel.handleAnalytics(
                            it,
                            DriveConstants.passphraseResetEvent,
                            hashMapOf(DriveConstants.screenName to DriveConstants.forgotPassphraseKey)
                        )
                    }
                    if (activity != null) {
                        var msg = stringProvider.getString("reset_passphrase_success")
                        if (isNewPassphraseFlow) {
                            msg = stringProvider.getString("passphrase_success")
                        }
                        fragmentInteractor?.showMessage(
                            msg
                        ) {
                            val navigateTo = fragmentInteractor?.currentDestinationId()
                            // The callback may run after the fragment is gone, so navigation needs
                            // isAdded; destinations other than the two listed cause no navigation.
                            if (isAdded) {
                                if (navigateTo == ResourceIds.passphrase_submission_screen) {
                                    NavHostFragment.findNavController(this)
                                        .navigate(ResourceIds.action_pop_back_passphrase_submission_screen)
                                } else if (navigateTo == ResourceIds.security_options_screen) {
                                    NavHostFragment.findNavController(this)
                                        .navigate(ResourceIds.action_pop_back_security_options_screen)
                                }
                            }
                        }
                    }
                }
                // Error and failure restart the countdown, so the user must wait again before
                // asking for a new code.
                cw.isError() -> {
                    fragmentInteractor?.let { it.showMessage(cw.message()) }
                    handleResendOtpVisibility(true)
                    startTimer()
                }
                cw.isFailure() -> {
                    handleErrorViewVisibility(cw.message(), true)
                    handleResendOtpVisibility(true)
                    startTimer()
                }
            }
        })
    }

    private fun setupParent() {
        // Tapping the background hides the soft keyboard if it is up and takes focus off the code
        // field.
        binding?.enterOtpLayout?.setOnClickListener {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isAcceptingText) {
                imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
            }
            binding?.enterOtpEditText?.clearFocus()
        }
    }

    /**
     * Sends the raw field text with the passphrase from the arguments; resend stays hidden and the
     * countdown stays stopped until validateOTPLiveData reports back.
     */
    private fun validateOtp(otp: String) {
        binding?.enterOtpErrorTextView?.clearFocus()
        cancelTimer()
        handleResendOtpVisibility(false)
        showPassphraseProgress(true)
        context?.let {
            twoFAViewModel.handlePassphraseCreation(
                it,
                otp,
                passphrase
            )
        }
    }

    //region state handlers
    private fun handleErrorViewVisibility(message: String, visibility: Boolean) {
        if (visibility) {
            binding?.enterOtpErrorTextView?.showView()
            binding?.enterOtpErrorTextView?.text = message
        } else {
            binding?.enterOtpErrorTextView?.hideViewGone()
            binding?.enterOtpErrorTextView?.text = ""
        }
    }

    private fun handleResendOtpVisibility(visibility: Boolean) {
        if (visibility) {
            binding?.resendOtpButton?.showView()
        } else {
            binding?.resendOtpButton?.hideViewGone()
        }
    }

    private fun handleSubmitButtonDisable(disable: Boolean) {
        // A disabled button gets half-white text on top of isEnabled being false.
        disableSubmitButton = disable
        context?.apply {
            binding?.submitOtpButton?.setTextColor(resources.getColor(
                if (disable) ColorResourceIds.white_50
                else ColorResourceIds.white
            ))
        }
        binding?.submitOtpButton?.isEnabled = !disable
    }

    private fun showPassphraseProgress(show: Boolean) {
        if (show) {
            binding?.enterOtpProgress?.showView()
        } else {
            binding?.enterOtpProgress?.hideViewGone()
        }
    }
    //endregion

    private fun startTimer(timeToStart: Long = 30) {
        enableDisableResendOtp(true)
        if (!isTimerRunning) {
            isTimerRunning = true
            cTimer = object : CountDownTimer(timeToStart * 1000, 1000) {
                override fun onFinish() {
                    isTimerRunning = false
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Whole seconds, truncated; this same value is the count that onResume later
                    // reads back.
                    var seconds: Long = millisUntilFinished / 1000
                    if (seconds.toInt() > 0) {
                        binding?.resendOtpButton?.text =
                            stringProvider.getString("resend_otp_in")?.let {
                                String.format(it, seconds.toString())
                            }
                        context?.let {
                            binding?.resendOtpButton?.setTextColor(
                                resources.getColor(ColorResourceIds.gray_80)
                            )
                        }
                    } else {
                        // Within the timer, resend is re-enabled only here, on a tick reporting
                        // under one second left; onFinish does not re-enable it (onResume does
                        // when the countdown ran out while paused).
                        showResendOtpReady()
                    }
                    AMPreferences.applyLong(
                        context,
                        "TWO_FA_RESEND_OTP_TIMER",
                        (millisUntilFinished / 1000)
                    )
                }
            }.start()
        }
    }
}
