package com.meldalia.cloud.tej

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment
import unnamed.StandInProviders

/**
 * The program's App as a phone starts it. Before App.onCreate a phone has a storage volume, its
 * contacts and SMS providers (here the stand-ins of stubs/) and has installed the manifest's content
 * providers (androidx.startup's initializers for WorkManager and the process lifecycle among them);
 * Robolectric's host has none of them, so this adds them and then runs App's own start. Tests and
 * StartApp name it in @Config.
 */
class HostApp : App() {
    override fun onCreate() {
        ShadowEnvironment.addExternalDir("sdcard")
        StandInProviders.register(this)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            val provider = Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, it)
            ShadowContentResolver.registerProviderInternal(it.authority, provider)
        }
        super.onCreate()
    }
}
