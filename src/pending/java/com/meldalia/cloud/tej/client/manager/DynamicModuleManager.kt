package com.meldalia.cloud.tej.client.manager

import android.content.Context
import android.widget.Toast
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.meldalia.cloud.tej.notification.JioLocalNotificationManager
import com.privilix.StringProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.mp.KoinPlatformTools
import unnamed.LogUtils
import unnamed.SdkModule
import unnamed.StringListener
import unnamed.StringProviderModule2
import unnamed.bp9
import unnamed.cp9
import unnamed.dp9
import unnamed.ep9
import unnamed.fp9
import unnamed.pl7
import org.koin.core.component.KoinComponent

/**
 * Installs on-demand feature modules. One shared state listener serves every install request.
 */
object DynamicModuleManager : KoinComponent {
    val TAG = DynamicModuleManager::class.java.simpleName
    /**
     * Resolved from the Koin root scope on first use, not when the object is initialised.
     */
    val context: Context by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get<Context>(Context::class, null, ParametersProvider)
    }

    var dynamicModuleListener: StringListener? = null
    val manager: bp9 by lazy(ManagerProvider)

    /**
     * The scanner's module name comes from a string key. The INSTALLED check only fires if this
     * string equals the installed module's name.
     */
    val moduleScanner: String by lazy(ModuleScannerProvider)

    private object ModuleScannerProvider : Function0<String> {
        override fun invoke(): String {
            return stringProvider.getString("module_scanner")
        }
    }


    private val stringRepository : StringProviderModule2 by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get<StringProviderModule2>(StringProviderModule2::class, null, null)
    }

    /**
     * Created eagerly during object initialisation, so Koin must be started before
     * DynamicModuleManager is first touched.
     */
    internal val stringProvider : StringProvider = stringRepository.createStringProvider(SdkModule.MISC_MODULE)

    private object ParametersProvider : Function0<ParametersHolder> {
        override fun invoke(): ParametersHolder {
            return pl7.b(DynamicModuleManager)
        }
    }

    private object ManagerProvider : Function0<bp9> {
        override fun invoke(): bp9 {
            return cp9.a(context)
        }
    }

    /**
     * Listener used to handle changes in state for install requests.
     */
    private val listener = fp9 { state: ep9 ->
        for (module in state.f()) {
            // A session can cover several modules. Each one is logged separately, and on INSTALLED
            // only the scanner triggers a notification.
            when (state.i()) {
                SplitInstallSessionStatus.DOWNLOADING -> {
                    LogUtils.debug(TAG, "DOWNLOADING Module: $module")
                    state.j()
                    state.a()

                }
                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION ->
                    {
                        LogUtils.debug(TAG, "REQUIRES_USER_CONFIRMATION Module: $module")
                        context.startIntentSender(state.g()?.intentSender, null, 0, 0, 0)
                    }
                SplitInstallSessionStatus.INSTALLED -> {

                    LogUtils.debug(TAG, "INSTALLED Module: $module")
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
     * Shows an error toast for known codes, then hands the module name to the caller's listener.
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
     * Asynchronously cancels every session still downloading. If querying the sessions fails,
     * nothing is cancelled.
     */
    fun cancelActiveDownloads() {
        manager.c().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result.forEach { session ->
                    if (session.i() == SplitInstallSessionStatus.DOWNLOADING) {
                        manager.b(session.h())
                    }
                }
            }
        }
    }

    /**
     * Only SplitInstallException is handled. Other exceptions and unlisted error codes are ignored
     * without feedback.
     */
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
                // Frees session slots. The request that failed is not retried here.
                SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED -> {
                    cancelActiveDownloads()
                }
                else -> {
                }
            }
        }
    }


    fun installModule(name: String, xl: StringListener? = null) {
        LogUtils.debug(TAG, "InstallModule $name")

        val request = dp9.c()
                .a(name)
                .b()
        // The listener is registered before the request starts, so early state updates are not
        // missed.
        registerModuleListener(xl)
        manager.f(request)
                .addOnCompleteListener {
                    LogUtils.debug(TAG, "Install  Module $name Complete")
                }.addOnSuccessListener(DownloadCallback(name, xl)).addOnFailureListener {
                        onDownloadFailed(name, xl, it)
                }

    }

    fun installScanner() {
        installModule(moduleScanner)

    }

    fun isModuleInstalled(name: String): Boolean {
        return manager.e().contains(name)

    }
    fun isScannerInstalled(): Boolean {
        return isModuleInstalled(moduleScanner)

    }


    fun registerModuleListener(xl: StringListener? = null) {
        LogUtils.debug(TAG, "registerModuleListener")
        manager.d(listener)
    }

    /**
     * After this, INSTALLED states no longer reach the listener, even for requests still in
     * progress.
     */
    fun unregisterModuleListener() {
        LogUtils.debug(TAG, "unregisterModuleListener")
        manager.a(listener)
    }
}
