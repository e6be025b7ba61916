/*
 * Colours the hosting activity's status bar from JDS theme colours and two flags. Colours are read
 * during composition. Icon appearance and bar colour are set inside a LaunchedEffect keyed on both
 * flags, so they are applied again only when either flag changes.
 */
package com.meldalia.cloud.tej.onboarding

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.compose.helpers.findActivity
import unnamed.Logger

@Composable
fun StatusBarColorsTheme(
    isJdsThemeColor: Boolean = true,
    darkTheme: Boolean = false,
) {
    Logger.logd(
        "OnBoardingNavActivity",
        "StatusBarColorsTheme isJdsThemeColor:$isJdsThemeColor darkTheme:$darkTheme",
    )
    val coroutineScope = rememberCoroutineScope()
    val view = LocalView.current

    // Colours are turned into ARGB ints because window.statusBarColor takes an Int.
    val activityPrimary50SColor = JdsTheme.colors.primary50.color.toArgb()
    val activityPrimaryInverseColor = JdsTheme.colors.primaryInverse.color.toArgb()
    val activityPrimaryWhiteColor = JdsTheme.colors.white.color.toArgb()

    // The view's context chain must lead to an Activity; if it doesn't, the !! throws.
    val window = view.context.findActivity()!!.window
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Enforced contrast is only set on API 29 and above.
        window.isStatusBarContrastEnforced = true
    }

    LaunchedEffect(darkTheme, isJdsThemeColor) {
        // Dark status bar icons only on the light, non-JDS background
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme && !isJdsThemeColor
        // For example, JDS false with dark false gives primaryInverse and dark icons, JDS false
        // with dark true gives white, and JDS true gives primary50 with light icons whatever
        // darkTheme is.
        window.statusBarColor =
            if (!isJdsThemeColor) {
                if (darkTheme) {
                    activityPrimaryWhiteColor
                } else {
                    activityPrimaryInverseColor
                }
            } else {
                activityPrimary50SColor
            }
    }
}
