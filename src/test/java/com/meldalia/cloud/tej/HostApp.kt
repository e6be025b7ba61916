package com.meldalia.cloud.tej

import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment

/**
 * The program's App as a phone starts it. Before App.onCreate a phone has a storage volume and
 * has installed the manifest's content providers (androidx.startup's initializers for WorkManager
 * and the process lifecycle among them); Robolectric's host has neither, so this adds them and
 * then runs App's own start. A phone connects each bound service with a binder;
 * Robolectric's host with none unless told one (App's own binds come before Koin, which the board
 * services need, is up: they get a plain binder, which App's connections pass over). Tests and StartApp name it in @Config.
 */
class HostApp : App() {
    override fun onCreate() {
        ShadowEnvironment.addExternalDir("sdcard")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            val provider = Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, it)
            ShadowContentResolver.registerProviderInternal(it.authority, provider)
        }
        // The drive's background service (JioDriveAPI.checkAndInitService) and the rest: a plain binder.
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, JioBackgroundService::class.java), Binder())
        super.onCreate()
        // The board services, which the screens cast their binders to, answer with their own binders.
        listOf(BoardSyncService::class.java, BoardOperationsService::class.java).forEach {
            val service = Robolectric.buildService(it).get()
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(Intent(this, it), ComponentName(this, it), service.onBind(Intent(this, it)))
        }
    }
}
