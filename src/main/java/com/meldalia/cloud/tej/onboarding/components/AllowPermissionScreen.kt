/*
 * Shows the onboarding screen that asks the user for the manage-all-files storage permission and
 * reacts to the result. AllowPermissionScreen stacks a header, an illustration with a title and
 * explanation from AllowPermissionContent, a bottom message and a button. The button passes an
 * activity-result launcher to the view model's request method. When the launched screen returns,
 * the callback checks the permission again and either completes the flow or records the denial and
 * navigates back. On first composition it also marks an optional dialog controller as visible and
 * expanded, and all text comes from a provider built for SdkModule.AUTH_MODULE.
 */
package com.meldalia.cloud.tej.onboarding.components

import unnamed.StringRepository
import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsButton.JDSButtonState
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.galsavik.ds.compose.jdsImage.JDSImage
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import com.meldalia.cloud.tej.onboarding.ui.components.FileHeader
import com.meldalia.cloud.tej.onboarding.viewmodel.PermissionGetStartedVM
import com.privilix.StringProvider
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import androidx.activity.result.contract.ActivityResultContracts
import com.meldalia.cloud.tej.compose.extentions.getDimensionsBasedOnRatio
import unnamed.JDSButtonAttributes
import unnamed.JDSImageAttributes
import unnamed.BooleanStateHolder
import unnamed.R
import unnamed.SdkModule
import androidx.compose.ui.text.style.TextAlign
import unnamed.LocaleFontProvider

@RequiresApi(Build.VERSION_CODES.M)
@Composable
fun AllowPermissionScreen(
    navController: NavHostController = rememberNavController(),
    modifier: Modifier = Modifier,
    permissionViewmodel: PermissionGetStartedVM,
    dialogController: BooleanStateHolder?
) {
    val stringProvider: StringProvider =
        koinInject<StringRepository>().createStringProvider(SdkModule.AUTH_MODULE)
    val context = LocalContext.current
    // Null when the composition's context is not an Activity. In that case the button does
    // nothing, and any launcher callback takes the denial branch.
    val activity = context as? Activity

    // Finish onboarding once the all-files permission is granted, otherwise go back
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The callback's result code is ignored. The permission is queried afresh from the
        // activity, so the outcome depends only on whether access is actually held on return.
        if (activity != null && permissionViewmodel.hasManageExternalStoragePermission(activity)) {
            permissionViewmodel.completeFRSFlow(activity)
        } else {
            // The denial is recorded in the view model before popping, so the previous destination
            // can read it after the back navigation.
            permissionViewmodel.setPermissionNotGiven(true)
            navController.popBackStack()
        }
    }

    // The Unit key runs this effect once per entry into composition, not on recomposition. It sets
    // both the visible and expanded states to true only when a controller was supplied.
    LaunchedEffect(Unit) {
        if (dialogController != null) {
            dialogController?.getVisibleState()?.value = true
            dialogController?.getExpandedState()?.value = true
        }
    }

    // The value is captured once, at first composition, and nothing here writes it later. It is a
    // nullable Boolean: null when there is no activity, otherwise the view model's answer.
    var isGranted by remember {
        mutableStateOf(
            activity?.let { permissionViewmodel.hasManageExternalStoragePermission(it) }
        )
    }
    Column(
        modifier = modifier
            .background(JdsTheme.colors.materialBackground)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header's back action pops the navigation back stack, the same step taken on denial.
        FileHeader(
            stringProvider.getString("permissions"),
            { navController.popBackStack() }
        )
        AllowPermissionContent()
        // The weighted spacer takes all leftover height, pushing the message and the button to the
        // bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        val msg = stringProvider.getString("please_select_allow_access_to_manage_all_files_on_the_next_screen")
        JioText(
            modifier = modifier.padding(start = OBDimens.dp24, end = OBDimens.dp24),
            text = msg,
            style = LocaleFontProvider.font.bodyM.textStyle,
            color = JdsTheme.colors.primaryGrey100.color,
            textAlign = TextAlign.Center
        )
        // The click requests the permission only when isGranted is exactly false. Both true and
        // null (no activity) skip the request.
        JDSButton(
            JDSButtonAttributes(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(OBDimens.dp24),
                size = JDSButtonSize.Large,
                kind = JDSButtonKind.Primary,
                state = JDSButtonState.Normal,
                label = stringProvider.getString("give_permission"),
                onClick = {
                    if (activity != null && isGranted == false) {
                        permissionViewmodel.requestManageExternalStoragePermission(
                            activity,
                            launcher
                        )
                    }
                }
            ))
    }
}

@Composable
private fun AllowPermissionContent(modifier: Modifier = Modifier) {

    val stringProvider: StringProvider =
        koinInject<StringRepository>().createStringProvider(SdkModule.AUTH_MODULE)
    // Screen width in dp as a Float, read from the current configuration, so it changes on
    // rotation or resize.
    val screenWidth = Dp(LocalConfiguration.current.screenWidthDp.toFloat()).value
    // Keyed on screenWidth, so the ratio-based dimensions are recomputed only when the width
    // changes.
    val (imageWidth, imageHeight) = remember(screenWidth) {
        getDimensionsBasedOnRatio(250.0f, 150.0f, 360.0f, screenWidth)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(OBDimens.dp24),
        verticalArrangement = Arrangement.spacedBy(OBDimens.dp36)
    ) {
        // The illustration is centred at a fixed dp156 by dp250 box, with Fit scaling so the
        // drawable keeps its aspect ratio. Its resource id is passed as a string.
        JDSImage(
            JDSImageAttributes(
                modifier = modifier
                    .align(Alignment.CenterHorizontally)
                    .height(OBDimens.dp156)
                    .width(OBDimens.dp250),
                contentScale = JDSImageContentScale.Fit,
                src = R.drawable.allow_permission.toString()
            )
        )
        // Title and explanation are centred and spaced dp36 apart by the column's arrangement,
        // with the explanation in a lighter grey.
        JioText(
            text = stringProvider.getString("allow_required_permissions"),
            style = LocaleFontProvider.font.headingS.textStyle,
            color = JdsTheme.colors.primaryGrey100.color,
            textAlign = TextAlign.Center
        )
        JioText(
            text = stringProvider.getString("the_brateria_app_needs_access_to_your_photos_and_videos_to_enable_viewing_sharing_and_backing_up"),
            style = LocaleFontProvider.font.bodyM.textStyle,
            color = JdsTheme.colors.primaryGrey80.color,
            textAlign = TextAlign.Center
        )
    }
}
