package com.meldalia.cloud.tej

import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import androidx.compose.runtime.CompositionLocal
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import androidx.work.impl.WorkManagerImpl
import com.vallelia.jio.jiosdk.eventobserver.EventController
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.service.JioController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.RobolectricInternals
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import unnamed.StandInProviders

/**
 * The program's App as a phone starts it. Before App.onCreate a phone has a storage volume, its
 * contacts and SMS providers (here the stand-ins of stubs/), has installed the manifest's content
 * providers (androidx.startup's initializers for WorkManager and the process lifecycle among them),
 * bindService creates a service of the program (one with its own binder class) and hands its binder
 * and name to the connection, it lists its sync adapters, it is online, and each process starts without an earlier one's WorkManager and
 * reads Compose's Koin locals afresh; Robolectric's host has none of these, so this adds them and then runs App's own start. Tests and StartApp name it in @Config.
 */
open class HostApp : App() {
    override fun onCreate() {
        ShadowEnvironment.addExternalDir("sdcard")
        // A phone's process starts without a WorkManager; the test JVM keeps the one an earlier test started (and
        // androidx.startup, which ran its initializers then, runs them once a JVM, so WorkManager's is run below).
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        StandInProviders.register(this)
        // Its sync adapters' types (none here); Robolectric answers null.
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        // Nor the network listeners an earlier test's start registered: its controllers, which write to that start's files.
        ReflectionHelpers.getStaticField<MutableList<*>>(com.vallelia.jio.jiosdk.detector.JioNetworkUtil::class.java, "listeners").clear()
        // Nor the event collector and data modules an earlier start gave EventController, whose repositories are of a Koin since stopped.
        ReflectionHelpers.getStaticField<MutableList<*>>(EventController::class.java, "lstHandler").clear()
        ReflectionHelpers.getStaticField<CoroutineScope>(EventController::class.java, "scope").coroutineContext.cancelChildren()
        // Compose's default Koin locals are read once a process; the test JVM keeps those an earlier test's screens
        // read, from a Koin since stopped, so each gets its default again.
        val defaultHolder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        mapOf("LocalKoinApplication" to LocalKoinApplication, "LocalKoinScope" to LocalKoinScope).forEach { (name, local) ->
            val default = Class.forName("org.koin.compose.KoinApplicationKt\$$name\$1").getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
            defaultHolder.set(local, Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java).newInstance(default))
        }
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            val provider = Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, it)
            ShadowContentResolver.registerProviderInternal(it.authority, provider)
        }
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManagerInitializer().create(this)
        packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES).services?.filter { service ->
            service.name.startsWith("com.vallelia.") && Class.forName(service.name).declaredClasses.any { Binder::class.java.isAssignableFrom(it) }
        }?.forEach {
            val intent = Intent().setClassName(this, it.name)
            val service = Robolectric.buildService(Class.forName(it.name) as Class<out Service>, intent).create().get()
            // The sdk binds its background service with jioservice_init_binding, which the service answers with its own
            // binder (the system's sync binding gets the sync adapter's); other services ignore the extra.
            val binder = service.onBind(Intent(intent).putExtra("jioservice_init_binding", true))
            // A phone calls no onServiceConnected for a service that binds to null.
            if (binder == null) shadowOf(this).declareComponentUnbindable(ComponentName(this, it.name))
            else shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(this, it.name), binder)
        }
        // A phone online: its active network reaches the internet.
        val network = getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        super.onCreate()
        // BackupUtil keeps the strings of the Koin it is first used under, a phone's one Koin; in the test JVM a screen's
        // late callback could otherwise first reach it after a test stopped Koin, or keep an earlier start's. Each start
        // builds it over its own Koin (robolectric.properties instruments it).
        RobolectricInternals.performStaticInitialization(Class.forName("com.meldalia.cloud.tej.common.BackupUtil"))
    }

    /**
     * Before the start: the sdk service's controller and sync adapter as a fresh process has them (none). An earlier
     * start's controller keeps that start's context and writes this start's settings there. The start's first requests to
     * the service, the upload store's listener among them, take it from the repository (JioBackgroundService.initialize)
     * before FilesTestKoin builds the repository again: an earlier start's repository hands them this start's Koin's.
     */
    protected fun freshServiceController() {
        if (JioBackgroundService.controller != null) ReflectionHelpers.setField(DataRepository, "mController\$delegate",
            lazy { GlobalContext.get().get<JioController>(named("RepoService")) })
        JioBackgroundService.controller = null
        JioBackgroundService.syncAdapter = null
    }
}
