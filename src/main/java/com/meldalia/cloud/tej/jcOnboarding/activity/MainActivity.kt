/*
 * Shows a splash screen with an image and a title for two seconds, then swaps it for the main app
 * content inside the same themed composition. A flag held by RootViewModel drives the switch: a
 * coroutine in the view model's scope clears the flag after the delay, and the composed content
 * reads it to choose which branch to draw. The colours passed to JdsTheme also come from
 * RootViewModel, so that view model is obtained before setContent runs.
 */
package com.meldalia.cloud.tej.jcOnboarding.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.compose.extentions.getThemeAccordingToThemeType
import com.meldalia.cloud.tej.jcOnboarding.JioDriveApp
import com.meldalia.cloud.tej.jdscomponent.image.JioImageNew
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DrawableResourceIds
import unnamed.LocaleFontProvider
import unnamed.ThemeSettings
import unnamed.ThemeViewModel
import unnamed.RootViewModel

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The viewModels delegate creates the view model on first access and keeps the same
        // instance across configuration changes, so the splash flag and the theme outlive a
        // rotation.
        val rootViewModel: RootViewModel by viewModels()

        // Launch the one-time delay (2 seconds). After this, splash will be hidden.
        rootViewModel.viewModelScope.launch {
            // Because onCreate runs again after each recreation, another delay is launched each
            // time; once the flag is already false, setting it again leaves it unchanged.
            delay(2000) // 2 seconds
            rootViewModel.isVisible.value = false
        }

        setContent {
            val uiStateViewModel: ThemeViewModel by viewModels()
            // The theme is picked from ThemeSettings.themeList, and the view model then maps it to
            // colours below.
            val themeAccordingToThemeType = getThemeAccordingToThemeType(ThemeSettings.themeList)
            JdsTheme(
                rememberSaveable {
                    // rememberSaveable computes the colours once, keeps them across recompositions
                    // and, when the value can be saved, across recreation too, instead of
                    // recalculating them on every pass.
                    val appTheme = rootViewModel.getAppThemeColors(
                        themeAccordingToThemeType
                    )
                    (appTheme)
                }, content = {
                    val typography = LocaleFontProvider.font
                    if (rootViewModel.isVisible.value) {
                        // Splash branch, drawn while the flag is true: a 132 dp image above the
                        // title text, both centred on the screen.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Column(
                                modifier = Modifier.align(Alignment.Center),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                JioImageNew(
                                    modifier = Modifier.size(132.dp),
                                    model = DrawableResourceIds.ps_jio_cloud.toString(),
                                    contentDescription = "ps_jio_cloud"
                                )
                                JioText(
                                    text = "BrateRia", modifier = Modifier.wrapContentSize(),
                                    style = typography.headingL.textStyle,
                                    color = JdsTheme.colors.primaryInverse.color
                                )
                            }
                        }
                    } else {

                        // The system UI controller is only created in the main branch, so the
                        // splash branch does not change the bar colours.
                        val systemUiController = rememberSystemUiController()

                        // SideEffect runs after every successful composition of this branch, so
                        // the transparent bar colour is applied again whenever the branch
                        // recomposes.
                        SideEffect {

                            systemUiController.apply {
                                setSystemBarsColor(
                                    color = Color.Transparent
                                )
                            }

                        }
                        // With transparent system bars, navigationBarsPadding keeps the content
                        // clear of the navigation bar while the background colour still fills the
                        // whole screen.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(JdsTheme.colors.materialBackground)
                                .navigationBarsPadding(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize(),
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.TopCenter,
                                ) {
                                    // Both view models are passed down, so the main app uses the
                                    // same RootViewModel instance that drives the splash and the
                                    // theme.
                                    JioDriveApp(uiStateViewModel, rootViewModel)
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}
