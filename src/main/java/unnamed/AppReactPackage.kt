package unnamed

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.meldalia.cloud.tej.client.React.reactcallback.WrapperModule
import com.meldalia.cloud.tej.fastimage.FastImageViewModule
import com.meldalia.cloud.tej.reactNativeModules.RCTHomeScreen
import com.meldalia.cloud.tej.reactNativeModules.RCTOnBoardingScreen
import com.meldalia.cloud.tej.reactNativeModules.RCTRecentAccessedFilesCard
import com.meldalia.cloud.tej.reactNativeModules.RCTReferralCard
import com.meldalia.cloud.tej.reactNativeModules.RCTVerifyEmailPhoneCard

/**
 * The app's own native modules, which its JS screens call by their names; `ReactManagerFactory`
 * adds this package beside React Native's core one. The app has no view managers of its own.
 */
class AppReactPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        RCTHomeScreen(reactContext),
        RCTOnBoardingScreen(reactContext),
        RCTRecentAccessedFilesCard(reactContext),
        RCTReferralCard(reactContext),
        RCTVerifyEmailPhoneCard(reactContext),
        WrapperModule(reactContext),
        FastImageViewModule(reactContext),
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
