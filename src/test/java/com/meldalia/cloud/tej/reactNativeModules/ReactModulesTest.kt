package com.meldalia.cloud.tej.reactNativeModules

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.meldalia.cloud.tej.client.React.reactcallback.WrapperModule
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants.NetworkPreference
import com.vallelia.jio.msgsdk.MessageBackupState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import unnamed.AppReactPackage
import unnamed.FileProviderUris

/**
 * The app's React Native modules as its package hands them to React Native, each @ReactMethod called as JS calls it
 * (with a promise or callback). No React instance runs here (README, "React Native"), so nothing is emitted to JS, and
 * React Native's native maps can't load: the maps a module builds through `Arguments` are React Native's Java-only maps.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class, shadows = [ReactModulesTest.JavaOnlyArguments::class],
    instrumentedPackages = ["com.facebook.react.bridge.Arguments"])
class ReactModulesTest {

    @Implements(Arguments::class)
    class JavaOnlyArguments {
        companion object {
            @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
            @JvmStatic @Implementation fun createArray(): WritableArray = JavaOnlyArray()
        }
    }

    private val app: Context = ApplicationProvider.getApplicationContext()

    private val react by lazy { BridgeReactContext(app) }

    /** The modules as React Native's instance makes them from the package, by their JS names. */
    private val modules: Map<String, NativeModule> by lazy {
        AppReactPackage().createNativeModules(react).associateBy { it.name }
    }

    /** What a module answers JS through a promise. */
    private fun answer(call: (PromiseImpl) -> Unit): Any? {
        var result: Any? = null
        call(PromiseImpl({ result = it.single() }, { throw AssertionError(it.toList()) }))
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    private var host: ActivityController<Activity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
        CloudSignedInApp.close()
    }

    @Test
    fun thePackageListsTheAppsModulesByTheirJsNames() {
        assertEquals(setOf("BrateRiaHomeScreen", "BrateRiaOnBoardingScreen", "RecentAccessedFilesCard", "ReferralCard", "VerifyEmailPhoneCard", "WrapperModule",
            "FastImageView"), modules.keys)
    }

    @Test
    fun theCardsAnswerFromTheSignedInUsersData() {
        // The verification card: the user's verified email and phone as the sdk stored them at sign-in.
        val user = CloudSignedInApp.signedIn
        val status = answer { (modules["VerifyEmailPhoneCard"] as RCTVerifyEmailPhoneCard).fetchUserVerificationStatus(it) } as ReadableMap
        assertEquals(user.prepaid, status.getBoolean("emailVerified"))
        assertEquals(user.active, status.getBoolean("phoneVerified"))

        // The backup switch as the backup settings hold it for the user.
        MessageBackupState.backupOn(app, user.title)
        var on: Any? = null
        (modules["WrapperModule"] as WrapperModule).getBackUpSwitchSettings(Callback { on = it.single() })
        assertEquals(true, on)

        // The recent files card: the files the app keeps as recently opened, none yet, with the count JS asked for.
        val recent = answer { (modules["RecentAccessedFilesCard"] as RCTRecentAccessedFilesCard).fetchRecentFiles(5, it) } as ReadableMap
        assertEquals(0, recent.getMap("data")!!.getArray("files")!!.size())
        assertEquals(5, recent.getMap("data")!!.getInt("total"))
    }

    @Test
    fun theRecentFilesCardCallsAPlainTextFileATxt() {
        val note = LocalFile().apply { id = "t1"; title = "notes.txt"; mimeType = "text"; mimeSubType = "plain" }
        val recent = (modules["RecentAccessedFilesCard"] as RCTRecentAccessedFilesCard).getFilesAsWritableArray(app, listOf(note), 1)
        assertEquals("txt", recent.getMap("data")!!.getArray("files")!!.getMap(0)!!.getString("subtype"))
    }

    @Test
    fun theFirstRunChoicesBecomeTheUsersBackupSettings() {
        // The host activity that React Native hands its modules once it is resumed.
        react.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().also { host = it }.get())
        // The app's settings provider answers its own package; Robolectric names no calling package.
        shadowOf(ShadowContentResolver.getProvider(FileProviderUris.ToolsAndSettings.getContentUri())).setCallingPackage(app.packageName)
        val onBoarding = modules["BrateRiaOnBoardingScreen"] as RCTOnBoardingScreen
        onBoarding.dismissOnBoardingScreen("{\"photo\":true,\"video\":false,\"contacts\":true}", RCTOnBoardingScreen.ENUM_BACKUP_RESOLUTION_STATE_HIGH,
            NetworkPreference.WIFI_AND_CELLULAR.networkPreference, false)

        val types = answer { onBoarding.getEnableStatusForAllSupportedDataTypes(it) } as ReadableMap
        assertEquals(listOf(true, false, true), listOf(types.getBoolean("photo"), types.getBoolean("video"), types.getBoolean("contacts")))
        val network = answer { onBoarding.getNetworkPreferenceStateForAllModes(it) } as ReadableMap
        assertEquals(true, network.getBoolean("wifiAndCellular"))
    }

    @Test
    fun theFirstRunChoicesAreKeptUnderTheSignedInUsersId() {
        react.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().also { host = it }.get())
        val settings = FileProviderUris.ToolsAndSettings.getContentUri()
        shadowOf(ShadowContentResolver.getProvider(settings)).setCallingPackage(app.packageName)
        (modules["BrateRiaOnBoardingScreen"] as RCTOnBoardingScreen).dismissOnBoardingScreen("{\"photo\":true}",
            RCTOnBoardingScreen.ENUM_BACKUP_RESOLUTION_STATE_HIGH, NetworkPreference.WIFI_AND_CELLULAR.networkPreference, false)

        // Read back as the app reads a user's settings: by the user id they carry. 6 is photo backup, 32 high resolution.
        val mine = SharedSettingManager.getInstance()!!.getCurrentSetting(app, settings, null, "jio_user_id=?", arrayOf(CloudSignedInApp.signedIn.title!!))
        assertEquals(mapOf(6 to "1", 32 to "1"), mine.filter { it.settingID == 6 || it.settingID == 32 }.associate { it.settingID to it.currentValue })
    }
}
