/*
 * Singleton that installs Play Feature Delivery modules on demand and reacts to their install
 * states. The Context and the SplitInstallManager are built lazily on first access through Koin,
 * while stringProvider is created as soon as the object initialises. installModule registers the
 * shared state listener before it starts a request. The listener logs each state, launches the
 * confirmation intent when the user must approve, and posts a notification once the scanner module
 * is installed. Failures go through handleError, which shows a toast for network or storage errors
 * and cancels downloading sessions when the active-session limit is hit.
 */
package com.meldalia.cloud.tej.client.manager

import android.content.Context
import android.widget.Toast
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.meldalia.cloud.tej.notification.JioLocalNotificationManager
import com.privilix.StringProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.component.inject
import unnamed.LogUtils
import unnamed.SdkModule
import unnamed.StringListener
import unnamed.StringRepository
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import org.koin.core.parameter.parametersOf
import org.koin.core.component.KoinComponent

object DynamicModuleManager : KoinComponent {
    val TAG = DynamicModuleManager::class.java.simpleName
    /**
     * The Context is resolved through Koin on first access, with this object passed as a
     * parameter.
     */
    val context: Context by inject(parameters = ParametersProvider)

    var dynamicModuleListener: StringListener? = null
    val manager: SplitInstallManager by lazy(ManagerProvider)

    val moduleScanner: String by lazy(ModuleScannerProvider)

    private object ModuleScannerProvider : Function0<String> {
        override fun invoke(): String {
            return stringProvider.getString("module_scanner")
        }
    }


    private val stringRepository : StringRepository by inject()

    /**
     * Unlike the lazy fields, this runs when the object initialises, so stringRepository is
     * resolved at that moment.
     */
    internal val stringProvider : StringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    private object ParametersProvider : Function0<ParametersHolder> {
        override fun invoke(): ParametersHolder {
            return parametersOf(DynamicModuleManager)
        }
    }

    private object ManagerProvider : Function0<SplitInstallManager> {
        override fun invoke(): SplitInstallManager {
            return SplitInstallManagerFactory.create(context)
        }
    }

    /**
     * Listener used to handle changes in state for install requests.
     */
    private val listener = SplitInstallStateUpdatedListener { state: SplitInstallSessionState ->
        for (module in state.moduleNames()) {
            // The status is handled once for each module in the session, so a session with several
            // modules repeats the log and the action for each one.
            when (state.status()) {
                SplitInstallSessionStatus.DOWNLOADING -> {
                    LogUtils.debug(TAG, "DOWNLOADING Module: $module")
                    state.totalBytesToDownload()
                    state.bytesDownloaded()

                }
                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION ->
                    {
                        LogUtils.debug(TAG, "REQUIRES_USER_CONFIRMATION Module: $module")
                        // The session's resolution intent is launched from the injected context
                        // with no fill-in intent and zero flags, so the user can approve the
                        // install.
                        context.startIntentSender(state.resolutionIntent()?.intentSender, null, 0, 0, 0)
                    }
                SplitInstallSessionStatus.INSTALLED -> {

                    LogUtils.debug(TAG, "INSTALLED Module: $module")
                    // Only the scanner module posts the launch notification; other installed
                    // modules are just logged.
                    if(module==moduleScanner){
                        JioLocalNotificationManager.instance.showScannerModuleLaunchNotification()
                    }
                }
                SplitInstallSessionStatus.FAILED -> {
                    LogUtils.debug(TAG, "Download FAILED Module: $module")
                }
                SplitInstallSessionStatus.INSTALLING -> {
                    LogUtils.debug(TAG, "INSTALLING Module: $module")

                }

            }
        }
    }
    /**
     * Logs, turns the exception into user feedback, then passes the module name to the caller's
     * listener, if there is one, even though the install failed.
     */
    private fun onDownloadFailed(name: String, xl: StringListener? ,exception : Exception) {
        LogUtils.debug(TAG, "Download Failed Module $name")
        handleError(exception)
        xl?.onResult(name)
    }

    private class DownloadCallback (private val name: String, xl :StringListener?) :
            Function1<Int?, kotlin.Unit> {
        override fun invoke(p1: Int?) {
            LogUtils.debug(TAG, "Download Sucess Module $name")
        }
    }

    /**
     * Fetches all current sessions asynchronously and cancels those still downloading; if the
     * query fails, nothing is cancelled.
     */
    fun cancelActiveDownloads() {
        manager.sessionStates.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result.forEach { session ->
                    if (session.status() == SplitInstallSessionStatus.DOWNLOADING) {
                        manager.cancelInstall(session.sessionId())
                    }
                }
            }
        }
    }

    fun handleError(exception: Exception) {
        if (exception is SplitInstallException) {
            val errorCode = exception.errorCode

            when (errorCode) {
                SplitInstallErrorCode.NETWORK_ERROR -> {
                    LogUtils.debug(TAG, "NETWORK_ERROR ")
                    Toast.makeText(context, stringProvider.getString("no_connectivity"), Toast.LENGTH_SHORT).show()


                }
                SplitInstallErrorCode.INSUFFICIENT_STORAGE -> {
                    LogUtils.debug(TAG, "INSUFFICIENT_STORAGE ")

                    Toast.makeText(context, stringProvider.getString("dynamic_module_error_storage_not_enough"), Toast.LENGTH_SHORT).show()

                }
                // A slot is freed by cancelling downloads, but the failed request is not retried.
                SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED -> {
                    cancelActiveDownloads()
                }
                else -> {
                }
            }
        }
    }


    /**
     * Example: installModule(moduleScanner) registers the listener and starts a one-module
     * request; on INSTALLED the listener posts the scanner notification, and on failure xl
     * receives the name.
     */
    fun installModule(name: String, xl: StringListener? = null) {
        LogUtils.debug(TAG, "InstallModule $name")

        val request = SplitInstallRequest.newBuilder()
                .addModule(name)
                .build()
        // The listener is registered before startInstall so that early state updates are not
        // missed; xl itself is not attached to it.
        registerModuleListener(xl)
        manager.startInstall(request)
                .addOnCompleteListener {
                    LogUtils.debug(TAG, "Install  Module $name Complete")
                }.addOnSuccessListener { DownloadCallback(name, xl).invoke(it) }.addOnFailureListener {
                        onDownloadFailed(name, xl, it)
                }

    }

    fun installScanner() {
        installModule(moduleScanner)

    }

    fun isModuleInstalled(name: String): Boolean {
        return manager.installedModules.contains(name)

    }
    fun isScannerInstalled(): Boolean {
        return isModuleInstalled(moduleScanner)

    }


    fun registerModuleListener(xl: StringListener? = null) {
        LogUtils.debug(TAG, "registerModuleListener")
        // Register and unregister use the same listener instance, so unregisterModuleListener
        // removes exactly what was added here.
        manager.registerListener(listener)
    }

    fun unregisterModuleListener() {
        LogUtils.debug(TAG, "unregisterModuleListener")
        manager.unregisterListener(listener)
    }
}
