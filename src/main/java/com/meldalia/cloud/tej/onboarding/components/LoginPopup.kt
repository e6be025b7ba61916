/*
 * Builds a login sheet listing BrateRia PC, Google and Facebook sign-in options, each kept or
 * dropped by a flag on the injected LoginViewModel. Labels come from a StringProvider for the auth
 * module. The remembered options list is built once and then decides the layout: one visible
 * option becomes a single full-width button, and any other count becomes a horizontal row of round
 * icons. The close icon and every option only call back to the caller through
 * onDismissRequestClick and onLoginTypeClicked, so closing the sheet and starting a login happen
 * outside this function.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.jdsActionButton.JDSActionButton
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.jdsImage.JDSImage
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.brateria.homeui.util.noRippleClickable
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import com.meldalia.cloud.tej.onboarding.viewmodel.LoginViewModel
import com.privilix.StringProvider

import org.koin.compose.koinInject

import unnamed.AuthProvider
import unnamed.DrawableResourceIds
import unnamed.JDSImageAttributes
import unnamed.JDSActionButtonAttributes
import unnamed.JDSIconAttributes
import unnamed.LocaleFontProvider
import unnamed.LoginPopupModel
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.DrawableIds2

/**
 * Top-level value read once when the file's class is initialised, so every LoginPopup uses the
 * same font set and later changes to LocaleFontProvider.font are not seen here.
 */
val typography = LocaleFontProvider.font
@Composable
fun LoginPopup(
    onDismissRequestClick : () -> Unit , onLoginTypeClicked: (AuthProvider) -> Unit ,
    model: LoginViewModel = koinInject()
) {
    // Not wrapped in remember, so this line runs again on every recomposition; the two heading
    // texts below read their strings through it each time.
    val stringProvider: StringProvider =
        koinInject<StringRepository>().createStringProvider(SdkModule.AUTH_MODULE)

    // These six states are read only while the list below is built, and nothing assigns them
    // afterwards, so they fix each label at first composition.
    val brateRiaPCTitle = remember {
        mutableStateOf(stringProvider.getString("sign_in_with_brateria_pc"))
    }
    val googleTitle = remember {
        mutableStateOf(stringProvider.getString("sign_in_with_google"))
    }
    val facebookTitle = remember {
        mutableStateOf(stringProvider.getString("sign_in_with_facebook"))
    }
    val brateRiaPc2ndBtnTitle = remember {
        mutableStateOf(stringProvider.getString("sign_in_with_brateria_pc_2nd_btn"))
    }
    val googleTitle2ndBtn = remember {
        mutableStateOf(stringProvider.getString("sign_in_with_google_2nd_btn"))
    }
    val facebookTitle2ndBtn = remember {
        mutableStateOf(stringProvider.getString("sign_in_with_facebook_2nd_btn"))
    }
    // remember has no keys, so the visibility flags and labels are read only once; a later change
    // to the view model's isHide flags does not rebuild the list while this composable stays in
    // the composition. Each option's fifth argument is the flag that becomes its visibility.
    val loginPopUpList = remember {
        mutableListOf(
            LoginPopupModel(
                DrawableIds2.ic_jio.toString(),
                title = brateRiaPCTitle.value,
                subTitle = brateRiaPc2ndBtnTitle.value,
                loginPopupType = AuthProvider.JIO_CLOUD,
                model.isHideBrateRiaPCLogin

            ),
            LoginPopupModel(
                DrawableIds2.ic_google.toString(),
                title = googleTitle.value,
                subTitle = googleTitle2ndBtn.value,
                loginPopupType = AuthProvider.GOOGLE,
                model.isHideGoogleLogin
            ),
            LoginPopupModel(
                DrawableIds2.ic_facebook_new.toString(),
                title = facebookTitle.value,
                subTitle = facebookTitle2ndBtn.value,
                loginPopupType = AuthProvider.FACEBOOK,
                model.isHideFacebookLogin
            )
        )
            .filter {
                // Only entries whose visibility is true are kept, and their order stays BrateRia,
                // Google, Facebook.
                it.visibility
            }
    }

    // The outer column stacks the close row on top and the content block below, with 48 dp of
    // bottom padding for the whole sheet.
    Column(
        modifier = Modifier
            .padding(bottom = OBDimens.dp48),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Arrangement.End pushes the single close icon to the right edge, inset by 12 dp, inside a
        // 72 dp high row.
        Row(
            modifier = Modifier
                .padding(end = OBDimens.dp12)
                .fillMaxWidth()
                .height(OBDimens.dp72),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A tap on the icon only invokes onDismissRequestClick; hiding the popup is left to
            // the caller.
            JDSIcon(

                JDSIconAttributes(
                    modifier= Modifier.noRippleClickable {
                        onDismissRequestClick()
                    },
                    size= JDSIconSize.Medium,
                    color= JDSIconColor.Primary60,
                    ic= DrawableResourceIds.ic_jds_close.toString()
                )
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = OBDimens.dp24,
                    end = OBDimens.dp24,
                    bottom = OBDimens.dp24,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading and the body line are aligned to the start, overriding the column's
            // centred alignment, and an 8 dp spacer separates them.
            JioText(
                modifier = Modifier.align(Alignment.Start),
                text = stringProvider.getString("login_with_more_options"),
                style = typography.headingXs.textStyle,
                color = JdsTheme.colors.primaryGrey100.color,

                )

            Spacer(modifier = Modifier.height(OBDimens.dp8))
            JioText(
                modifier = Modifier.align(Alignment.Start),
                text = stringProvider.getString("choose_and_login_directly_to_the_desired_service_page"),
                style = typography.bodyS.textStyle,
                color = JdsTheme.colors.primaryGrey80.color
            )

            // The 24 dp gap separates the text block from the options.
            Spacer(modifier = Modifier.height(OBDimens.dp24))

            // Exactly one visible option, for example only Google, gives one secondary button
            // whose label is that option's subTitle, here the sign_in_with_google_2nd_btn string.
            // Zero, two or three options go to the else branch instead, and with zero the row has
            // no items, so no login choice appears.
            if (loginPopUpList.size == 1) {
                JDSActionButton(
                    JDSActionButtonAttributes(
                        modifier= Modifier.fillMaxWidth(),
                        size= JDSActionButtonSize.Medium,
                        kind= JDSActionButtonKind.Secondary,
                        stretch=true,
                        icon=loginPopUpList[0].icon,
                        label= loginPopUpList[0].subTitle,
                        onClick = {

                            onLoginTypeClicked(loginPopUpList[0].loginPopupType)
                        }
                    )
                )


            } else {
                // Two or three options are spread evenly across the full width with 20 dp below,
                // each drawn as an icon with its title, which is a different string from the
                // subTitle used by the single button.
                LazyRow(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The index is ignored; each option is added as its own lazy item in the
                    // filtered order, so the row reads BrateRia, Google, Facebook minus any hidden
                    // entries.
                    loginPopUpList.forEachIndexed { _, loginPopUpView ->
                        item {
                            // The whole column is the click target, so tapping either the circle
                            // or the title reports that option's AuthProvider.
                            Column(modifier = Modifier
                                .weight(1F)
                                .noRippleClickable {
                                    onLoginTypeClicked.invoke(loginPopUpView.loginPopupType)
                                },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally) {
                                // A 56 dp circle with a 1 dp grey border; clip and border share
                                // CircleShape so the outline follows the clipped edge.
                                Box(
                                    modifier = Modifier
                                        .size(56.dp)
                                        .clip(CircleShape)
                                        .border(
                                            width = 1.dp,
                                            color = JdsTheme.colors.primaryGrey40.color,
                                            shape = CircleShape
                                        ),
                                    contentAlignment = Alignment.Center,
                                ){
                                        // The icon is drawn at 28 dp, half the circle's size, and
                                        // centred by the box's contentAlignment.
                                        JDSImage(
                                            JDSImageAttributes(
                                                modifier = Modifier.size(28.dp),
                                                src = loginPopUpView.icon
                                            )
                                        )


                                }
                                Spacer(modifier = Modifier.height(8.dp))
                                // The title sits 8 dp below the circle, centred under it in the
                                // smaller bodyXs style.
                                JioText(
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    text = loginPopUpView.title,
                                    style = typography.bodyXs.textStyle,
                                    color = JdsTheme.colors.primaryGrey80.color
                                )
                            }
                        }
                    }
                }


            }

        }
    }
}
