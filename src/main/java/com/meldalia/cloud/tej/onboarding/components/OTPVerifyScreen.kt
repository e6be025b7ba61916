/*
 * Renders an OTP verification screen with six single-digit fields, SMS auto-fill, a resend
 * countdown and a submit button. Digits flow up from OTPInputField through onOtpComplete into the
 * otp state owned by OTPVerifyScreen, whose button stays disabled until that string has six
 * characters and then calls loginByOtp. The countdown is driven by the view model's isRunning
 * flag, which OtpLifecycleObserver toggles on pause and resume. The LaunchedEffect keyed on that
 * flag calls startTimer again on each change. OtpDisposeHandler clears the flag and removes the
 * observer when the content leaves composition.
 */
package com.meldalia.cloud.tej.onboarding.components

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.telephony.SmsMessage
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsButton.JDSButtonState
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import com.meldalia.cloud.tej.onboarding.ui.components.FileHeader
import com.meldalia.cloud.tej.onboarding.util.Util
import com.meldalia.cloud.tej.onboarding.viewmodel.OTPVerifyVM
import jio.cloud.drive.log.JioLog
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import unnamed.BooleanStateHolder
import unnamed.JDSButtonAttributes
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.JdsColors
import unnamed.LocaleFontProvider
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.LoginDetailModel
import unnamed.ColorResourceIds
import androidx.compose.ui.text.font.FontWeight

/**
 * Keeps six digit states and one shared currentFocusIndex. Typing, pasting and backspace all write
 * to the slot at currentFocusIndex, not to the field the event came from. Each path reports the
 * whole joined string, where empty slots add nothing, through onOtpComplete.
 */
@Composable
fun OTPInputField(
    onOtpComplete: (String) -> Unit,
    viewmodel: OTPVerifyVM,
) {
    val otpCount = 6
    // Each slot starts empty, and remember keeps the states across recompositions.
    val otpDigits = remember {
        List(otpCount) { mutableStateOf("") }
    }
    // This is the slot that edits act on. Clicks set it, each entered digit moves it forward,
    // backspace moves it back, and an invalid OTP resets it to 0.
    val currentFocusIndex = remember { mutableStateOf(0) } // Default to the first field
    // One FocusRequester per field, attached by index in the modifier chain below, so focus can
    // move along with currentFocusIndex.
    val focusRequesters = remember { List(otpCount) { FocusRequester() } }
    val focusManager = LocalFocusManager.current
    // Becoming true triggers the reset effect below.
    val isInavalidOtp by viewmodel.isInavalidOtp().collectAsState()
    // The callback gets the broadcast intent, which may be null, and tries to pull the code out of
    // each PDU in the "pdus" extra.
    SystemBroadcastReceiver(systemAction = "android.provider.Telephony.SMS_RECEIVED") { intent ->

        // Process received SMS
        JioLog.d("receivedOtpTest", "OTP Received")

        val bundle: Bundle? = intent?.extras
        try {
            if (bundle != null) {
                // A pdu that is not a ByteArray throws at the cast below. The outer catch handles
                // it, and any remaining PDUs are skipped.
                val pdusObj: Array<*>? = bundle.get("pdus") as Array<*>?
                if (pdusObj != null) {
                    for (pdu in pdusObj) {
                        val sms =
                            SmsMessage.createFromPdu(pdu as ByteArray)
                        val phoneNumber = sms.getDisplayOriginatingAddress()
                        val message = sms.getDisplayMessageBody()
                        try {
                            // Only messages whose sender and body both contain the fixed
                            // substrings are parsed.
                            if (phoneNumber.contains("JIONET") && message.contains("is your one time password")) {
                                val validMessage = viewmodel.parseOTP(message)
                                // An empty result from parseOTP means no code was found. Otherwise
                                // the loop reads one character per slot, six in all, so only the
                                // first six characters are used.
                                if (validMessage.length > 0) {
                                    otpDigits.forEachIndexed { index, _ ->
                                        otpDigits[index].value = validMessage[index].toString()
                                    }
                                    // Enables the submit state in the view model, reports the full
                                    // code and parks the index on the last slot, so backspace
                                    // starts from the end.
                                    viewmodel.isOtpButtonEnabled(true)
                                    onOtpComplete(otpDigits.joinToString("") { it.value })
                                    currentFocusIndex.value = otpDigits.size - 1
                                }
                            }
                        } catch (e: Exception) {
                            // A failure here only skips this PDU; the loop continues with the next
                            // one.
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }
    // Reset OTP state when invalid OTP occurs
    LaunchedEffect(isInavalidOtp) {
        // Clears all digits, then resets the flag, so the effect runs again only when a new
        // invalid result sets it. It also returns the index to slot 0 and drops focus, so the user
        // must tap a field to type again.
        if (isInavalidOtp) {
            otpDigits.forEach { it.value = "" } // Clear all OTP inputs
            viewmodel.isInavalidOtp(false)
            currentFocusIndex.value = 0 // Move focus to the first input field
            focusManager.clearFocus() // Clear the focus from the current field
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween, // Spacing between OTP fields
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each field shows its own state, but onValueChange writes to
        // otpDigits[currentFocusIndex], whatever index this field has.
        otpDigits.forEachIndexed { index, value ->
            Column(
                modifier = Modifier.size(OBDimens.dp44),
                verticalArrangement = Arrangement.Top,
                ) {
                BasicTextField(
                    value = value.value,
                    onValueChange = { input ->
                        if (input.length == 1 && input.all { it.isDigit() }) {
                            otpDigits[currentFocusIndex.value].value = input
                            // Advances unless on the last slot: a digit typed at index 2 moves
                            // focus to index 3, while one typed at index 5 stays there.
                            if(input.length > 0 && currentFocusIndex.value < otpCount - 1) {
                                currentFocusIndex.value++
                                focusRequesters[currentFocusIndex.value].requestFocus() // Move focus to the next field
                            }
                            onOtpComplete(otpDigits.joinToString("") { it.value })
                        } else if (input.length == otpCount && input.all { it.isDigit() }) {
                            // A six-digit paste fills only the slots that remain from the current
                            // index. For example, at index 2, substring(0, 4) takes the first four
                            // pasted digits and puts them into slots 2 to 5.
                            var filteredOTP = input.substring(0, otpCount - currentFocusIndex.value)
                            filteredOTP.forEachIndexed{index, one ->
                                otpDigits[currentFocusIndex.value].value = one.toString()
                                // The index stops at 5, so the last pasted character never moves
                                // it past the final slot.
                                if (currentFocusIndex.value < otpCount - 1) {
                                    currentFocusIndex.value++
                                    focusRequesters[currentFocusIndex.value].requestFocus() // Move focus to the next field
                                }
                            }
                            onOtpComplete(otpDigits.joinToString("") { it.value })


                        }

                    },
                    modifier = Modifier
                        .width(OBDimens.dp44)
                        .height(OBDimens.dp32)

                        .background(JdsColors.lightGray) // Background color of text field
                        .clickable {
                            // Clicking makes this field's slot the target for later edits.
                            currentFocusIndex.value = index
                        }
                        .align(Alignment.CenterHorizontally)
                        .focusRequester(focusRequesters[index]) // Attach each field to its FocusRequester
                        .onKeyEvent { keyEvent ->
                            if (keyEvent.key == Key.Backspace && keyEvent.type == KeyEventType.KeyDown) {
                                // A filled current slot is cleared in place. An empty one steps
                                // back and clears the previous slot: with slots 0 to 2 filled and
                                // the index at 3, the index becomes 2 and slot 2 is cleared. At
                                // index 0 with an empty slot, nothing changes.
                                if (otpDigits[currentFocusIndex.value].value.length > 0) {
                                    otpDigits[currentFocusIndex.value].value = ""
                                } else if (currentFocusIndex.value > 0) {
                                    currentFocusIndex.value--
                                    otpDigits[currentFocusIndex.value].value = ""
                                }
                                // Focuses the slot at the index, which may have just been
                                // decremented, so the cursor follows the cleared digit.
                                focusRequesters[currentFocusIndex.value].requestFocus()

                                onOtpComplete(otpDigits.joinToString("") { it.value })
                                // Returning true keeps the text field from also acting on this
                                // backspace.
                                true // Event consumed
                            } else {
                                false // Event not handled
                            }
                        },
                    textStyle = LocaleFontProvider.font.headingXs.textStyle,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    singleLine = true, // Prevent multiline input
                    visualTransformation = VisualTransformation.None,
                    cursorBrush = Brush.verticalGradient(
                        colors = listOf(JdsColors.azure, JdsColors.azure)
                    ) ,
                )
                Spacer(modifier = Modifier.weight(1f))

                // A thin gray underline drawn under each digit field.
                Box(modifier = Modifier
                    .height(OBDimens.dp2)
                    .width(OBDimens.dp44)
                    .background(JdsColors.mediumGray)
                    .padding(
                        bottom = OBDimens.dp1
                    )
                )
            }
        }
    }
}


/**
 * Chooses mobile or email wording by whether phoneNumber is non-empty. It also hosts the input
 * field and the resend control, and ties the countdown to the host lifecycle.
 */
@Composable
private fun OTPVerifyContent(
    onEditClick: () -> Unit,
    otp: MutableState<String>,
    modifier: Modifier = Modifier,
    activity: Activity?,
    phoneNumber: String,
    email: String,
    isEnterpriseLogin: Boolean
) {
    val vmLoader: StringRepository = koinInject()
    // Strings are looked up by key from the auth module's provider.
    val sProvider = vmLoader.createStringProvider(SdkModule.AUTH_MODULE)

    val viewmodel: OTPVerifyVM = koinViewModel()
    // timeLeft chooses the resend text, its color and whether it can be clicked.
    val timeLeft by viewmodel.timeLeft.collectAsState()
    val isRunning by viewmodel.isRunning.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Re-runs when the lifecycle owner changes. The returned OtpDisposeHandler stops the timer
    // flag and removes this observer before any new one is added.
    DisposableEffect(lifecycleOwner) {
        val observer = OtpLifecycleObserver(viewmodel)
        lifecycleOwner.lifecycle.addObserver(observer)

        OtpDisposeHandler(viewmodel, lifecycleOwner, observer)
    }

    // Keyed on isRunning, so startTimer is called on first composition and again each time pause
    // or resume flips the flag.
    LaunchedEffect(isRunning) {
        viewmodel.startTimer()
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(OBDimens.dp24),
        verticalArrangement = Arrangement.Top,
    ) {
        JioText(
            text = if(phoneNumber.length > 0) sProvider.getString("verify_mobile_number") else sProvider.getString("verify_email"),
            style = LocaleFontProvider.font.headingXs.textStyle.copy(fontWeight = FontWeight.SemiBold),
            color = JdsTheme.colors.primaryGrey100.color

        )
        Column(
            modifier = modifier.padding(top = OBDimens.dp16),
            verticalArrangement = Arrangement.Top,
        ) {
            // Puts the formatted phone number, or the email when the phone number is empty, into
            // the "enter_the_otp_sent_to" template.
            JioText(
                text = Util.formatTextWithPlaceholder(
                    sProvider.getString(
                        "enter_the_otp_sent_to"
                    ), (if(phoneNumber.length >0 )Util.contactInfoFormatted(phoneNumber) else  Util.contactInfoFormatted(email)).toString()
                ), style = LocaleFontProvider.font.bodyM.textStyle.copy(fontWeight = FontWeight.SemiBold),
                color = JdsTheme.colors.primaryGrey100.color
            )
            JioText(
                modifier = modifier.clickable {
                    onEditClick()
                },
                text = if(phoneNumber.length >0) sProvider.getString("edit_number") else sProvider.getString("edit_email"),
                style = LocaleFontProvider.font.bodySLink.textStyle.copy(fontWeight = FontWeight.SemiBold),
                color = JdsTheme.colors.primary60.color
            )
        }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = OBDimens.dp48),
            verticalArrangement = Arrangement.Top,
        ) {
            // Each digit change copies the joined digits into the parent's otp state, which gates
            // the submit button.
            OTPInputField(onOtpComplete = { completeOtp ->
                otp.value = completeOtp
            },
                viewmodel = viewmodel
                )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                // Resend is clickable only when timeLeft is exactly 0. While the value is positive
                // it shows a formatted countdown in gray; otherwise it shows the resend label in
                // azure.
                JioText(
                    modifier = Modifier
                        .padding(top = OBDimens.dp32)
                        .clickable(enabled = timeLeft == 0) {
                            // activity may be null here, since it comes from a nullable cast in
                            // OTPVerifyScreen.
                            viewmodel.resendOTP(activity,phoneNumber,email,isEnterpriseLogin)
                        },
                    text = if (timeLeft > 0)
                        Util.formatTextWithPlaceholder(
                            sProvider.getString("resend_otp_in_new"),
                            Util.getFormattedTime(timeLeft)
                        )
                    else {
                        sProvider.getString("resend_otp")
                    },
                    style = LocaleFontProvider.font.bodyM.textStyle,
                    color = if(timeLeft>0) JdsColors.mediumGray else JdsColors.azure
                )
            }
        }

    }

}

/**
 * Owns the entered OTP and the two activity-result launchers used by loginByOtp. It builds back
 * and edit navigation and shows the progress dialog from the view model.
 */
@Composable
fun OTPVerifyScreen(
    navController: NavHostController = rememberNavController(),
    modifier: Modifier = Modifier,
    emailId: String,
    phoneNumber: String,
    isEnterpriseLogin: Boolean,
    stateHolder:  BooleanStateHolder?
) {

    val vmLoader: StringRepository = koinInject()
    val sProvider = vmLoader.createStringProvider(SdkModule.AUTH_MODULE)
    // Null when the context is not a ComponentActivity. The status bar tint and both launcher
    // callbacks then do nothing.
    val activity = (LocalContext.current as? ComponentActivity?)
    // getColor with a Theme argument needs API 23, hence the version check. If activity is null,
    // the safe-call assignment is skipped and its right-hand side is not evaluated.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        activity?.window?.statusBarColor = activity?.resources?.getColor(
            ColorResourceIds.files_grid_green,
            activity.theme
        )!!
    }
    val viewModel: OTPVerifyVM = koinViewModel()

    // Written by OTPVerifyContent through onOtpComplete and read by the submit button.
    var otp = remember {
        mutableStateOf("")
    }
    // Runs once per entry into composition and marks the holder's visible and expanded states
    // true.
    LaunchedEffect(Unit) {
        stateHolder?.getVisibleState()?.value = true
        stateHolder?.getExpandedState()?.value = true
    }

    val progress by viewModel.showProgressDialog.collectAsState()

    // Whatever result the launched activity returns, postTwoFa runs with the nav controller,
    // provided an activity is available.
    val twoFALauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            activity?.let {
                viewModel.postTwoFa(it, navController)
            }
        }
    )

    // Second launcher for the share-file flow. Its result is also ignored, and
    // postTwoFaForShareFile is called instead.
    val launcherForShareFiles =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                activity?.let {
                    viewModel.postTwoFaForShareFile(it)
                }
            })

    Column(
        modifier = modifier
            .background(JdsColors.lightGray)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Before popping, stores a LoginDetailModel on the previous entry's savedStateHandle under
        // "MOBILE_EMAIL_LOGINTYPE", with the country code removed from the phone number. The
        // previous screen can read it once it is back on top. The edit link below does the same
        // thing.
        FileHeader(sProvider.getString("login"), {
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "MOBILE_EMAIL_LOGINTYPE",
                LoginDetailModel(
                    emailId,
                    Util.removeCountryCode(phoneNumber),
                    isEnterpriseLogin
                )
            )
            navController.popBackStack()
        })



        OTPVerifyContent(onEditClick = {
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "MOBILE_EMAIL_LOGINTYPE",
                LoginDetailModel(
                    emailId,
                    Util.removeCountryCode(phoneNumber),
                    isEnterpriseLogin
                )
            )
            navController.popBackStack()
        }, otp = otp, activity = activity , phoneNumber = phoneNumber, email = emailId, isEnterpriseLogin = isEnterpriseLogin )
        Spacer(modifier = Modifier.weight(1f))

        // Disabled until otp holds exactly six characters. Both launchers are passed so loginByOtp
        // can start either 2FA flow.
        JDSButton(
            JDSButtonAttributes(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(OBDimens.dp24),
                size = JDSButtonSize.Large,
                kind = JDSButtonKind.Primary,
                state = JDSButtonState.Normal,
                disabled = otp.value.length != 6,
                label = sProvider.getString("submit"),
                onClick = {
                    viewModel.loginByOtp(
                        activity = activity,
                        navController = navController,
                        twoFALauncher = twoFALauncher,
                        twoFALauncherFromShare = launcherForShareFiles,
                        otp = otp.value,
                        phoneNumber = phoneNumber,
                        emailId = emailId,
                        isEnterpriseLogin = isEnterpriseLogin
                    )
                },
            )
        )
        // Drawn last in the column, using the view model's current progress flag and message.
        ShowProgressDialog(progress.isShow, progress.msg)
    }
}
