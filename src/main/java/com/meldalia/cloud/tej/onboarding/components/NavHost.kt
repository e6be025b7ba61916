/*
 * Builds the onboarding navigation graph, in which one NavHost maps the intro slider, login, OTP
 * verification, permission get-started and allow-permission routes to their screens. Each screen
 * receives the same NavHostController and the optional BooleanStateHolder. The OTP route reads its
 * query arguments from the back-stack entry and decodes them before they reach OTPVerifyScreen. A
 * single PermissionGetStartedVM is resolved here and passed to both permission screens, so they
 * work on one shared instance.
 */
package com.meldalia.cloud.tej.onboarding.components

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.onboarding.viewmodel.PermissionGetStartedVM
import org.koin.androidx.compose.koinViewModel
import unnamed.AppLogger
import unnamed.BooleanStateHolder
import unnamed.LogUtils
import unnamed.Routes

@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    startDestination: String = Routes.Login.route,
    stateHolder :BooleanStateHolder? = null
) {
    // The composition's context must itself be an Activity for this cast to succeed; the result is
    // only used in the log line below.
    val activity= LocalContext.current as Activity
    val permissionViewModel: PermissionGetStartedVM = koinViewModel()
    AppLogger.d("AppNavHost ", "AppNavHost context:$activity")
    // The list is remembered so it stays stable across recompositions; the two string arguments
    // are nullable with an empty default, so an omitted query parameter reads back as "".
    val param: List<NamedNavArgument> = remember {
        listOf(
            navArgument("mobile_no") {
                type = NavType.StringType
                nullable =true
                defaultValue = ""
            },

            navArgument("Email") {
                type = NavType.StringType
                nullable =true
                defaultValue =""
            },

            navArgument("is_sms_permission") {
                type = NavType.BoolType
            },

            navArgument("open_soft_keyboard") {
                type = NavType.BoolType
            },
            navArgument("isEnterpriseLogin") {
                type = NavType.BoolType
            },

        )
    }
    // Each {placeholder} must match a name in param, e.g. the OtpVerify route plus
    // "?mobile_no=123&Email=&is_sms_permission=false&open_soft_keyboard=true&isEnterpriseLogin=false".
    val otpRoute = remember { Routes.OtpVerify.route+"?mobile_no={mobile_no}&Email={Email}&is_sms_permission={is_sms_permission}&open_soft_keyboard={open_soft_keyboard}&isEnterpriseLogin={isEnterpriseLogin}" }
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        composable(Routes.IntroSlider.route) {
            IntroSliderUi(
               navController,stateHolder
            )
        }
        composable(Routes.Login.route) {
            LoginUI(navController,stateHolder)
        }
        composable(
            route = otpRoute,
            arguments = param
        ) { backStackEntry ->
            val mobile_no = Util.decodeNavParam(backStackEntry.arguments?.getString("mobile_no") ?: "")
            val email = Util.decodeNavParam(backStackEntry.arguments?.getString("Email") ?: "")
            val isSmsPermission = backStackEntry.arguments?.getBoolean("is_sms_permission")
            val openSoftKeyboard = backStackEntry.arguments?.getBoolean("open_soft_keyboard")
            // Falls back to false when the bundle is null.
            val isEnterpriseLogin = backStackEntry.arguments?.getBoolean("isEnterpriseLogin")?:false

            LogUtils.debug("composible arguments:::","$mobile_no /// $email")
            OTPVerifyScreen(navController,emailId = email,phoneNumber = mobile_no,isEnterpriseLogin = isEnterpriseLogin,stateHolder = stateHolder)
        }
        // Shares permissionViewModel with AllowPermission below.
        composable(Routes.PermissionGetStarted.route) {
            PermissionGetStarted(
              navController,viewModel = permissionViewModel,stateHolder = stateHolder
            )
        }
        composable(Routes.AllowPermission.route) {
            AllowPermissionScreen(
                navController,
                permissionViewmodel = permissionViewModel,dialogController = stateHolder
            )
        }
    }

}
