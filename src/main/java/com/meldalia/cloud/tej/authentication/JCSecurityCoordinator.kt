/*
 * Reports which lock, if any, guards the app by reading the saved security choice from preferences
 * on every access. Nothing is cached, so a changed setting shows up at the next read. The context
 * for that read is injected through Koin, with the coordinator itself passed as the injection
 * parameter.
 */
package com.meldalia.cloud.tej.authentication

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import unnamed.AMPreferences

object JCSecurityCoordinator : KoinComponent {

    private object ParametersSupplier : () -> ParametersHolder {
        override fun invoke(): ParametersHolder = parametersOf(JCSecurityCoordinator)
    }

    val mContext: Context by inject(parameters = ParametersSupplier)

    /*
    * Does app requires any security before opening
    * */
    public val isSecurityEnabled: Boolean
        get() = when (enabledSecurity) {
            SecurityType.none -> false
            SecurityType.deviceLock,
            SecurityType.customPassphrase -> true
        }

    /*
    * Does security type is device lock
    * */
    public val isDeviceLock: Boolean
        get() = when (enabledSecurity) {
            SecurityType.none,
            SecurityType.customPassphrase -> false
            SecurityType.deviceLock -> true
        }

    /**
     * Security type stored in preferences, none if nothing is stored
     */
    val enabledSecurity: SecurityType
        get() {
            // A missing key falls back to none, and initilize also maps an unknown stored string
            // to none.
            val default = SecurityType.none
            val securityRaw = AMPreferences.getString(mContext, "SelectedSecurity")
            return if (securityRaw != null) {
                SecurityType.initilize(securityRaw)
            } else default
        }
}
