/*
 * Chooses where onboarding starts and, for a returning user, whether to forward to the main
 * screen, restart onboarding or run account recovery. onCreate sets the content inside the app
 * theme. A start route passed in the intent wins. Otherwise a user whose fetched details have a
 * title goes through continueOnBoardingFlow, which reads stored flags, and anyone else gets the
 * default AppNavHost. Forwarding is done by openMainActivity, which builds the next intent from
 * this activity's intent and then finishes. One BooleanStateHolder from the Koin scope is shared
 * between the navigation host and the status bar colouring.
 */
package com.meldalia.cloud.tej.onboarding

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.galsavik.ds.compose.themes.JdsTheme
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.FreeUpSpaceActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.compose.extentions.getAppThemeColor
import com.meldalia.cloud.tej.compose.extentions.getThemeAccordingToThemeType
import com.meldalia.cloud.tej.onboarding.components.AppNavHost
import com.privilix.StringProvider
import org.koin.compose.LocalKoinScope
import com.facebook.CallbackManager
import unnamed.BooleanStateHolder
import io.reactivex.disposables.Disposable
import unnamed.Routes
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ComposeThemeState

/**
 * Hosts the onboarding navigation flow.
 */

class OnBoardingNavActivity : ComponentActivity() {

    companion object{
        const val TAG= "OnBoardingNavActivity"
    }

    /**
     * Receives the activity results passed on by onActivityResult.
     */
    private val callbackManager: CallbackManager by ServiceLocator.inject(CallbackManager::class.java)
    private val stringRepository: StringRepository by ServiceLocator.inject(StringRepository::class.java)
    /**
     * Runs when the activity object is constructed, so StringRepository must already be
     * resolvable through ServiceLocator at that point.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.AUTH_MODULE)
    private var disposable: Disposable? = null

    @Composable
    private fun continueOnBoardingFlow(stateHolder: BooleanStateHolder) {

        // Each flag is null when App.context is null, and the == true and != true checks below
        // treat null as not set.
        val isNetworkPreferenceAgreed = App.context?.let {
            LoginPrefManager.getInstance(it)
        }?.getBoolean("is_network_preference_agreed",false)
        val isFRSCompleted = App.context?.let {
            LoginPrefManager.getInstance(it)
        }?.getBoolean("is_frs_completed",false)
        val isRecoveryInitiated = App.context?.let {
            LoginPrefManager.getInstance(it)
        }?.getBoolean("recoverData",false)

        // The order of checks decides the outcome. An agreed network preference forwards to the
        // main screen even when recovery is pending, and recovery is checked before the FRS flag.
        if (isNetworkPreferenceAgreed == true) {
            // LaunchedEffect(Unit) runs the navigation once while this branch stays in
            // composition, not on every recomposition.
            LaunchedEffect(Unit) { openMainActivity() }
        } else if (isRecoveryInitiated == true) {
            val isMapAccount = App.context?.let {
                LoginPrefManager.getInstance(it)
            }?.getBoolean("IsMapAccount", false)
            // For a map account the stored IsMapAccount flag is reset and notifications are
            // cleared before logout. Other accounts go to the recovery flow instead.
            if (isMapAccount == true) {
                LaunchedEffect(Unit) {
                App.context?.let {
                    LoginPrefManager.getInstance(it)?.putBoolean("IsMapAccount", false)
                    LocalNotificationManager.getInstance().clearAllNotifications()
                }
                Utils.logoutUser(App.context, true,false)
                }
            }else { LaunchedEffect(Unit) { Utils.openRecoveryAccountFlow(this@OnBoardingNavActivity) } }
        } else if (isFRSCompleted != true) {
            // FRS false or unreadable restarts onboarding at the permission screen, and this host
            // is not given the shared stateHolder.
            AppNavHost(startDestination = Routes.PermissionGetStarted.route)
        }else {
            LaunchedEffect(Unit) { openMainActivity() }
        }
    }


    private fun openMainActivity() {
        // When the caller passed CallFinish=true, this activity only finishes and starts no
        // screen.
        if (intent.hasExtra("CallFinish") && intent.getBooleanExtra("CallFinish", false)) {
            finish()
        } else {
            // The default target is MainActivity, carrying the incoming deep-link data.
            var intent = Intent(Intent(this, MainActivity::class.java)).apply {
                data = this@OnBoardingNavActivity.intent.data
            }
            val isFreeUpActivity =
                this.intent.getBooleanExtra("intent_device_freeup_action", false)
            if (isFreeUpActivity) {
                // The free-up flag swaps the target for FreeUpSpaceActivity, and this new intent
                // does not get the deep-link data set above.
                intent = Intent(Intent(this, FreeUpSpaceActivity::class.java)).apply {
                    putExtra("intent_device_freeup_action", isFreeUpActivity)
                }
            }
            // The check reads this activity's intent, even when the target is FreeUpSpaceActivity.
            // With data, CLEAR_TOP is used; without it, CLEAR_TASK with NEW_TASK starts the target
            // in a fresh task. Flags are assigned, which replaces any flags set before.
            if (this.intent.data != null) {
                intent.apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
            } else {
                intent.apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK }
            }
            // The file id is copied only when present, so the target never receives a null extra
            // added here.
            if (this.intent.hasExtra("JIOSYSTEM_FILE_ID")){
                intent.putExtra("JIOSYSTEM_FILE_ID",this.intent.getStringExtra("JIOSYSTEM_FILE_ID"))
            }
            startActivity(intent)
            // Finishing removes onboarding from the back stack after the next screen is started.
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Pass on the activity result to the helper for handling
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // The callback manager gets the result before the superclass handles it.
        super.onActivityResult(requestCode, resultCode, data)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light status bar flag, which gives dark icons, is only applied from API 23.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        setContent {

            val scope = LocalKoinScope.current
            // Keying remember on scope keeps one holder per Koin scope across recompositions. The
            // same instance drives AppNavHost and the status bar colours.
            val stateHolder = remember(scope) { scope.get<BooleanStateHolder>() }

            JdsTheme(
                theme =
                getThemeAccordingToThemeType(ComposeThemeState.themeNames).getAppThemeColor(
                    LocalContext.current,
                ),
            ) {
                if (intent.hasExtra("KEY_START_SCREEN_NAME")) {
                    val startScreenName = intent.getStringExtra("KEY_START_SCREEN_NAME")
                    // An extra that is present but null falls back to the Login route.
                    AppNavHost(startDestination = startScreenName ?: Routes.Login.route, stateHolder = stateHolder)
                }else{
                    val userdata = JioUtils.fetchUserDetails(this@OnBoardingNavActivity)
                    // A fetched user with a non-null title is treated as returning; null details
                    // or no title start the default navigation.
                    if(userdata?.title!=null){
                        continueOnBoardingFlow(stateHolder)
                    }else{
                        AppNavHost(stateHolder = stateHolder)
                    }
                }
                // The visible state is passed as isJdsThemeColor and the expanded state as
                // darkTheme.
                StatusBarColorsTheme(stateHolder.getVisibleState().value, stateHolder.getExpandedState().value)
            }
        }
    }
}
