/*
 * Builds the login screen in Jetpack Compose: a personal/enterprise switch, a mobile-or-email
 * input field, terms and privacy links, an OTP button and two modal bottom sheets. Each user
 * action and each activity or permission result is passed to LoginViewModel, and the screen
 * redraws from the view model's flows, which are collected as Compose state. The activity-result
 * launchers are registered first. They are then handed to the view model in the first-composition
 * effect, the OTP click and the login-options popup, so the view model can start the Google
 * sign-in, authorization, two-factor and permission flows. Each bottom sheet is driven by a
 * boolean flag paired with a sheet state: the flag must be set before show() and cleared after
 * hide().
 */
package com.meldalia.cloud.tej.onboarding.components

import unnamed.StringRepository
import android.accounts.AccountManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState
import com.galsavik.ds.compose.jdsInputField.JDSInputField
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.brateria.homeui.util.noRippleClickable
import com.meldalia.cloud.tej.compose.jdscomponent.Slider
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import com.meldalia.cloud.tej.onboarding.util.Util
import com.meldalia.cloud.tej.onboarding.viewmodel.LoginViewModel
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import unnamed.LocaleFontProvider
import unnamed.JDSButtonAttributes
import unnamed.JDSIconAttributes
import unnamed.JDSInputFieldAttributes
import unnamed.LinkText
import unnamed.LinkTextData
import unnamed.LoginDetailModel
import unnamed.BooleanStateHolder
import unnamed.JdsColors
import unnamed.DrawableResourceIds
import unnamed.SdkModule

/**
 * Draws two equal-width buttons as a personal/enterprise toggle. The button that matches
 * isPersonalSelected is Primary and the other is Secondary, so only one looks active at a time. A
 * click only calls isPersonalButtonSelected with true or false. The repaint comes from the view
 * model's flow, not from local state.
 */
@Composable
fun HeaderSwitch(model: LoginViewModel = koinInject()) {
    val sdkWrapper = koinInject<StringRepository>()
    val stringProviderSwitch: StringProvider =
        sdkWrapper.createStringProvider(SdkModule.AUTH_MODULE)
    // Reading isPersonalSelected.value inside both kind expressions makes this composable
    // recompose whenever the selection flips.
    val isPersonalSelected = model.isPersonalSelected.collectAsState()
    Card(
        modifier = Modifier.wrapContentHeight(),
        shape = RoundedCornerShape(OBDimens.dp1000)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(JdsColors.snow),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on both buttons splits the row width evenly between them; it is only
            // available because they sit in the Row's scope.
            JDSButton(
                item = JDSButtonAttributes(
                    modifier = Modifier
                        .weight(1f)
                        .padding(OBDimens.dp4)
                        .height(OBDimens.dp40),
                    onClick = {
                        model.isPersonalButtonSelected(true)
                    },
                    size = JDSButtonSize.Medium,
                    kind = if (isPersonalSelected.value) JDSButtonKind.Primary else JDSButtonKind.Secondary,
                    description = stringProviderSwitch.getString("personal_new"),
                    fullWidth = true
                ),
            )
            JDSButton(
                item = JDSButtonAttributes(
                    modifier = Modifier
                        .weight(1f)
                        .padding(OBDimens.dp4)
                        .height(OBDimens.dp40),
                    onClick = {
                        model.isPersonalButtonSelected(false)
                    },

                    size = JDSButtonSize.Medium,
                    kind = if (!isPersonalSelected.value) JDSButtonKind.Primary else JDSButtonKind.Secondary,
                    description = stringProviderSwitch.getString("enterprise"),
                    fullWidth = true
                ),
            )
        }
    }
}

/**
 * booleanState is optional. When it is null, the effect that clears its visible and expanded flags
 * does nothing. navController defaults to a fresh controller, which the preview relies on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginUI(
    navController: NavHostController = rememberNavController(),
    booleanState: BooleanStateHolder? = null
) {
    var hasPartialSmsPermission by rememberSaveable { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val visibility = booleanState;
    val viewModel = koinInject<LoginViewModel>();
    // skipPartiallyExpanded = true makes each sheet move straight between hidden and fully
    // expanded, with no half-open stop.
    val showBottomSheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showInfoBottomSheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The flag is kept as a MutableState object, not only as a delegated var. This lets
    // LoginPopupTypeHandler receive the same holder and close the sheet by writing to it;
    // openBottomSheet reads and writes that same state.
    val openBottomSheetState = remember { mutableStateOf(false) }
    var openBottomSheet by openBottomSheetState
    var openInfoBottomSheet by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val sdkWrapper = koinInject<StringRepository>()
    val stringProvider: StringProvider =
        sdkWrapper.createStringProvider(SdkModule.AUTH_MODULE)
    // localContext is null when the composition's context is not a ComponentActivity. Most
    // view-model calls are wrapped in let on it and are skipped in that case. The plain context is
    // used for the language actions, which take any Context.
    val localContext = LocalContext.current as? ComponentActivity
    val context = LocalContext.current

    //states
    val isPersonalSelected = viewModel.isPersonalSelected.collectAsState()
    // The input field shows the Error state whenever errorTxtVal is non-empty, and shows the same
    // text as its state text. An empty string clears both.
    val tvMobileEmail = viewModel.tvMobileEmailVal.collectAsState()
    val languageTxt = viewModel.languageTxtVal.collectAsState()
    val popback = viewModel.popBack.collectAsState()
    val errorMessage = viewModel.errorTxtVal.collectAsState()
    val showProgressDialog = viewModel.showProgressDialog.collectAsState()
    val isOtherLogin = viewModel.isOtherLoginOptionVisibility.collectAsState()

    //Listener
    val handleGoogleSignInCompleted = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // Only the account-name extra is read. A cancelled result or one without data gives null,
        // and nothing happens. With a name, the token fetch goes through getGAuthViewModel(),
        // which may be null and then skips the fetch; the wait dialog is shown either way.
        val accountName = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        accountName?.let {
            viewModel.getGAuthViewModel()?.fetchToken(it)
            viewModel.showPleaseWaitDialog()
        }
    };

    val handleAuthorizeGoogleActivityResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            localContext?.let {
                // The result code and data go to the view model unchanged. Without an activity
                // context the result is dropped.
                viewModel.handleAuthorizeResult(it, result.resultCode, result.data);
            }
        }


    // A permission result with no entries takes the denied path; only a full grant takes the
    // granted path.
    val permissionsLauncherSms = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions() // For multiple permissions
    ) { permissions ->
        if (permissions.isNotEmpty() && permissions.all { it.value }) {
            // For example, two requested permissions with one granted and one refused go to the
            // denied branch. Unlike the other callbacks, localContext is passed here even when it
            // is null.
            viewModel.postSmsPermissionGranted(
                localContext,
                navController
            )
        } else {
            viewModel.postSmsPermissionDenied(
                localContext,
                navController
            );
        }
    }

    // Continues the permission check once a Google account is present on the device
    val googleAccountLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val accounts = AccountManager.get(localContext).getAccountsByType("com.google")
            // If no account of type com.google exists after returning, nothing is called and the
            // flow stops there. The value 18 is passed through as it stands.
            if (accounts.isNotEmpty()) {
                localContext?.let {
                    viewModel.initiatePermissionCheck(
                        it,
                        18,
                        navController,
                        handleGoogleSignInCompleted,
                        smsPermissionLauncher = permissionsLauncherSms
                    )
                }
            }
        }

    // Only a grant continues the flow, by handing both Google launchers to the view model. A
    // refusal does nothing here.
    val contactsPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewModel.postContactPermissionGranted(
                    localContext,
                    handleGoogleSignInCompleted,
                    googleAccountLauncher
                )
            }
        }

    // The returned result itself is not inspected. The activity's return is what triggers
    // postTwoFa, which also receives navController so it can navigate.
    val handleTwoFaActivityResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            localContext?.let {
                viewModel.postTwoFa(
                    it,
                    navController
                );
            }
        }
    // The share-file variant is likewise triggered only by the return, and it gets no
    // navController.
    val handleTwoFaForShareFileActivityResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            localContext?.let {
                viewModel.postTwoFaForShareFile(it);
            }
        }


    //Effect
    LaunchedEffect(key1 = popback.value) {
        // The effect is keyed on popBack's value, so it reruns only when that value changes. It
        // pops only for values above zero, so the starting value of zero never pops, and setting
        // the same positive value again does not pop twice.
        if (popback.value > 0) {
            navController.popBackStack()
        }
    }



    // Keyed on Unit, this runs once when LoginUI enters the composition. It hides the outer
    // holder's visible and expanded states, if a holder was given.
    LaunchedEffect(Unit) {
        visibility?.getVisibleState()?.value = false
        visibility?.getExpandedState()?.value = false
    }
    // The order matters here. Launchers are registered with the view model through onViewCreated
    // and registerDisposable first, and only then is any handed-over login detail applied. Nothing
    // in this effect runs without an activity context.
    LaunchedEffect(Unit) {
        localContext?.let { activity ->
            viewModel.onViewCreated(activity, handleAuthorizeGoogleActivityResult);
            viewModel.registerDisposable(
                activity,
                navController,
                handleTwoFaActivityResult,
                handleTwoFaForShareFileActivityResult
            );
            // Reads a LoginDetailModel left in the current entry's savedStateHandle under
            // MOBILE_EMAIL_LOGINTYPE. The email wins: if both the email and the phone are set,
            // only the email is used.
            val entry = navController.currentBackStackEntry;
            if (entry?.savedStateHandle?.contains("MOBILE_EMAIL_LOGINTYPE") == true) {
                val staticData = navController.currentBackStackEntry?.savedStateHandle?.get<LoginDetailModel>(
                    "MOBILE_EMAIL_LOGINTYPE"
                );
                staticData?.let {
                    if (it.emailId.isNotEmpty()) {
                        // With an email, the tab follows the model: isEnterpriseLogin = true
                        // selects the enterprise tab. The extra false argument is passed as it
                        // stands.
                        viewModel.setEmailMobileTxt(it.emailId, keyboardController);
                        viewModel.isPersonalButtonSelected(!staticData.isEnterpriseLogin, false);
                    } else if (it.phoneNumber.isNotEmpty()) {
                        // A phone-only model fills the field but leaves the current tab selection
                        // alone.
                        viewModel.setEmailMobileTxt(it.phoneNumber, keyboardController);
                    }//Phone number
                    // The key is removed once it has been used, so coming back to this entry does
                    // not prefill the field again. If the key is present but its value is null,
                    // nothing is applied or removed.
                    navController.currentBackStackEntry?.savedStateHandle?.remove<LoginDetailModel>(
                        "MOBILE_EMAIL_LOGINTYPE"
                    )
                }

            } else {
                // With no handed-over detail, the personal tab is the default.
                viewModel.isPersonalButtonSelected(true);
            }
        }
    }


    val lifecycleOwner = LocalLifecycleOwner.current

    // Observe lifecycle events
    DisposableEffect(lifecycleOwner) {
        // The observer is added when the effect starts and removed in onDispose. Keying on
        // lifecycleOwner moves the observer to a new owner if the owner changes, instead of
        // leaving it on the old lifecycle.
        val observer = LifecycleEventObserver { _, event ->
            // Back on screen (e.g. from the language screen): the language button shows the
            // language to switch to, as the sign-in fragments refresh it in onResume.
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.setLanguageTextOnButton(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The outer column stacks the language link, heading, tabs, input field and trouble link. The
    // Box below fills the remaining height and aligns its content to BottomStart, which pushes the
    // terms, OTP button and other options to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(JdsColors.lightGray)
            .padding(OBDimens.dp24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        // Language change text
        JioText(
            text = languageTxt.value,
            style = LocaleFontProvider.font.bodyS.textStyle,
            color = JdsTheme.colors.primary50.color,
            textAlign = TextAlign.End,
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable {
                    // Tapping the right-aligned language text starts the language change. The
                    // observer above refreshes the label after the user returns.
                    viewModel.changeLanguageClickedInLogin(context)
                }
        )

        // Header login text
        JioText(
            text = stringProvider.getString("log_in_to_brateria"),
            style = LocaleFontProvider.font.headingM.textStyle,
            color = JdsTheme.colors.primaryGrey100.color,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .align(Alignment.Start)
                .padding(top = OBDimens.dp24, bottom = OBDimens.dp16)
        )

        // Personal/Enterprise tabs
        Slider(
            modifier = Modifier,
            children = viewModel.tabs.toImmutableList(),
            activeTab = if (isPersonalSelected.value) 0 else 1,
            onChange = {
                viewModel.selectedTabState = it
                viewModel.isPersonalButtonSelected(it == 0)
            }
        )

        // Input field
        JDSInputField(
            item = JDSInputFieldAttributes(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(JdsColors.lightGray)
                    .padding(vertical = OBDimens.dp16),
                state = if (errorMessage.value.isNotEmpty()) JDSFeedbackBlockState.Error else JDSFeedbackBlockState.None,
                suffix = JDSIconAttributes(
                    modifier = Modifier.noRippleClickable {
                        // The flag is set before show() so the sheet is in the composition when
                        // its animation starts. The icon's own click and onSuffixClick both open
                        // the same info sheet.
                        coroutineScope.launch {
                            openInfoBottomSheet = true
                            showInfoBottomSheet.show()
                        }
                    },
                    ic = DrawableResourceIds.ic_jds_info.toString(),
                ),
                placeholder = when (viewModel.selectedTabState) {
                    // The placeholder follows selectedTabState, which is written only by the tab
                    // onChange, together with the flow. Tab 0 asks for a mobile number or email
                    // and any other tab asks for a registered email. The tab highlight follows
                    // isPersonalSelected instead, so both values must be kept in step.
                    0 -> stringProvider.getString("enter_jio_mobile_number_email_id")
                    else -> stringProvider.getString("enter_registered_email_id")
                },
                label = "",
                stateText = errorMessage.value,
                value = tvMobileEmail.value,
                onSuffixClick = {
                    coroutineScope.launch {
                        openInfoBottomSheet = true
                        showInfoBottomSheet.show()
                    }
                },
                onChange = { newValue ->
                    viewModel.setEmailMobileTxt(newValue, keyboardController)
                }
            )
        )

        // The trouble link needs both the personal tab and isTroubleSigning(). isTroubleSigning()
        // is a plain call, so it is re-evaluated only when this composable recomposes.
        AnimatedVisibility(visible = isPersonalSelected.value && viewModel.isTroubleSigning()) {
            JioText(
                text = stringProvider.getString("trouble_sign_in"),
                style = LocaleFontProvider.font.bodyM.textStyle,
                color = JdsTheme.colors.primary50.color,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = OBDimens.dp48, bottom = OBDimens.dp12)
                    .noRippleClickable {
                        // Without an activity context the tap is ignored.
                        localContext?.let { viewModel.troubleSignClick(it, navController) }
                    },
            )
        }

        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.BottomStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Adds 16 dp of space above the terms text, only while the enterprise tab is
                // selected.
                AnimatedVisibility(visible = viewModel.selectedTabState == 1) {
                    Spacer(modifier = Modifier.height(OBDimens.dp16))
                }

                // Terms and conditions text
                Box {
                    Row {
                        // The split parts are laid out alternately: indices 0, 2 and 4 are plain
                        // text, and 1 and 3 become the terms and policy links, with single spaces
                        // between them. getOrNull turns a missing part into an empty string. A
                        // string that splits into three parts therefore shows an empty policy link
                        // and an empty trailing text instead of throwing.
                        val parts = Util.splitStringByStar(
                            stringProvider.getString("agree_to_terms_and_conditions_and_privacy_policy")
                        )
                        LinkText(
                            listOf(
                                LinkTextData(parts.getOrNull(0) ?: ""),
                                LinkTextData(" "),
                                LinkTextData(parts.getOrNull(1) ?: "", "terms", "") {
                                    JioLog.d("LinkTextClick", "Terms & Conditions")
                                    // The tag terms and the value 100 tell this link apart from
                                    // the policy link below. localContext is passed even when it
                                    // is null.
                                    viewModel.startWebViewActivity(localContext, 100)
                                },
                                LinkTextData(" "),
                                LinkTextData(parts.getOrNull(2) ?: ""),
                                LinkTextData(" "),
                                LinkTextData(parts.getOrNull(3) ?: "", "policy", "") {
                                    JioLog.d("LinkTextClick", "Privacy Policy.")
                                    // Same pattern as the terms link, with the policy tag and 101.
                                    viewModel.startWebViewActivity(localContext, 101)
                                },
                                LinkTextData(" "),
                                LinkTextData(parts.getOrNull(4) ?: ""),
                            )
                        )
                    }
                }

                // Add OTP button
                JDSButton(
                    item = JDSButtonAttributes(
                        size = JDSButtonSize.Medium,
                        kind = JDSButtonKind.Primary,
                        description = stringProvider.getString("generate_otp"),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = OBDimens.dp10)
                            .height(OBDimens.dp48)
                            .noRippleClickable {
                                // The click is wired through the modifier, not through onClick.
                                // The button's disabled flag comes from isOtpButtonEnabled.
                                // loginWithOTP receives both the SMS and contacts permission
                                // launchers so it can request either one.
                                localContext?.let {
                                    viewModel.loginWithOTP(
                                        it,
                                        navController,
                                        permissionsLauncherSms,
                                        contactsPermissionLauncher,
                                        keyboardController
                                    )
                                }
                            },
                        fullWidth = true,
                        disabled = !viewModel.isOtpButtonEnabled.collectAsState().value
                    )
                )
                // Other login options appear only on the personal tab and when the view model
                // marks them visible.
                AnimatedVisibility(visible = isPersonalSelected.value && isOtherLogin.value) {
                    Text(
                        text = stringProvider.getString("other_login_options"),
                        color = JdsTheme.colors.primary50.color,
                        textAlign = TextAlign.Center,
                        style = LocaleFontProvider.font.bodyM.textStyle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = OBDimens.dp12)
                            .noRippleClickable {
                                // Sets the flag before show(), the same as the info sheet, so the
                                // options sheet is composed before it animates in.
                                coroutineScope.launch {
                                    openBottomSheet = true
                                    showBottomSheet.show()
                                }
                            },
                    )
                }
            }
        }
    }
    // Placed after the Column so the dialog draws over the screen. isShow and msg come from one
    // state object, so they change together.
    ShowProgressDialog(showProgressDialog.value.isShow, showProgressDialog.value.msg)

    // The sheet exists in the composition only while the flag is true. onDismissRequest, after a
    // swipe or an outside tap, only clears the flag because the sheet has already animated away.
    if (openBottomSheet) {

        ModalBottomSheet(
            onDismissRequest = {
                openBottomSheet = false;
            },
            sheetState = showBottomSheet,
            containerColor = JdsColors.lightGray,
            dragHandle = null,
        ) {
            // The popup's own dismiss hides the sheet first and clears the flag afterwards, in one
            // coroutine, so the close animation finishes before removal. LoginPopupTypeHandler
            // gets every launcher and openBottomSheetState so a chosen login type can start its
            // flow and close this sheet.
            LoginPopup(
                onDismissRequestClick = {
                    coroutineScope.launch {
                        showBottomSheet.hide()
                        openBottomSheet = false
                    }
                },
                onLoginTypeClicked = LoginPopupTypeHandler(
                    viewModel,
                    localContext,
                    context,
                    navController,
                    handleGoogleSignInCompleted,
                    googleAccountLauncher,
                    permissionsLauncherSms,
                    contactsPermissionLauncher,
                    openBottomSheetState
                ),
                model = viewModel
            )
        }
    }

    if (openInfoBottomSheet) {
        // The info sheet follows the same flag-and-state pattern as the options sheet above.
        ModalBottomSheet(
            onDismissRequest = { openInfoBottomSheet = false },
            sheetState = showInfoBottomSheet,
            containerColor = JdsColors.lightGray,
            dragHandle = null,
        ) {
            // isEmailOnly is true on the enterprise tab, matching the email-only placeholder
            // there.
            LoginInfoIconPopup(
                onDismissRequestClick = {
                    coroutineScope.launch {
                        showInfoBottomSheet.hide()
                        openInfoBottomSheet = false
                    }
                },
                isEmailOnly = !isPersonalSelected.value
            )
        }
    }

}


/**
 * The preview calls LoginUI with its defaults: a fresh nav controller and no visibility holder.
 */
@Preview
@Composable
fun LoginUIPreview() {
    LoginUI()
}
