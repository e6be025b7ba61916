/*
 * Builds a Compose login screen whose content crossfades between a short placeholder layout and
 * the full form, driven by loginViewModel.shimmerState, which a LaunchedEffect turns false one
 * second after it changes. The form's upper area holds a menu icon, a headline that collapses
 * while the soft keyboard is shown, and a crossfade keyed on loginViewModel.loginTypeState. The
 * lower area holds the terms text and two buttons, and is lifted above the keyboard by imePadding.
 * TermsAndCondition builds an annotated string in which two phrases get their own style and a
 * "deepLink" annotation. A tap on either phrase passes that annotation's value to onDeepLink
 * through an EventProcessor.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.util.noRippleClickable
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.meldalia.cloud.tej.compose.helpers.keyboardVisibilityState
import com.meldalia.cloud.tej.jcOnboarding.viewModel.DefaultLoginViewModel
import com.meldalia.cloud.tej.jcOnboarding.viewModel.LoginTypeState
import com.meldalia.cloud.tej.jcOnboarding.viewModel.LoginViewModel
import com.meldalia.cloud.tej.jcOnboarding.viewModel.SecondaryLoginViewModel
import com.meldalia.cloud.tej.jdscomponent.customJDSButton.CustomJDSButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.EventProcessor
import unnamed.JDSIconAttributes
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import unnamed.R
import unnamed.TabItem
import unnamed.ThemeViewModel
import unnamed.RootViewModel
import unnamed.create

/**
 * Entry composable for the login destination; it reads its visible state from the LoginViewModel
 * kept by remember below, and the passed-in root and theme view models and navigator are not read
 * by the code shown here.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@RootNavGraph
@Composable
fun JCLoginScreen(
    rootViewModel: RootViewModel,
    uiStateViewModel: ThemeViewModel,
    navigator: DestinationsNavigator,

    ) {

    val typography = MaterialTheme.typography
    // remember keeps one LoginViewModel instance across recompositions, so shimmerState and
    // loginTypeState keep their values while the screen stays in composition.
    val loginViewModel = remember { LoginViewModel() }
    val personalViewModel = SecondaryLoginViewModel()
    val enterpriseViewModel = DefaultLoginViewModel()
    var tabs: List<TabItem> = listOf(
        TabItem(title = "Personal"),
        TabItem(title = "Enterprise")
    )
    val ignoredRegex = remember { Regex("[-,. ]") }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Delegating with by makes this composable recompose whenever the keyboard visibility state
    // changes, which drives the AnimatedVisibility below.
    val isKeyboardVisible by keyboardVisibilityState()
    val scope = rememberCoroutineScope()
    val pagerState =
        rememberPagerState(initialPage = 0) {
            // The page count is the number of focus requesters in the view model, falling back to
            // 0 when that list is null.
            loginViewModel.focusRequesters?.size ?: 0
        }

    // The effect restarts each time shimmerState changes, cancelling any pending delay; every run
    // waits 1000 ms and then writes false, so a true value lasts about one second from when it was
    // last set.
    LaunchedEffect(key1 = loginViewModel.shimmerState) {
        delay(1000)
        loginViewModel.shimmerState = false
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 24.dp, end = 24.dp, top = 20.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fades between the two layouts when shimmerState flips; the lambda parameter is the state
        // value being drawn, so old and new content overlap briefly during the transition.
        Crossfade(
            targetState = loginViewModel.shimmerState,
            label = "", modifier = Modifier
        ) {
            // True shows the placeholder layout with only the menu icon and a 48 dp gap; false
            // shows the full form.
            if (it) {
                // show shimmer
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    JDSIcon(
                        JDSIconAttributes(
                            modifier = Modifier
                                .align(Alignment.Start)
                                .noRippleClickable {
                                    // Tapping the menu icon only hides the soft keyboard; the safe
                                    // call skips this when no keyboard controller is available.
                                    scope.launch {
                                        keyboardController?.hide()
                                    }
                                },
                            size = JDSIconSize.Medium,
                            color = JDSIconColor.Primary60,
                            ic = R.drawable.ic_jds_burger_menu.toString(),
                        )
                    )
                    Spacer(modifier = Modifier.height(48.dp))
                }
            }else {

            // SpaceBetween together with the weighted top column keeps the buttons at the bottom
            // edge and the title area at the top.
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxSize()
            ) {

                // weight(1f) lets this column take all height left over by the bottom button
                // column, so a growing bottom area shrinks this one instead of pushing content off
                // screen.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                        JDSIcon(
                            JDSIconAttributes(
                                modifier = Modifier
                                    .align(Alignment.Start)
                                    .noRippleClickable {
                                        scope.launch {
                                            keyboardController?.hide()
                                        }
                                    },
                                size = JDSIconSize.Medium,
                                color = JDSIconColor.Primary60,
                                ic = R.drawable.ic_jds_burger_menu.toString(),
                            )
                        )
                    // While the keyboard is visible the headline shrinks away vertically, freeing
                    // room for the lower area that imePadding pushes up; it expands back when the
                    // keyboard hides.
                    AnimatedVisibility(
                        visible = !isKeyboardVisible,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Start),
                        label = "keyboard_anim",
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        Text(
                            text = "", fontWeight = FontWeight.W500,
                            fontSize = 64.sp,
                            lineHeight = 72.sp,
                            style = typography.displayMedium,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .fillMaxWidth()
                                .animateContentSize(tween(4000))
                        )
                    }

                    // Switching loginTypeState between its personal and default values crossfades
                    // the content below the headline, with a 16 dp gap above it.
                    Crossfade(
                        targetState = loginViewModel.loginTypeState,
                        modifier = Modifier.padding(top = 16.dp),
                        label = "login_mode"
                    ) {
                        when (it) {
                            LoginTypeState.PersonalLoginTypeState ->{

                            }

                            LoginTypeState.DefaultLoginTypeState ->{

                            }

                        }
                    }

                }
                val imeVisible = WindowInsets.isImeVisible
                // imePadding adds bottom padding equal to the keyboard height so the buttons stay
                // visible, and animateContentSize smooths that resize over 300 ms.
                Column(
                    modifier = Modifier
                        .animateContentSize(tween(300))
                        .imePadding(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The empty callback means taps on the terms or privacy links currently
                        // have no effect on this screen.
                        TermsAndCondition(
                            onDeepLink = {}
                        )
                        // Besides hiding the keyboard, this click does nothing else in the code
                        // shown.
                        CustomJDSButton(
                            kind = JDSActionButtonKind.Primary,
                            text = "Generate OTP",
                            size = JDSActionButtonSize.Large,
                            stretch = true,
                            onClick = {
                                keyboardController?.hide()
                            }
                        )
                    }
                    CustomJDSButton(
                        modifier = Modifier.semantics { },
                        kind = JDSActionButtonKind.Tertiary,
                        text = "Other login options",
                        size = JDSActionButtonSize.Large,
                        stretch = true,
                        onClick = {
                        }
                    )
                }
            }
        }
        }
    }

}

/**
 * color1 styles the sentence body and color2 the two link phrases; the defaults are read from
 * JdsTheme at the point of call.
 */
@Composable
fun TermsAndCondition(
    color1: Color = JdsTheme.colors.primaryGrey80.color,
    color2: Color = JdsTheme.colors.primary60.color,
    onDeepLink:(String)->Unit = {}
){
    // Handles clicks on the annotated links
    val eventProcessor = remember { EventProcessor.create() }
    // Sentence, phrases and computed offsets are remembered without keys, so they are worked out
    // once while this composable stays in composition.
    val text = remember {
        "By continuing, you agree to our Terms & Conditions and Privacy Policy."
    }

    val textAndCondition = remember { "Terms & Conditions" }

    val privacyPolicy = remember {
        "Privacy Policy."
    }
    // For this sentence "Terms & Conditions" spans indices 32 to 50 and "Privacy Policy." spans 55
    // to 70, with exclusive ends. Each phrase must stay an exact substring of text, because
    // indexOf would otherwise return -1 and make an invalid range.
    val startIndexAndCondition = remember { text.indexOf(textAndCondition) }
    val endIndexAndCondition = remember { textAndCondition.length + startIndexAndCondition }
    val startIndexPrivacyPolicy = remember { text.indexOf(privacyPolicy) }
    val endIndexPrivacyPolicy = remember { privacyPolicy.length + startIndexPrivacyPolicy }

    val paragraphStyle = remember { ParagraphStyle(lineHeight = 16.sp) }

    // Base style for the whole sentence. Because the remember has no key, a different color1
    // passed on a later recomposition is not used.
    val termsConditionSpan = remember {
        SpanStyle(
            fontFamily = Font(R.font.jio_type_medium).toFontFamily(),
            fontSize = 12.sp,
            letterSpacing = (-0.06).sp,
            fontWeight = FontWeight(500),
            color = color1
        )
    }

    // Despite its name, this bold style is applied to both link phrases, not only the privacy
    // policy.
    val privacyPolicySpan = remember {
        SpanStyle(
            fontFamily = Font(R.font.jio_type_bold).toFontFamily(),
            fontSize = 12.sp,
            letterSpacing = (-0.06).sp,
            fontWeight = FontWeight(700),
            color = color2
        )
    }

    // The paragraph style wraps everything and termsConditionSpan covers the full sentence. The
    // two addStyle ranges are layered on top, so within them the bold font, weight and color2 take
    // effect.
    val spannedTextRegular = buildAnnotatedString {
        withStyle(paragraphStyle) {
            withStyle(termsConditionSpan) {
                append(text)
                addStyle(
                    style = privacyPolicySpan, start = startIndexAndCondition, end = endIndexAndCondition
                )
                addStyle(
                    style = privacyPolicySpan, start = startIndexPrivacyPolicy, end = endIndexPrivacyPolicy
                )

                // Both annotations share the "deepLink" tag, and their value is what reaches
                // onDeepLink; their ranges match the styled ranges, so only the bold text is
                // tappable.
                addStringAnnotation(
                    tag = "deepLink",
                    annotation = "TERMS_AND_CONDITION",
                    start = startIndexAndCondition,
                    end = endIndexAndCondition
                )

                addStringAnnotation(
                    tag = "deepLink",
                    annotation = "PRIVACY_POLICY",
                    start = startIndexPrivacyPolicy,
                    end = endIndexPrivacyPolicy
                )
            }
        }
    }
    // onClick gives the tapped character offset, and the zero-width query returns annotations
    // whose range contains it. A tap at offset 40 yields TERMS_AND_CONDITION, while a tap at 10 or
    // on the space at 50 finds nothing and is ignored.
    ClickableText(text = spannedTextRegular, onClick = { offset ->
        val annotation = spannedTextRegular.getStringAnnotations(
            tag = "deepLink", start = offset, end = offset,
        ).firstOrNull()

        if (annotation != null) {
            // The callback runs through eventProcessor.processEvent rather than being called
            // directly; the processor is remembered, so every tap goes through the same instance.
            eventProcessor.processEvent {
                onDeepLink(annotation.item)
            }
        }
    })
}
