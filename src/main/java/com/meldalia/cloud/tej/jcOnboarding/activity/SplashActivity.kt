/*
 * Shows a placeholder text screen at launch and resolves the app's theme colors through an
 * activity-scoped view model, logging the create and resume lifecycle steps.
 */
package com.meldalia.cloud.tej.jcOnboarding.activity

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.Text
import androidx.compose.runtime.saveable.rememberSaveable
import com.galsavik.ds.compose.colors.AppThemeColors
import com.meldalia.cloud.tej.compose.extentions.getThemeAccordingToThemeType
import unnamed.AppLogger
import unnamed.ComposeThemeState
import unnamed.ThemeViewModel
import unnamed.RootViewModel

class SplashActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each lifecycle event goes both to the app's own logger and to Logcat.
        AppLogger.log("SplashActivity", "SplashActivity onCreate")
        Log.d("SplashActivity", "SplashActivity onCreate")
        setContent {
            Text(text = "Hello World")

            // These delegates are lazy, so each view model is only created when first read.
            val colorViewModel: RootViewModel by viewModels()
            val viewModel: ThemeViewModel by viewModels()
            val currentTheme = getThemeAccordingToThemeType(ComposeThemeState.themeNames)
            // rememberSaveable runs the color lookup once and reuses the result on later
            // recompositions.
            val colors: AppThemeColors =
                rememberSaveable { colorViewModel.getAppThemeColors(currentTheme) }
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("SplashActivity", "SplashActivity onResume")
    }
}
