/*
 * Reads the saved security choice from AMPreferences and builds the security option list the user
 * picks from. getSecurityOptions reads the choice, logs it and hands it to buildSecurityOptions.
 * That method marks the matching entry and records it in selectedOption. A verified user gets
 * extra passphrase entries instead of the set-passphrase entry.
 */
package unnamed

import com.meldalia.cloud.tej.fluttermodules.SecurityOptionsEnum

import android.content.Context
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.authentication.SecurityType
import androidx.lifecycle.ViewModel

class SecurityOptionsViewModel : ViewModel() {
    private val logTag = "SecurityOptionsViewModel"

    /**
     * Written only when a built option turns out selected. If none matches, for example
     * customPassphrase saved for an unverified user, it keeps its previous value.
     */
    var selectedOption = SecurityOptionsEnum.none

    /**
     * Returns none when the key is missing. Otherwise the stored raw value goes to
     * SecurityType.initilize, and the elvis fallback is used only if the second read returns null.
     */
    fun getSelectedSecurity(context: Context): SecurityType {
        var securitySelected: SecurityType = SecurityType.none
        if (AMPreferences.getString(
                context,
                "SelectedSecurity"
            ) != null
        ) {
            securitySelected = SecurityType.initilize(
                AMPreferences.getString(
                    context,
                    "SelectedSecurity"
                ) ?: securitySelected.rawValue
            )
        }
        return securitySelected
    }

    fun buildSecurityOptions(
        context: Context,
        selectedSecurity: SecurityType
    ): ArrayList<SecurityOption> {
        val noneOption = SecurityOption(
            SecurityOptionsEnum.none.rawValue,
            R.string.security_none_option,
            R.string.security_none_message,
            selected = selectedSecurity == SecurityType.none
        )
        if (noneOption.selected) {
            selectedOption = SecurityOptionsEnum.none
        }
        val deviceLockOption = SecurityOption(
            SecurityOptionsEnum.deviceLock.rawValue,
            R.string.security_deviceLock_option,
            R.string.security_deviceLock_message,
            selected = selectedSecurity == SecurityType.deviceLock
        )
        if (deviceLockOption.selected) {
            selectedOption = SecurityOptionsEnum.deviceLock
        }

        // The set-passphrase entry is never marked selected and asks the UI to navigate when
        // chosen.
        var securityOptionsList = arrayListOf(
            noneOption,
            deviceLockOption,
            SecurityOption(
                SecurityOptionsEnum.setPassphrase.rawValue,
                R.string.security_setup_option,
                R.string.security_setup_message,
                selected = false,
                shouldNavigate = true
            )
        )

        // For such users the set option is replaced by the use and reset options
        val jioUser = getJioUser(context)
        // A null user or an unverified one keeps the three-entry list built above.
        jioUser?.let {
            if (it.verified) {
                // This entry reuses the setup title and passes no message resource, and it is
                // selected only when customPassphrase is stored.
                val usePassPhrase = SecurityOption(
                    SecurityOptionsEnum.usePassphrase.rawValue,
                    R.string.security_setup_option,
                    selected = selectedSecurity == SecurityType.customPassphrase,
                )
                if (usePassPhrase.selected) {
                    selectedOption = SecurityOptionsEnum.usePassphrase
                }

                // The reset entry is never selected, navigates when chosen and shows its title as
                // a warning.
                securityOptionsList = arrayListOf(
                    noneOption,
                    deviceLockOption,
                    usePassPhrase,
                    SecurityOption(
                        SecurityOptionsEnum.resetPassphrase.rawValue,
                        R.string.security_reset_option,
                        R.string.security_reset_message,
                        selected = false,
                        shouldNavigate = true,
                        showTitleAsWarning = true
                    )
                )
            }
        }
        return securityOptionsList
    }

    /**
     * Repeats the preference read from getSelectedSecurity and logs the result before building the
     * list.
     */
    fun getSecurityOptions(context: Context): ArrayList<SecurityOption> {
        var securitySelected: SecurityType = SecurityType.none
        if (AMPreferences.getString(
                context,
                "SelectedSecurity"
            ) != null
        ) {
            securitySelected = SecurityType.initilize(
                AMPreferences.getString(
                    context,
                    "SelectedSecurity"
                ) ?: securitySelected.rawValue
            )
        }
        LogUtils.debug(
            logTag,
            "passphraseEntryChannel getSecurityOptionsList securitySelected = $securitySelected"
        )

        return buildSecurityOptions(context, securitySelected)
    }

    fun logEvent(context: Context, eventName: String, properties: HashMap<String, String>?) {
        // The map is cast to nullable key and value types to match the logFlutterEvent signature.
        JioAnalyticUtil.logFlutterEvent(context, eventName, properties as HashMap<String?, String?>?)
    }

    /**
     * Every call asks JioUtils.fetchUserDetails again; nothing is cached on the view model.
     */
    fun getJioUser(context: Context): JioUser? {
        return JioUtils.fetchUserDetails(context)
    }
}
